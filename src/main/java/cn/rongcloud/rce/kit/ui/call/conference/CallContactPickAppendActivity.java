/*
 * Variant of the conference picker that returns its selection instead of opening a call: it looks
 * up StaffInfo for the picked ids and hands them back with the picked phone contacts as the
 * activity result.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Intent;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public class CallContactPickAppendActivity extends CallContactPickActivity {

    @Override
    protected void onClickConfirmButton(final List<String> pickedId, final ArrayList<PhoneContact> phoneContactList) {
        // Unlike the parent, the user's own id is not removed here, and the activity finishes only
        // from the success callback, on the UI thread.
        UserTask.getInstance().getStaffInfoList(pickedId, new SimpleResultCallback<List<StaffInfo>>() {

            @Override
            public void onSuccessOnUiThread(List<StaffInfo> result) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedPhoneContacts",phoneContactList);
                intent.putParcelableArrayListExtra("selectedContacts", new ArrayList<>(result));
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

}
