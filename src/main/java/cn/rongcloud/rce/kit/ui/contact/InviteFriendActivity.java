package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * 加好友：向 Extra Const.USER_ID 的人发送好友申请（附验证语）；没有 USER_ID 时先按手机号查找对方。
 * 有 Extra Const.REQUEST_ID（对方已申请）时直接接受该申请。
 */
public class InviteFriendActivity extends BaseActivity {

    private String userId;
    private TextView tvTarget;
    private EditText etMobile;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_invite_friend);
        // Null or empty means the target is not known yet: the mobile field is shown and send()
        // searches by mobile first.
        userId = getIntent().getStringExtra(Const.USER_ID);
        tvTarget = (TextView) findViewById(R.id.rce_invite_target);
        etMobile = (EditText) findViewById(R.id.rce_invite_mobile);
        etContent = (EditText) findViewById(R.id.rce_invite_content);
        // The default verification text needs my own name; without a cached own staff info the
        // field starts empty.
        StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        if (me != null) {
            etContent.setText(getString(R.string.rce_invite_friend_default_content, me.getName()));
        }
        etMobile.setVisibility(TextUtils.isEmpty(userId) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(userId)) {
            UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    if (staffInfo != null) {
                        tvTarget.setText(staffInfo.getName());
                    }
                }
            });
        }
        findViewById(R.id.rce_invite_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_add_friends_action);
        titleBar.setRightMenuVisible(View.GONE);
    }

    private void send() {
        // Order matters: a pending request from the other side is accepted instead of sending a
        // new invite, even when USER_ID is also set.
        String requestId = getIntent().getStringExtra(Const.REQUEST_ID);
        if (!TextUtils.isEmpty(requestId)) {
            FriendTask.getInstance().acceptRequest(requestId, new Result());
        } else if (!TextUtils.isEmpty(userId)) {
            FriendTask.getInstance().inviteFriend(userId, etContent.getText().toString(), new Result());
        } else {
            FriendTask.getInstance().searchFriendsWithMobile(etMobile.getText().toString().trim(), new SimpleResultCallback<FriendInfo>() {
                @Override
                public void onSuccessOnUiThread(FriendInfo friendInfo) {
                    if (friendInfo == null) {
                        Toast.makeText(InviteFriendActivity.this, R.string.rce_account_not_exist, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Keeps the found id, so a second tap on send invites directly instead of
                    // searching again.
                    userId = friendInfo.getId();
                    tvTarget.setText(friendInfo.getName());
                    FriendTask.getInstance().inviteFriend(userId, etContent.getText().toString(), new Result());
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    // A failed search is shown with the same "account does not exist" message as
                    // an empty result.
                    Toast.makeText(InviteFriendActivity.this, R.string.rce_account_not_exist, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shared by accept and invite: success closes the screen, failure keeps it open so the user
     * can retry.
     */
    private class Result extends BooleanResultCallback {
        @Override
        public void onTrueOnUiThread() {
            Toast.makeText(InviteFriendActivity.this, R.string.rce_invite_friend_sent, Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onFalseOnUiThread(RceErrorCode errorCode) {
            Toast.makeText(InviteFriendActivity.this, R.string.rce_misc_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
