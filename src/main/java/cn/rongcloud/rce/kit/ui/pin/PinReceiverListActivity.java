package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * Pin 接收人列表；从详情页打开自己发出的 Pin 时可再添加接收人，选中的人交回详情页
 */
public class PinReceiverListActivity extends BaseActivity {
    private static final int REQUEST_ADD_RECEIVER = 1;

    private ArrayList<String> receiverIds;
    private boolean canAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing list becomes empty, so the count reads 0 and the lookup gets an empty list.
        receiverIds = getIntent().getStringArrayListExtra(PinDetailActivity.RECEIVER_ID_LIST);
        if (receiverIds == null) {
            receiverIds = new ArrayList<>();
        }
        // Adding is allowed only for a Pin opened from its detail page that the user sent. Both
        // values are set before super.onCreate because onCreateActionBar reads canAdd.
        canAdd = getIntent().getBooleanExtra("pinIsFromDetail", false)
                && getIntent().getIntExtra("pinType", -1) == PinTask.PinMessageType.OUTGOING.getValue();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pin_list);
        final TextView summaryView = (TextView) findViewById(R.id.tv_pin_list_summary);
        summaryView.setText(getString(R.string.rce_pin_receipt_count, receiverIds.size()));
        ListView listView = (ListView) findViewById(R.id.lv_pin_list);
        final PinPersonListAdapter adapter = new PinPersonListAdapter();
        listView.setAdapter(adapter);
        UserTask.getInstance().getStaffInfoList(receiverIds, new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                List<PinPersonListAdapter.Person> persons = new ArrayList<>();
                for (StaffInfo info : staffInfos) {
                    // A null detail hides the right-hand text, so this list shows only avatar and
                    // name.
                    persons.add(new PinPersonListAdapter.Person(info.getUserId(), info.getName(), info.getPortraitUrl(), null));
                }
                adapter.setPersons(persons);
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_pin_receivers);
        if (canAdd) {
            titleBar.setRightText(R.string.rce_pin_add_receiver);
        } else {
            titleBar.setRightMenuVisible(View.GONE);
        }
    }

    @Override
    public void onOptionClick() {
        if (canAdd) {
            // The current receivers are passed in, and the cap comes from the server feature
            // config.
            BasePickActivity.startPickActivityForResult(this, PinAddMemberSelectActivity.class, REQUEST_ADD_RECEIVER,
                    receiverIds, receiverIds, PinConstant.getMaxSelectCount(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is passed back to the detail page unchanged, and this list closes. A
        // cancel or empty result leaves it open.
        if (requestCode == REQUEST_ADD_RECEIVER && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
