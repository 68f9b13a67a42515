package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.RongExtension;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 会话页面：由 RongIM.startConversation 的 rong://&lt;包名&gt;/conversation/&lt;类型&gt;?targetId=&amp;title= 打开，
 * 承载 ChatFragment；标题为对方姓名或“群名(人数)”，单聊右上角进入对方详情。
 */
public class ChatActivity extends BaseActivity {

    private ChatFragment chatFragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are parsed before super.onCreate. Keep this order so onCreateActionBar,
        // which reads title and conversationType, never sees them unset.
        Uri uri = getConversationUri();
        // The last path segment is upper-cased to match the enum name, e.g. "group" becomes GROUP.
        // Locale.US keeps locale case rules from changing the letters. An unknown segment makes
        // valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_chat);

        // After recreation the fragment manager already holds the restored fragment. A new one is
        // made and given the URI only when none exists, so two are never stacked.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.rce_chat_container);
        if (chatFragment == null) {
            chatFragment = onCreateChatFragment();
            chatFragment.setUri(uri);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.rce_chat_container, chatFragment);
            transaction.commit();
        }
        loadTargetInfo();
    }

    /**
     * 会话的 rong:// 地址，来自 Intent 的 data
     */
    protected Uri getConversationUri() {
        return getIntent().getData();
    }

    /**
     * 会话页的 Fragment，密聊页换成它自己的
     */
    protected ChatFragment onCreateChatFragment() {
        return new ChatFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume. Subclasses change the value by overriding isReferenceEnabled.
        chatFragment.changeReferenceDisable(isReferenceEnabled());
    }

    /**
     * 长按“引用”是否可用（密聊里不可用）
     */
    protected boolean isReferenceEnabled() {
        return true;
    }

    @Override
    public void onCreateActionBar() {
        // A URI without a title shows an empty title until loadTargetInfo supplies a name.
        titleBar.setTitle(title == null ? "" : title);
        titleBar.setRightImage(R.drawable.rce_ic_nav_option_more);
        // The menu is shown only in single chat, the only case onOptionClick acts on.
        titleBar.setRightMenuVisible(conversationType == Conversation.ConversationType.PRIVATE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOptionClick() {
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra(Const.USER_ID, targetId);
            startActivity(intent);
        }
    }

    private void loadTargetInfo() {
        if (conversationType == Conversation.ConversationType.PRIVATE || conversationType == Conversation.ConversationType.ENCRYPTED) {
            // 密聊的会话 id 为“<会话号>;;;<对方 id>”
            String userId = conversationType == Conversation.ConversationType.ENCRYPTED
                    ? targetId.substring(targetId.indexOf(";;;") + 3) : targetId;
            UserTask.getInstance().getStaffInfo(userId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    // The callback can arrive after the page was closed. It is dropped then, so no
                    // views are touched.
                    if (staffInfo == null || isFinishing()) {
                        return;
                    }
                    chatFragment.setStaffInfo(staffInfo);
                    // The alias wins over the name. If both are empty, the title from the URI
                    // stays.
                    String name = TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getName() : staffInfo.getAlias();
                    if (!TextUtils.isEmpty(name)) {
                        titleBar.setTitle(name);
                    }
                }
            });
        } else if (conversationType == Conversation.ConversationType.GROUP) {
            GroupTask.getInstance().getGroupInfo(targetId, new Callback<GroupInfo>() {
                @Override
                public void onSuccess(final GroupInfo groupInfo) {
                    // Views are touched only on the UI thread, so the result is posted there
                    // first.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (groupInfo == null || isFinishing()) {
                                return;
                            }
                            // A missing member count is shown as 0, e.g. "Dev(0)". Otherwise the
                            // title reads like "Dev(12)".
                            int count = groupInfo.getMemberCnt() == null ? 0 : groupInfo.getMemberCnt();
                            chatFragment.setMemberCount(count);
                            titleBar.setTitle(String.format(Locale.getDefault(), "%s(%d)", groupInfo.getName(), count));
                        }
                    });
                }

                // On failure the title from the URI stays.
                @Override
                public void onFail(RceErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 输入面板的“+”扩展区是否展开
     */
    public boolean isShownMoreActionLayout() {
        // Returns false when the input extension view is not in the layout.
        RongExtension extension = (RongExtension) findViewById(io.rong.imkit.R.id.rc_extension);
        return extension != null && extension.isMoreActionShown();
    }

    public void clearEditText() {
        EditText editText = chatFragment.getInputEditText();
        if (editText != null) {
            editText.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back, e.g. by closing an open panel. It
        // returns true when it consumed the press.
        if (chatFragment != null && chatFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }
}
