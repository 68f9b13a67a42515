package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

/**
 * 人员详情：按 Extra Const.USER_ID 取人员信息，员工显示 StaffDetailFragment，访客显示 VisitorDetailFragment
 */
public class UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_user_detail);
        String userId = getIntent().getStringExtra(Const.USER_ID);
        UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (staffInfo == null || isFinishing()) {
                    return;
                }
                titleBar.setTitle(staffInfo.getName());
                Fragment fragment = staffInfo.getUserType() == UserType.VISITOR
                        ? VisitorDetailFragment.newInstance(staffInfo) : StaffDetailFragment.newInstance(staffInfo);
                getSupportFragmentManager().beginTransaction().replace(R.id.rce_user_detail_container, fragment).commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setRightMenuVisible(View.GONE);
    }
}
