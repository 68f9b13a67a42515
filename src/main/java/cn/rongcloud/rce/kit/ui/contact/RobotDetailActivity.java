package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;

/**
 * 机器人（如文件传输助手）详情：头像、名称、说明，“发消息”进入与它的单聊。Extra Const.USER_ID。
 */
public class RobotDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_robot_detail);
        final String robotId = getIntent().getStringExtra(Const.USER_ID);
        final AsyncImageView portrait = (AsyncImageView) findViewById(R.id.rce_robot_portrait);
        final TextView name = (TextView) findViewById(R.id.rce_robot_name);
        // Placeholders (file transfer icon and name) shown until the robot info arrives; they stay
        // if the lookup returns nothing.
        portrait.setImageResource(R.drawable.common_file_robot);
        name.setText(R.string.rce_file_transfer);
        UserTask.getInstance().getRobotUserInfo(robotId, new SimpleResultCallback<UserBasicInfo>() {
            @Override
            public void onSuccessOnUiThread(UserBasicInfo info) {
                if (info == null || isFinishing()) {
                    return;
                }
                name.setText(info.getName());
                // A null or empty portrait url keeps the placeholder icon.
                if (info.getPortraitUrl() != null && !info.getPortraitUrl().isEmpty()) {
                    portrait.setAvatar(info.getPortraitUrl(), R.drawable.common_file_robot);
                }
            }
        });
        findViewById(R.id.rce_robot_start_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the name currently on screen, which is still the placeholder if the info
                // has not arrived.
                RongIM.getInstance().startPrivateChat(RobotDetailActivity.this, robotId, name.getText().toString());
                finish();
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setRightMenuVisible(View.GONE);
    }
}
