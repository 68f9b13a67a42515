/*
 * Extends the stock conversation screen with quote replies, a watermark background, group-call
 * listening, saving files to cloud documents, SMS reminders from private read receipts, and
 * re-editing of recalled text. onCreateView puts a ReferenceView above the input extension. A
 * long-press action stores the chosen message in referenceMessage, and onSendToggleClick then
 * wraps the typed text in that quote before sending and clears it. initFragment reports unread
 * count and notification status to the host through conversationInterface. It also registers for
 * group calls or, for private chats, starts the lookup that sets canSendSms, which sendSms reads
 * later. Remote group history is paged by sent time through remoteHistoryMsgReqStartTime, and
 * onDestroy resets that cursor and removes the long-press action and listeners.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.reference.ReferenceMessage;
import cn.rongcloud.rce.kit.reference.ReferenceView;
import cn.rongcloud.rce.kit.ui.call.TxCallManager;
import cn.rongcloud.rce.kit.ui.chat.provider.RceMessageListAdapter;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardClickActions;
import cn.rongcloud.rce.kit.ui.group.search.adapters.GroupCallMembersRecyclerAdapter;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.kit.ui.widget.PromptDialog;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.TimerLogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.base.util.notchtools.helper.ThreadUtils;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.google.gson.reflect.TypeToken;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.listener.ConversationInterface;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.ExtensionHistoryUtil;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MeetingMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the group-action observer and group-call listener for its own target. onDestroy
 * removes both registrations using getTargetId.
 */
public class ChatFragment extends ConversationFragment implements View.OnClickListener,
        GroupTask.GroupActionObserver, TxCallManager.GroupCallListener {
    private static final String TAG = "ChatFragment";

    private FrameLayout flViewContainer;
    private FrameLayout flCallFold;
    private LinearLayout llCallUnfold;
    private TextView tvCallInfo;
    private TextView tvCallEnterCancel;
    private TextView tvCallEnter;
    private RongExtension extension;
    private AutoRefreshListView autoRefreshListView;
    private FrameLayout flCallMain;

    /**
     * Quote picked through the long-press action; when non-null, the next text send becomes a
     * ReferenceMessage. It is cleared by the bar's cancel button, by sending, by back press, by
     * leaving voice-text input, and by a recall whose operator matches the quoted user.
     */
    private ReferenceMessage referenceMessage;
    /**
     * Bar created in onCreateView that shows the pending quote above the input extension and
     * offers a cancel button.
     */
    private ReferenceView referenceView;
    private List<String> mTargetUsers = new ArrayList<>();
    private GroupCallMembersRecyclerAdapter callMembersAdapter;
    /**
     * Created in onResolveAdapter. setMemberCount, updateCurrentMsgList and saveMsgForReedit use
     * it without a null check, so they depend on that call having run first.
     */
    private RceMessageListAdapter rceAdapter;
    /**
     * Host callback for unread count and notification status. It is optional, and each use in
     * initFragment checks it for null.
     */
    private ConversationInterface conversationInterface;
    private RelativeLayout containerView;
    /**
     * Profile of the private-chat peer, supplied by the host through setStaffInfo. sendSms reads
     * its mobile number and shows a server-error toast when it was never set.
     */
    private StaffInfo staffInfo;
    /**
     * Starts false and only getSendSmsStatus sets it, and only to true. Until that async lookup
     * succeeds, sendSms shows the cannot-send alert.
     */
    private boolean canSendSms;


    private ViewGroup mContainerLayout;
    private View mVoiceInputToggle;
    private ImageView mVoiceToggle;
    /**
     * Kept so onDestroy can remove this exact instance from the shared long-click action manager,
     * where onViewCreated added it.
     */
    private MessageItemLongClickAction clickActionReference;

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    @Override
    public void callIn(List<String> targetId) {
    }

    @Override
    public void callOut(String targetId) {
    }

    @Override
    public void onClick(View v) {
    }

    public void setConversationInterface(ConversationInterface conversationInterface) {
        this.conversationInterface = conversationInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout root is cast to RelativeLayout. setMessageListWaterMark and
        // setBackground both paint this view.
        containerView = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        extension = (RongExtension) containerView.findViewById(R.id.rc_extension);
        mContainerLayout = (ViewGroup) extension.findViewById(R.id.rc_container_layout);
        // The voice-text toggle ids come from this kit's resources, while the extension and
        // container-layout ids come from the base R class.
        mVoiceInputToggle = extension.findViewById(cn.rongcloud.rce.kit.R.id.rc_audio_input_toggle);
        mVoiceToggle = (ImageView) extension.findViewById(cn.rongcloud.rce.kit.R.id.rc_voice_toggle);

        View layout = findViewById(containerView, R.id.rc_layout_msg_list);
        autoRefreshListView = (AutoRefreshListView) findViewById(layout, R.id.rc_list);
        TimerLogUtil.tick("ChatFragment.onCreateView");

        //参考消息所需参数
        RelativeLayout extensionContent = (RelativeLayout) extension.getParent();
        // The quote bar is inserted at child index 1 of the extension's parent and pinned ABOVE
        // rc_extension, so it sits directly over the input bar and starts hidden.
        referenceView = new ReferenceView(getActivity());
        extensionContent.addView(referenceView, 1);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) referenceView.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, R.id.rc_extension);
        referenceView.setLayoutParams(params);
        referenceView.setVisibility(View.GONE);
        referenceView.setCancelListener(new ReferenceView.CancelListener() {
            @Override
            public void cancelClick() {
                // Cancel clears both the view and the stored quote, so the next send falls back to
                // a plain TextMessage.
                if (referenceView != null) {
                    referenceView.clearReference();
                }
                referenceMessage = null;
            }
        });
        // Runs after containerView is assigned, because the watermark is applied as that view's
        // background.
        setMessageListWaterMark();
        // Gives the input box a minimum height from the kit's 36 dimension resource.
        extension.getInputEditText()
                .setMinHeight(getResources().getDimensionPixelSize(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_36));
        return containerView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TimerLogUtil.tick("ChatFragment.onViewCreated start");
        // Prepares the preference store that saveMsgForReedit writes to when a recall succeeds.
        ReeditRecallMsgPref.init(getActivity());
        // 长按“引用”：被引用的消息显示在输入框上方，发送时随输入的文字一起发出（显示与否由 changeReferenceDisable 定）
        clickActionReference = new MessageItemLongClickAction.Builder()
                .titleResId(cn.rongcloud.rce.kit.R.string.rce_reference)
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UIMessage uiMessage) {
                        // Builds the quote from the pressed message and shows it in the bar.
                        // onSendToggleClick consumes it on the next text send.
                        referenceMessage = ReferenceMessage.obtain(uiMessage);
                        referenceView.setReference(referenceMessage);
                        return true;
                    }
                }).build();
        // The action goes into a shared manager instance. onDestroy takes it out again with the
        // stored reference.
        RongMessageItemLongClickActionManager.getInstance().addMessageItemLongClickAction(clickActionReference);
        TimerLogUtil.tick("ChatFragment.onViewCreated end");
    }

    @Override
    protected void initFragment(Uri uri) {
        super.initFragment(uri);
        // Fetches the local conversation record asynchronously to report unread state. It reads
        // type and target id from the extension, so the view must already be created.
        RongIMClient.getInstance().getConversation(extension.getConversationType(),
                extension.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {

                    @Override
                    public void onSuccess(Conversation conversation) {
                        // A missing conversation record is reported to the host as zero unread.
                        if (conversation == null) {
                            if (conversationInterface != null) {
                                conversationInterface.onConversationUnreadCount(0);
                            }
                        } else {
                            if (conversationInterface != null) {
                                Conversation.ConversationNotificationStatus ns = conversation.getNotificationStatus();
                                if (ns != null) {
                                    conversationInterface.onConversationNotifyStatus(ns.getValue());
                                    // Example: with status NOTIFY and 5 unread, the host receives
                                    // 5. With any other status it receives 0, after the raw status
                                    // value has been reported.
                                    int unReadCount = ns.equals(Conversation.ConversationNotificationStatus.NOTIFY)
                                                    ? conversation.getUnreadMessageCount() : 0;
                                    conversationInterface.onConversationUnreadCount(unReadCount);
                                } else {
                                    // When the record has no notification status, the raw unread
                                    // count is passed through.
                                    conversationInterface.onConversationUnreadCount(conversation.getUnreadMessageCount());
                                }
                            }
                        }

                        // The callback can arrive after the fragment has left its activity, and
                        // the getResources call below needs an attached fragment.
                        if (isAdded() == false)
                            return;


                        try {
                            // Read status is synced only for APP_PUBLIC_SERVICE or PUBLIC_SERVICE
                            // conversations and only when rc_enable_sync_read_status is true. The
                            // conversation's sent time is used as the read point.
                            if (getResources().getBoolean(cn.rongcloud.rce.kit.R.bool.rc_enable_sync_read_status)
                                    && (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE || conversationType == Conversation.ConversationType.PUBLIC_SERVICE)) {
                                RongIMClient.getInstance().syncConversationReadStatus(extension.getConversationType(), extension.getTargetId(), conversation.getSentTime(), null);
                            }

                        } catch (Resources.NotFoundException e) {
                            // A missing flag resource is logged instead of thrown. A
                            // NullPointerException from a broken record is logged below in the
                            // same way.
                            RLog.e(TAG, "onCreate rc_read_receipt not found in rc_config.xml", e);
                        } catch (NullPointerException e) {
                            // 这里捕获住异常以免导致应用的其它问题
                            RLog.e(TAG, "conversation is broken ", e);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

        // Group chats register for group-call events keyed by target id, which onDestroy undoes.
        // Private chats start the async lookup that decides canSendSms. Other types do neither.
        if (getConversationType().equals(Conversation.ConversationType.GROUP)) {
            TxCallManager.getInstance().addGroupCallListener(getTargetId(), this);
        } else if (getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            //获取对方的收信详情。
            getSendSmsStatus(getTargetId());
        }
    }


    /*
     * 转存到云文档
     */
    @Override
    protected void saveFileToYundoc(UIMessage uiMessage) {
        // Only FileMessage content is handled, and any null step or other content type returns
        // without action.
        if (uiMessage == null) {
            return;
        }
        Message msg = uiMessage.getMessage();
        if (msg == null) {
            return;
        }
        MessageContent content = msg.getContent();
        if (content instanceof FileMessage) {
            FileMessage fMsg = (FileMessage) content;
            Uri uri = fMsg.getLocalPath();
            // With no local path, or, below, with a path whose file does not exist, the user goes
            // to the preview screen with SaveToYundoc set instead.
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                openFilePreviewActivity(fMsg, uiMessage);
                return;
            }

            String filePath = uri.toString();
            if (filePath.toLowerCase().startsWith("file://")) {
                filePath = filePath.substring(7);
            }
            File file = new File(filePath);
            if (file.exists()) {
                // The common service gets the plain path, the file's display name, an empty string
                // and no callback.
                TpServiceManager.getInstance().getService(IYxtpCommonService.class).shareFileToYundoc(getContext(), filePath, fMsg.getName(), "", null);
            } else {
                openFilePreviewActivity(fMsg, uiMessage);
            }
        }
    }

    /**
     * Shows the needs-download toast, then starts RceFilePreviewActivity with the file, its
     * message, the current progress and true under the keys FileMessage, Message, Progress and
     * SaveToYundoc.
     */
    private void openFilePreviewActivity(FileMessage fMsg, UIMessage uiMessage) {
        ToastUtil.showToast(getContext(), cn.rongcloud.rce.kit.R.string.rce_file_save_to_yundoc_needs_download);
        Intent intent = new Intent(getContext(), RceFilePreviewActivity.class);
        intent.putExtra("FileMessage", fMsg);
        intent.putExtra("Message", uiMessage.getMessage());
        intent.putExtra("Progress", uiMessage.getProgress());
        intent.putExtra("SaveToYundoc", true);
        startActivity(intent);
    }

    /**
     * Replaces the filter of every registered long-click action whose title text equals the
     * rce_reference string. Actions with other titles keep their filters.
     */
    public void changeReferenceDisable(final boolean isDisable) {
        // Returns early when the fragment has no activity or is not added, because both
        // getActivity and getResources are needed to match titles.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        List<MessageItemLongClickAction> actions = RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions();
        for (MessageItemLongClickAction action : actions) {
            if (action.getTitle(getActivity()).equals(getResources().getString(cn.rongcloud.rce.kit.R.string.rce_reference))) {
                // The filter captures isDisable. When it is true, a message passes only if its
                // sent status is not FAILED, its content is one of the six listed types, its
                // conversation is not a public service, and its target is not the file-transfer
                // robot. When it is false, every message gets false.
                action.filter = new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UIMessage message) {
                        if (isDisable) {
                            boolean isFailedMessage = message.getMessage().getSentStatus() != Message.SentStatus.FAILED;
                            // 公众号会话屏蔽该功能
                            boolean isCallbackToPublicService = message.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                                    || message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE);
                            // 文件传输助手禁止引用消息
                            boolean isFileRobot = message.getTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId());
                            // 仅支持文本消息，图片，文件，富文本，参考，会议消息
                            boolean isMessageSupport = (message.getContent() instanceof TextMessage)
                                    || (message.getContent() instanceof ImageMessage)
                                    || (message.getContent() instanceof FileMessage)
                                    || (message.getContent() instanceof RichContentMessage)
                                    || (message.getContent() instanceof ReferenceMessage)
                                    || (message.getContent() instanceof MeetingMessage);

                            // Example: a sent ImageMessage in a private chat returns true. A
                            // FAILED TextMessage, or any message in a PUBLIC_SERVICE conversation,
                            // returns false.
                            return isFailedMessage && isMessageSupport && !isCallbackToPublicService && !isFileRobot;
                        } else {
                            return isDisable;
                        }
                    }
                };
            }
        }
    }

    /**
     * Applies a watermark background only while the CONFIG_WATER_MARK_ENABLE feature is on.
     * Otherwise the existing background stays.
     */
    private void setMessageListWaterMark() {
        boolean messageWaterMarkEnable = FeatureConfigManager.getInstance().getFeature(
                FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (messageWaterMarkEnable) {
            // Sets the inherited conversationType from the URI's last path segment, upper-cased
            // with Locale.US so that, for example, group maps to GROUP on any device locale.
            conversationType = Conversation.ConversationType
                    .valueOf(getUri().getLastPathSegment().toUpperCase(Locale.US));
            // Only private, group and the two public-service types get the watermark. Other types
            // keep the layout's own background.
            if (conversationType.equals(Conversation.ConversationType.PRIVATE)
                    || conversationType.equals(Conversation.ConversationType.GROUP)
                    || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                    || conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
                // The watermark is built with the kit's conversation watermark background color,
                // and its bitmap drawable becomes the container background.
                WaterMark mark = new WaterMark.Builder(getActivity())
                        .setBackGroudColor(getActivity().getResources().getColor(cn.rongcloud.rce.kit.R.color.rce_conversation_water_mark_bg))
                        .build();
                containerView.setBackground(mark.getBitmapDrawable());
            }
        }
    }

    public void hideExtension() {
        // getPublicServiceProfile calls this when a public-service account has its extension
        // disabled.
        extension.setVisibility(View.GONE);
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        // Hands the custom adapter to the base class and keeps it for member counts, single-item
        // refresh and recall lookups.
        rceAdapter = new RceMessageListAdapter(context);
        return rceAdapter;
    }

    @Override
    public void getPublicServiceProfile(Conversation.PublicServiceType type, final String publicServiceId) {
        // The callback runs on the UI thread. It refreshes the menu only when a profile arrived,
        // but checks the extension flag even when the result is null.
        PublicServiceTask.getInstance().getPublicServiceProfile(type, publicServiceId,
                new SimpleResultCallback<PublicServiceProfile>() {
                    @Override
                    public void onSuccessOnUiThread(PublicServiceProfile result) {
                        if (result != null) {
                            updatePublicServiceMenu(result);
                        }

                        // 扩展栏不可用时隐藏扩展栏
                        if (!PublicServiceTask.getInstance().isExtensionEnable(publicServiceId)) {
                            hideExtension();
                        }
                    }
                });
    }

    public void setMemberCount(int size) {
        // Passes the group member count to the adapter. rceAdapter must already exist.
        rceAdapter.setMemberCount(size);
    }

    /**
     * 设置聊天背景
     */
    public void setBackground(Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN), so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            containerView.setBackground(drawable);
        } else {
            containerView.setBackgroundDrawable(drawable);
        }
    }

    //转发消息
    @Override
    public List<IClickActions> getMoreClickActions() {
        // Forward is inserted at index 0, ahead of every action the base class returns.
        List<IClickActions> moreClickActions = super.getMoreClickActions();
        moreClickActions.add(0, new ForwardClickActions());
        return moreClickActions;
    }

    @Override
    public void onReadReceiptStateClick(Message message) {
        // Group receipts open ReadReceiptDetailActivity for the message, and private receipts
        // offer an SMS reminder. Other conversation types do nothing.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            Intent intent = new Intent(getActivity(), ReadReceiptDetailActivity.class);
            intent.putExtra(Const.MESSAGE, message);
            getActivity().startActivity(intent);

        } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            FragmentActivity contextActivity = getActivity();

            //更多输入面板未打开时才弹出短信提醒菜单
            if (contextActivity instanceof ChatActivity && !((ChatActivity) contextActivity).isShownMoreActionLayout()) {
                //键盘展开时先隐藏键盘再弹出菜单，未展开直接弹出
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                // An active input method with a focused view is treated as an open keyboard.
                // Hiding it needs that focused view's window token.
                if (inputManager.isActive() && getActivity().getCurrentFocus() != null) {
                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

                    // 等待键盘收起后再弹出
                    ThreadUtils.postDelayed2UI(new Runnable() {
                        @Override
                        public void run() {
                            sendSms();
                        }
                    }, 200);
                } else {
                    sendSms();
                }

            }
        }
    }


    @Override
    public void onSendToggleClick(View v, String text) {
        // 增加空消息过滤
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim()) ) {
            // Without a pending quote, a plain TextMessage is sent, carrying any mention data that
            // RongMentionManager collected from the input.
            if (referenceMessage == null) {
                TextMessage textMessage = TextMessage.obtain(text);
                MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                if (mentionedInfo != null) {
                    // The literal id ALL in the mention list marks an everyone mention. Any other
                    // list is a partial mention.
                    if (mentionedInfo.getMentionedUserIdList().contains("ALL")) {
                        mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                    } else {
                        mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                    }
                    textMessage.setMentionedInfo(mentionedInfo);
                }
                Message message = Message.obtain(getTargetId(), getConversationType(), textMessage);
                // Sent with null push content, null push data and no callback.
                RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
            } else {
                // With a quote pending, the typed text is merged into the ReferenceMessage. The
                // quote is then cleared in both the field and the view so it is sent only once,
                // and the extension panel collapses.
                ReferenceMessage reference = referenceMessage.buildSendText(text);
                Message message = Message.obtain(getTargetId(), getConversationType(), reference);
                RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
                referenceMessage = null;
                referenceView.clearReference();
                extension.collapseExtension();
            }
        } else {
            RceLog.w(TAG, "text is null");
        }
    }

    /**
     * 发送多媒体型消息
     *
     * @param msgContent 消息内容
     */
    @Override
    public void onSendMsg(MessageContent msgContent) {
        // Wraps the media content for the current target and conversation type and sends it with
        // no push text or callback.
        Message message = Message.obtain(getTargetId(), getConversationType(), msgContent);
        RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
    }


    @Override
    public void onSwitchToggleClick(View v, ViewGroup messageInputLayout) {
        super.onSwitchToggleClick(v, messageInputLayout);
        // The visibility is read after the base class has switched input mode, so it reflects the
        // new mode.
        if (mVoiceInputToggle.getVisibility() != View.VISIBLE) {
            //说明当前是语音转文字输入状态下 取消语音转文字输入状态
            if (referenceView != null) {
                referenceView.clearReference();
            }
            referenceMessage = null;
        }
    }

    @Override
    public void onResendItemClick(Message message) {
        // Resending a ReferenceMessage skips the base resend path and sends the stored Message
        // object again directly.
        if (message.getContent() instanceof ReferenceMessage) {
            RongIM.getInstance().sendMessage(message, null, null, (IRongCallback.ISendMessageCallback) null);
            return;
        }

        super.onResendItemClick(message);
    }

    /**
     * 打开组会话，从远端拉取历史聊天记录
     */
    @Override
    public void getRemoteHistoryMessages(final Conversation.ConversationType conversationType, final String targetId, long lastMessageId, final int count, final IHistoryDataResultCallback<List<Message>> callback) {
        TimerLogUtil.tick("ChatFragment.getRemoteHistoryMessages");
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            // For groups, once a page has been fetched, the cursor holds the sent time of that
            // page's last message and replaces the caller's lastMessageId. The value -1 means no
            // page yet, so the caller's value is used.
            if (remoteHistoryMsgReqStartTime != -1) {
                lastMessageId = remoteHistoryMsgReqStartTime;
            }
        }
        TimerLogUtil.tick("RongIMClient.getRemoteHistoryMessages");
        RongIMClient.getInstance().getRemoteHistoryMessages(conversationType, targetId, lastMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                TimerLogUtil.tick("RongIMClient.getRemoteHistoryMessages#onSuccess");
                boolean isContinue = false;//是否继续拉之后一页的消息，该条件针对群会话
                boolean passOnResultCallback = false;//是否结束下拉刷新
                // Only non-empty group pages are filtered. Every other result goes to the callback
                // unchanged.
                if (messages != null && messages.size() > 0 && conversationType.equals(Conversation.ConversationType.GROUP)) {
                    int messageSize = messages.size();
                    Iterator<Message> iterator = messages.iterator();

                    List<Integer> deleteIds = new ArrayList<>();
                    //设置下次请求的时间戳
                    remoteHistoryMsgReqStartTime = messages.get(messages.size() - 1).getSentTime();
                    //过滤掉对本人不可见的退群、踢人通知
                    while (iterator.hasNext()) {
                        Message tmpMessage = iterator.next();
                        // Each hidden membership notice is removed from the returned list through
                        // the iterator, and its id is kept for local deletion.
                        boolean isHidden = filterGroupMemberQuitMessage(tmpMessage);
                        if (isHidden) {
                            deleteIds.add(tmpMessage.getMessageId());
                            iterator.remove();
                        }
                    }

                    if (deleteIds.size() > 0) {
                        //删除隐藏的消息
                        int[] deleteIdArray = new int[deleteIds.size()];
                        for (int i = 0; i < deleteIds.size(); i++) {
                            deleteIdArray[i] = deleteIds.get(i);
                        }
                        IMTask.IMLibApi.deleteMessages(deleteIdArray, null);

                        // Only a full page filtered down to nothing triggers another fetch.
                        // Example: count 20, 20 returned, all hidden, so a new request is made
                        // from the cursor. If only 3 of the 20 are hidden, 17 are delivered and
                        // passOnResultCallback is set.
                        if (messageSize == count) {  //继续向前拉消息
                            isContinue = messages.size() == 0 ? true : false;
                            passOnResultCallback = !isContinue;
                        }
                    }
                }

                if (isContinue) {
                    // The recursion reuses the same callback, so the caller gets one result: the
                    // first page that is not a full page made entirely of hidden notices.
                    getRemoteHistoryMessages(conversationType, targetId, remoteHistoryMsgReqStartTime, count, callback);
                } else {
                    if (callback != null) {
                        callback.onResult(messages);
                    }
                    if (passOnResultCallback) {
                        // After a full page that lost some messages, the list refresh is completed
                        // reporting count for both values instead of the shorter delivered size.
                        autoRefreshListView.onRefreshComplete(count, count, false);
                        TimerLogUtil.tick("ChatFragment.onRefreshComplete");
                    }
                }
                TimerLogUtil.tick("RongIMClient.getRemoteHistoryMessages#onSuccess End");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the callback receives null, and the cursor keeps its previous value.
                RLog.e(TAG, "getRemoteHistoryMessages " + errorCode);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Cursor for group remote history, holding the sent time of the last message of the previous
     * page. The value -1 means unset, and onDestroy resets it.
     */
    private long remoteHistoryMsgReqStartTime = -1;

    /**
     * Returns true for quit or kick notices the current user should not see. That is the case when
     * the group's manager id is unknown, or when the user is neither the manager nor among the
     * notice's target users. All other content and actions return false.
     */
    private boolean filterGroupMemberQuitMessage(Message message) {
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof GroupMemberChangedNotifyMessage) {
            GroupMemberChangedNotifyMessage changedNotifyMessage = (GroupMemberChangedNotifyMessage) messageContent;
            GroupMemberChangedNotifyMessage.GroupActionType actionType = changedNotifyMessage.getActionType();
            String managerId = GroupTask.getInstance().getGroupManagerId(changedNotifyMessage.getGroupId());
            switch (actionType) {
                case ACTION_QUIT:
                case ACTION_KICK:
                    //本人（是群主=本人，不是群主=本人被踢，本人退群）和群主可见
                    if (managerId == null
                            || (!IMTask.IMKitApi.getCurrentUserId().equals(managerId)
                            && !changedNotifyMessage.getTargetUserIds().contains(IMTask.IMKitApi.getCurrentUserId()))) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    public void collapseExtension() {
        // Null-safe so the host can call it before onCreateView has run.
        if (extension != null) {
            extension.collapseExtension();
        }
    }


    /**
     * 当前群被解散后的行为
     */
    @Override
    public void onDismissed(final GroupNotifyMessage message) {
        // Skips the work once the fragment is detached. Otherwise the UI work is posted to the
        // fragment's handler and re-checks the activity when it runs.
        if(isDetached()){
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                final String targetId = extension.getTargetId();
                // Only a dismissal of the group shown in this chat is handled. Notices for other
                // groups are ignored.
                if (targetId != null && targetId.equals(message.getGroupId())) {

                    // For non-CUSTOM groups, a prompt that cannot be cancelled is shown, and its
                    // positive button finishes the activity. The input text is cleared right after
                    // the prompt appears.
                    if (message.getGroupType() != GroupInfo.GroupType.CUSTOM) {
                        PromptDialog promptDialog = PromptDialog.newInstance(activity, getString(cn.rongcloud.rce.kit.R.string.rce_call_message_notice));
                        promptDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                activity.finish();
                            }

                            @Override
                            public void onNegativeButtonClicked() {

                            }
                        });
                        promptDialog.disableCancel();
                        promptDialog.setCancelable(false);
                        promptDialog.show();

                        if (activity instanceof ChatActivity) {
                            ((ChatActivity) activity).clearEditText();
                        }
                    } else {
                        // For CUSTOM groups, and only inside ChatActivity, the input is cleared
                        // and the group info reloaded. A result whose manager is not the current
                        // user posts GroupInfoUpdateEvent, while a null result or the current user
                        // being manager finishes the activity.
                        if (activity instanceof ChatActivity) {
                            ((ChatActivity) activity).clearEditText();

                            //如果不是群主，就不退出聊天，只更新群组信息
                            GroupTask.getInstance().getGroupInfo(message.getGroupId(), new SimpleResultCallback<GroupInfo>() {
                                @Override
                                public void onSuccessOnUiThread(GroupInfo result) {
                                    if (result != null && !result.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                                        EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(result));
                                    } else {
                                        activity.finish();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The cursor reset and the removal from the shared long-click manager happen before
        // super.onDestroy. The group observer and call listener are removed after it, using
        // getTargetId.
        remoteHistoryMsgReqStartTime = -1;
        RongMessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(clickActionReference);
        super.onDestroy();
        GroupTask.getInstance().removeGroupActionObserver(this);
        TxCallManager.getInstance().removeGroupCallListener(getTargetId());
    }


    //显示更多按钮
    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // The base handling always runs first. A pending quote then takes the press by clearing
        // itself and returning true, and otherwise the base result is returned.
        boolean processed = super.onBackPressed();

        if (referenceMessage != null) {
            referenceMessage = null;
            referenceView.clearReference();
            return true;
        }
        return processed;
    }

    public EditText getInputEditText() {
        return extension.getInputEditText();
    }


    /**
     * 处理撤回消息的回调
     *
     * @param remoteMessageRecallEvent 远端撤回事件
     */
    @Override
    public void onEventMainThread(io.rong.imkit.model.Event.RemoteMessageRecallEvent remoteMessageRecallEvent) {
        // The base recall handling runs first. The pending quote is dropped only when the recall's
        // operator id equals the quoted message's user id.
        super.onEventMainThread(remoteMessageRecallEvent);

        if (referenceMessage == null) {
            return;
        }
        if (remoteMessageRecallEvent.getRecallNotificationMessage().getOperatorId().equals(referenceMessage.getUserId())) {
            if (referenceView != null) {
                referenceMessage = null;
                referenceView.clearReference();
            }
        }

    }


    public void onEventMainThread(Event.OnCustomLongClickEvent onLongClickEvent) {
        UIMessage uiMessage = onLongClickEvent.getUiMessage();

        // Passes the pressed message from the custom long-click event to setMoreActionState.
        setMoreActionState(uiMessage);
    }

    public void hideRceVoiceInputToggle() {
        // Acts only while the voice-text toggle is visible. It restores the voice icon, hides the
        // toggle and stores the NORMAL bar state.
        if (mVoiceInputToggle != null && mVoiceInputToggle.getVisibility() == View.VISIBLE) {
            if (getActivity() == null) {
                return;
            }
            mVoiceToggle.setImageResource(R.drawable.rc_voice_toggle_selector);
            mVoiceInputToggle.setVisibility(View.GONE);

            // The state key is ShortMD5 of the current user id, the target id and the conversation
            // type name, so the stored state is separate per user and per chat.
            String key = DeviceUtils.ShortMD5(IMTask.IMKitApi.getCurrentUserId(),
                    getTargetId(), conversationType.getName());
            ExtensionHistoryUtil.setExtensionBarState(getActivity(), key, conversationType,
                    ExtensionHistoryUtil.ExtensionBarState.NORMAL);
        }
    }


    //消息重新编辑
    public void onEventMainThread(Event.ReeditEvent reeditEvent) {
        // Ignored while the more-actions panel is shown. Otherwise the recalled text is appended
        // to whatever is typed, input switches from voice to text, the panel collapses and the
        // keyboard is raised.
        if (extension.isMoreActionShown()) {
            return;
        }
        EditText editText = getInputEditText();
        String text = reeditEvent.getMsgText();//重编辑的消息的文本
        editText.append(text);
        extension.changeVoiceToText();
        extension.collapseExtension();
        extension.showSoftInput();

    }


    /**
     * 刷新单条可见消息的显示
     */
    public void onEventMainThread(Event.UpdateMsgItemEvent event) {
        if (autoRefreshListView != null && rceAdapter != null) {
            int startIndex = autoRefreshListView.getFirstVisiblePosition();
            int position = rceAdapter.findPosition(event.getMsgId());
            // Turns the adapter position into a ListView child index: header count plus position
            // minus first visible position. Example: 1 header, position 10 and first visible 8
            // give child index 3.
            int childIndex = autoRefreshListView.getHeaderViewsCount() + position - startIndex;
            View item = autoRefreshListView.getChildAt(childIndex);
            int lastIndex = autoRefreshListView.getLastVisiblePosition();
            // A message that is missing or off screen gives an index outside the children, for
            // which getChildAt returns null. Only a visible item is rebound in place through
            // getView, without a full list refresh.
            if (item == null || childIndex > lastIndex) {
                return;
            }
            rceAdapter.getView(position, item, this.autoRefreshListView);
        }
    }


    public void updateCurrentMsgList() {
        // Full refresh of every row, unlike the single-item UpdateMsgItemEvent path.
        rceAdapter.notifyDataSetChanged();
    }


    @Override
    public void onEventMainThread(io.rong.imkit.model.Event.MessageRecallEvent event) {
        // saveMsgForReedit runs before the base handler and looks up the recalled message in the
        // adapter by its id.
        saveMsgForReedit(event);
        super.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(io.rong.imkit.model.Event.MessageRecallOvertimeEvent event) {
        // A detached fragment has no context for the toast, so it skips both the toast and the
        // base handling.
        if (getContext() == null) {
            return;
        }
        ToastUtil.showToast(getContext(), cn.rongcloud.rce.kit.R.string.rc_recall_failed);
        super.onEventMainThread(event);
    }


    private void saveMsgForReedit(io.rong.imkit.model.Event.MessageRecallEvent event) {
        //只有撤回成功的消息，才会被处理
        if (!event.isRecallSuccess()) {
            return;
        }

        int msgId = event.getMessageId();
        int position = rceAdapter.findPosition(msgId);
        // A position of -1 means the recalled message is not in the loaded list, so nothing is
        // saved.
        if (position == -1) {
            return;
        }
        UIMessage item = rceAdapter.getItem(position);
        MessageContent messageContent = item.getContent();
        if (messageContent instanceof TextMessage) {
            String content = ((TextMessage) messageContent).getContent();
            RceLog.d(TAG, content);
            String ui = item.getUId();
            RceLog.d(TAG, ui);
            ReeditRecallMsgPref.saveMsg(ui, content, msgId);
        }
    }


    private void getSendSmsStatus(String userId) {
        // A chat with oneself returns at once and leaves canSendSms false.
        if (TextUtils.equals(userId, CacheTask.getInstance().getMyStaffInfo().getUserId())) {
            return;
        }

        FriendTask.getInstance().getFriendRelationShip(userId, new SimpleResultCallback<FriendRelationship>() {
            @Override
            public void onSuccessOnUiThread(FriendRelationship result) {
                // Friends are allowed at once, and so is any peer when the organization ignores
                // hidden fields. Otherwise the peer's list of hidden fields is fetched.
                if (!result.isFriend() && !OrganizationUtils.getInstance().isIgnoreHidden()) {
                    //已隐藏信息中是否包含mobile
                    TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserHiddenInfo(getContext(), userId, new BaseCallback() {
                        @Override
                        public void success(Object data) {
                            // An empty response, a failed lookup or a parse error all leave
                            // canSendSms false.
                            if (TextUtils.isEmpty((String) data)) {
                                return;
                            }
                            try {
                                // The JSON text is upper-cased before parsing so the mobile entry
                                // matches in any case. Example: ["name","Mobile"] becomes NAME and
                                // MOBILE and blocks SMS, while ["email"] allows it.
                                List<String> hiddenList = GSonUtil.get().fromJson(data.toString().toUpperCase(), new TypeToken<List<String>>() {
                                }.getType());
                                if (hiddenList != null && !hiddenList.contains("mobile".toUpperCase())) {
                                    canSendSms = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg faild) {
                        }
                    });
                } else {
                    canSendSms = true;
                }
            }
        });
    }

    private void sendSms() {
        HashMap<Integer, Integer> menuTextColorMap = new HashMap<>();

        // Menu text colors are keyed by menu index, and index 0 is the single reminder entry.
        menuTextColorMap.put(0, getResources().getColor(cn.rongcloud.rce.kit.R.color.default_light_blue));
        menuTextColorMap.put(1, getResources().getColor(cn.rongcloud.rce.kit.R.color.default_black));
        new MenuDialog.Builder(getContext())
                .setMenus(new String[]{getContext().getString(cn.rongcloud.rce.kit.R.string.rce_call_message_notice)})
                .setMenuTextColor(menuTextColorMap)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing item 0 checks, in order, that the peer profile is set, that
                        // canSendSms is true and that a mobile number exists. Each failed check
                        // shows its own message.
                        if (which == 0) {
                            if (staffInfo == null) {
                                ToastUtil.showToast(getContext(), cn.rongcloud.rce.kit.R.string.rce_server_error);
                                return;
                            }
                            if (canSendSms) {
                                if (TextUtils.isEmpty(staffInfo.getMobile())) {
                                    ToastUtil.showAlert(getContext(), getContext().getString(cn.rongcloud.rce.kit.R.string.rce_call_message_sms_no_number));
                                } else {
                                    StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
                                    // ACTION_SENDTO with an smsto URI opens an SMS app addressed
                                    // to the peer's mobile. The sms_body extra is filled from the
                                    // app name and the sender's own name.
                                    Uri uri = Uri.parse("smsto:" + staffInfo.getMobile());
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                    intent.putExtra("sms_body", getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_sms_content_private,
                                            getString(cn.rongcloud.rce.kit.R.string.app_name), myStaffInfo.getName()));
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.showAlert(getContext(), getContext().getString(cn.rongcloud.rce.kit.R.string.rce_call_message_sms_un_send));
                            }
                        }
                    }
                }).show();
    }


}
