package cn.rongcloud.rce.kit.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;

/**
 * 公众号详情：头像、名称、简介，“进入”回到与它的会话。Extra：会话类型（int）、targetId。
 */
public class PublicServiceChatDetailActivity extends BaseActivity {

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_public_service_detail);
        // The type arrives as an int and is mapped back to the enum.
        conversationType = Conversation.ConversationType.setValue(getIntent().getIntExtra(Const.CONVERSATION_TYPE, 0));
        targetId = getIntent().getStringExtra(Const.TARGET_ID);

        final AsyncImageView portrait = (AsyncImageView) findViewById(R.id.rce_public_service_portrait);
        final TextView name = (TextView) findViewById(R.id.rce_public_service_name);
        final TextView description = (TextView) findViewById(R.id.rce_public_service_description);
        // Any type other than PUBLIC_SERVICE is looked up as APP_PUBLIC_SERVICE.
        Conversation.PublicServiceType type = conversationType == Conversation.ConversationType.PUBLIC_SERVICE
                ? Conversation.PublicServiceType.PUBLIC_SERVICE : Conversation.PublicServiceType.APP_PUBLIC_SERVICE;
        PublicServiceTask.getInstance().getPublicServiceProfile(type, targetId, new SimpleResultCallback<PublicServiceProfile>() {
            @Override
            public void onSuccessOnUiThread(PublicServiceProfile profile) {
                // With no profile, or once the page is closing, the views keep their layout
                // defaults.
                if (profile == null || isFinishing()) {
                    return;
                }
                titleBar.setTitle(profile.getName());
                name.setText(profile.getName());
                description.setText(profile.getIntroduction());
                // Without a portrait URI the default image stays.
                if (profile.getPortraitUri() != null) {
                    portrait.setAvatar(profile.getPortraitUri());
                }
            }
        });
        findViewById(R.id.rce_public_service_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation title is read from the name view, so it is empty if the profile
                // has not loaded yet. This page is finished so back does not return to it.
                RongIM.getInstance().startConversation(PublicServiceChatDetailActivity.this, conversationType, targetId, name.getText().toString());
                finish();
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setRightMenuVisible(View.GONE);
    }
}
