package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 人员详情：按 Extra Const.USER_ID 取人员信息，员工显示 StaffDetailFragment，访客显示 VisitorDetailFragment
 */
public class UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_user_detail);
        final String userId = getIntent().getStringExtra(Const.USER_ID);
        // Nothing is shown until this returns; a null result leaves the container empty and the
        // title unset.
        UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (staffInfo == null || isFinishing()) {
                    return;
                }
                titleBar.setTitle(staffInfo.getName());
                final UserDetailBaseFragment fragment = staffInfo.getUserType() == UserType.VISITOR
                        ? VisitorDetailFragment.newInstance(staffInfo) : StaffDetailFragment.newInstance(staffInfo);
                // Allows state loss because this callback can arrive after onSaveInstanceState.
                getSupportFragmentManager().beginTransaction().replace(R.id.rce_user_detail_container, fragment).commitAllowingStateLoss();
                // 服务器上的人员信息带着他所在的全部组织（本地可能还没有），交给详情页显示部门
                UserTask.getInstance().getStaffInfoFromServer(userId, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staff) {
                        // Both follow-up calls update the fragment captured above; the isFinishing
                        // checks stop updates once the screen is closing.
                        if (staff != null && !isFinishing()) {
                            fragment.getStaffInfoFromServerBack(staff);
                        }
                    }
                });
                // 此人被隐藏的字段（如 ["mobile"]），交给详情页决定显示哪些联系方式
                TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserHiddenInfo(UserDetailActivity.this,
                        userId, new BaseCallback<String>() {
                            @Override
                            public void success(String hiddenInfo) {
                                // A null answer applies nothing; a malformed JSON array is logged
                                // and ignored.
                                if (hiddenInfo == null || isFinishing()) {
                                    return;
                                }
                                try {
                                    fragment.onUserConfigUpdate(new JSONArray(hiddenInfo));
                                } catch (JSONException e) {
                                    LogUtil.exception(e);
                                }
                            }

                            // Failure is ignored, so the details stay as first shown.
                            @Override
                            public void faild(FaildMsg msg) {
                            }
                        });
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setRightMenuVisible(View.GONE);
    }
}
