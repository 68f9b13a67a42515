package cn.rongcloud.rce.kit.ui.contact;

import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

/**
 * 发送名片时选一个人：返回 targetId、targetName、targetUrl
 */
public class ContactCardSinglePickActivity extends ContactMultiPickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Put before super.onCreate so the extra is already on the intent when the parent class
        // sets itself up; 1 limits the pick to a single person.
        getIntent().putExtra("limit", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onClickConfirmButton(List<String> staffIds) {
        // Confirm with nothing picked does nothing; otherwise only the first id is used.
        if (staffIds.isEmpty()) {
            return;
        }
        UserTask.getInstance().getStaffInfo(staffIds.get(0), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                // If the lookup yields no staff, the screen stays open and no result is set.
                if (staffInfo == null) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("targetId", staffInfo.getUserId());
                data.putExtra("targetName", staffInfo.getName());
                data.putExtra("targetUrl", staffInfo.getPortraitUrl());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
