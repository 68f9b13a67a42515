package cn.rongcloud.rce.kit.ui.pin;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;

/**
 * 给 Pin 添加接收人：从通讯录多选人员，结果（selectedContacts）交回 Pin 详情
 */
public class PinAddMemberSelectActivity extends ContactMultiPickActivity {

    /**
     * Only the title changes here. Picking and returning selectedContacts come from
     * ContactMultiPickActivity.
     */
    @Override
    public void onCreateActionBar() {
        super.onCreateActionBar();
        titleBar.setTitle(R.string.rce_pin_add_receiver);
    }
}
