/*
 * Binds each row of a chat message list, extending the base message list adapter. newView adds
 * padding to the read receipt labels. bindView looks up a content provider and ProviderTag for the
 * message content class, inflates and binds the content, then wires click handlers through
 * bindViewClickEvent. It then resets row visibility with setViewVisibility, fills the read receipt
 * labels with updateReadReceiptView, and sets the sender's name and avatar, the time label and the
 * selection checkbox. State shared across rows includes memberCount (from setMemberCount, used for
 * unread counts) and the UIMessage stored as the tag of readReceiptStatus, which asynchronous
 * callbacks check before touching a possibly recycled row.
 */
package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.config.RedpacketModule;
import cn.rongcloud.rce.kit.config.StickerModule;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;

import io.rong.common.RLog;
import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.DebouncedOnClickListener;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.RichContentMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationJoinMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HistoryDividerMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class RceMessageListAdapter extends MessageListAdapter {

    /**
     * Log tag passed to the RceLog and RLog calls in the read receipt code.
     */
    private static final String TAG = "RceMessageListAdapter";

    /**
     * Holds one less than the value given to setMemberCount. Group and discussion unread counts
     * are computed as this value minus the number of respondents, so it must be set before rows
     * are bound.
     */
    private int memberCount; // 讨论组成员数
    /**
     * Listener told, after each bind and each selection toggle, whether at least one message is
     * currently checked.
     */
    private MessageListAdapter.OnMessageCheckedChanged messageCheckedChanged;
    /**
     * Context used to start activities and passed to the conversation behaviour and click
     * listeners.
     */
    private Context mContext;

    public RceMessageListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Stores the listener in this adapter's own field, which is the one bindView and the checkbox
     * handlers read.
     */
    @Override
    public void setMessageCheckedChanged(OnMessageCheckedChanged onCheckedEnable) {
        this.messageCheckedChanged = onCheckedEnable;
    }

    /**
     * Reuses the base row view and its ViewHolder (stored as the view tag) and only changes the
     * padding of the three read receipt labels.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        View result = super.newView(context, position, group);
        ViewHolder holder = (ViewHolder) result.getTag();
        // Each label gets left 0, top rce_dimen_size_20, right and bottom rce_dimen_size_4,
        // converted from dimension resources to whole pixels by the int cast.
        holder.readReceiptRequest.setPadding(0, (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_20)
                , (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_4)
                , (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_4));//设置已通知xx未读内边距
        holder.readReceiptStatus.setPadding(0, (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_20)
                , (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_4)
                , (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_4));//设置xx未读内边距
        holder.readReceipt.setPadding(0, (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_20)
                , (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_4)
                , (int) result.getResources().getDimension(cn.rongcloud.rce.kit.R.dimen.rce_dimen_size_4));//设置已读未读内边距

        return result;
    }

    public void setMemberCount(int memberCount) {
        // Stores the given count minus one; for example setMemberCount(10) stores 9, so with 4
        // respondents the label later shows 5 unread.
        this.memberCount = memberCount - 1;
    }

    /**
     * Decides whether a message may be selected in multi-select mode. Notification-style contents
     * and the listed object names return false. Any other message returns true, including a null
     * message or one with null content. bindView and bindViewClickEvent both use this to choose
     * between checkbox behaviour and normal click behaviour.
     */
    @Override
    protected boolean allowShowCheckButton(Message data) {
        if (data != null) {
            MessageContent content = data.getContent();
            if (content != null) {
                if (content instanceof InformationNotificationMessage
                        || content instanceof GroupMemberChangedNotifyMessage
                        || content instanceof GroupNotifyMessage
                        || RedpacketModule.jrmfOpenMessage.equals(data.getObjectName())
                        || content instanceof RecallNotificationMessage
                        || "RC:VSTMsg".equals(data.getObjectName())
                        || "RC:MACEMsg".equals(data.getObjectName())
                        || content instanceof RealTimeLocationJoinMessage
                        || content instanceof HistoryDividerMessage) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds one row. It chooses the provider and ProviderTag, inflates the content, and attaches
     * listeners. Visibility and read receipts are set next, then the sender name and avatar, the
     * time label and the checkbox. Each failed lookup logs and returns early, leaving the recycled
     * row as it was.
     */
    @Override
    protected void bindView(View v, final int position, final UIMessage data) {
        // The holder was stored as the view tag when the row was created; a view built elsewhere
        // without it is rejected below.
        final ViewHolder holder = (ViewHolder) v.getTag();
        ProviderTag tag;
        IContainerItemProvider provider;

        if (data == null) {
            return;
        }

        if (holder == null) {
            RLog.e("MessageListAdapter", "view holder is null !");
            return;
        }
        // Tags the status label with this exact UIMessage so asynchronous read receipt callbacks
        // can compare by reference and skip the row if it has been rebound to another message
        // since.
        holder.readReceiptStatus.setTag(data);

        // When an evaluation is needed, the shared evaluate provider draws the row, but the
        // ProviderTag still comes from the real content class, so it can be null and is checked
        // below.
        if (getNeedEvaluate(data)) {
            //显示评论消息
            provider = RongContext.getInstance().getEvaluateProvider();
            tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
        } else {
            if (RongContext.getInstance() == null || data == null || data.getContent() == null) {
                RLog.e("MessageListAdapter", "Message is null !");
                return;
            }

            // A content class with no registered template falls back to the UnknownMessage
            // provider and its tag, so unknown types still render as a generic row.
            provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
            if (provider == null) {
                provider = RongContext.getInstance().getMessageTemplate(UnknownMessage.class);
                tag = RongContext.getInstance().getMessageProviderTag(UnknownMessage.class);
            } else {
                tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
            }

            // Reached only when even the UnknownMessage template is not registered; the row is
            // then left unbound.
            if (provider == null) {
                RLog.e("MessageListAdapter", data.getObjectName() + " message provider not found !");
                return;
            }
        }

        if (tag == null) {
            RLog.e("MessageListAdapter", "Can not find ProviderTag for " + data.getObjectName());
            return;
        }

        // The container inflates the provider's view and returns it; the provider fills it before
        // listeners are attached so they go onto the bound view.
        View rightView = holder.contentView.inflate(provider);
        provider.bindView(rightView, position, data);
        bindViewClickEvent(v, rightView, position, data);
        // Must run before updateReadReceiptView: it hides the progress bar, warning and all three
        // receipt labels, and the receipt update then shows only the ones that apply.
        setViewVisibility(holder, data, tag);

        // Receipt labels are only filled for outgoing messages that did not fail to send; failed
        // ones keep the labels hidden by setViewVisibility.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            if (data.getMessage().getSentStatus() != Message.SentStatus.FAILED) {
                updateReadReceiptView(rightView, holder, data, position, tag);
            }
        }

        displayUserInfo(holder, data);

        // A hidden tag hides the time and returns, so the checkbox and the checked-count callback
        // below are not updated for such rows.
        if (tag.hide()) {
            /**
             * not display time
             */
            holder.time.setVisibility(View.GONE);
            return;
        } else {
            // timeGone is inherited from the base adapter; when it is set the time view is not
            // touched here.
            if (!this.timeGone) {
                String stringTime = RongDateUtils.getConversationFormatDate(data.getSentTime(), rightView.getContext());
                holder.time.setText(stringTime);

                // The first row always shows its time. A later row shows it only when
                // isShowChatTime, given this and the previous item's sent times and a threshold of
                // 3 * 60 = 180, returns true.
                if (position == 0) {
                    holder.time.setVisibility(View.VISIBLE);
                } else {
                    UIMessage pre = (UIMessage) getItem(position - 1);

                    if (RongDateUtils.isShowChatTime(data.getSentTime(), pre.getSentTime(), 3 * 60)) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else {
                        holder.time.setVisibility(View.GONE);
                    }
                }
            }
        }
        // add checkbox
        if (isShowCheckbox() && allowShowCheckButton(data.getMessage())) {
            // In selection mode, the checkbox mirrors data.isChecked(). Being neither focusable
            // nor clickable, taps fall through to the row listeners set in bindViewClickEvent, and
            // the receipt labels stop taking clicks.
            holder.checkboxLayout.setVisibility(View.VISIBLE);
            holder.message_check.setChecked(data.isChecked());
            holder.message_check.setFocusable(false);
            holder.message_check.setClickable(false);
            holder.readReceiptRequest.setClickable(false);
            holder.readReceiptStatus.setClickable(false);
        } else {
            // Outside selection mode, or for a message that may not be checked, the checked flag
            // is cleared, so such a message never stays in getCheckedMessage().
            holder.checkboxLayout.setVisibility(View.GONE);
            data.setChecked(false);
            holder.readReceiptRequest.setClickable(true);
            holder.readReceiptStatus.setClickable(true);
        }
        if (messageCheckedChanged != null) {
            // Reports after every bind whether any message is checked, e.g. so a caller can enable
            // or disable actions on the selection.
            messageCheckedChanged.onCheckedEnable(getCheckedMessage().size() > 0);
        }
    }

    /**
     * Resolves the sender's display name and portrait. It uses the user info on the UIMessage
     * first, then the user info cache. For public service messages the service sent itself, it
     * uses the cached public service profile instead. When a portrait URI is found it is used
     * directly; otherwise an avatar is generated from user id and name where both exist.
     */
    private void displayUserInfo(ViewHolder holder, UIMessage data) {
        UserInfo userInfo;
        String name;
        String portrait = null;
        userInfo = data.getUserInfo();

        if (userInfo == null) {
            // A public service message sent by the service itself leaves userInfo null on purpose,
            // so the else branch below takes the portrait from the public service profile.
            if ((data.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                    || data.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) && data.getTargetId().equals(data.getSenderUserId())) {
            } else {
                userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
            }

        }

        if (userInfo != null) {
            name = userInfo.getName();
            if (userInfo.getPortraitUri() != null) {
                portrait = userInfo.getPortraitUri().toString();
            }
            // In group conversations a cached group member entry replaces the user name with its
            // nickname.
            if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(data.getTargetId(), data.getSenderUserId());
                if (groupUserInfo != null) {
                    name = groupUserInfo.getNickname();
                }
            }
        } else {
            // Without any user info the raw sender id becomes the name; only the self-sent public
            // service case also looks up a portrait.
            name = data.getSenderUserId();
            if ((data.getConversationType().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                    || data.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)) && data.getTargetId().equals(data.getSenderUserId())) {
                ConversationKey key = ConversationKey.obtain(data.getTargetId(), data.getConversationType());
                PublicServiceProfile info = RongContext.getInstance().getPublicServiceInfoFromCache(key.getKey());
                if (info != null && info.getPortraitUri() != null) {
                    portrait = info.getPortraitUri().toString();
                }
            }
        }

        // Set on every bind, but setViewVisibility hides the name for outgoing messages and for
        // private and public service conversations.
        holder.nameView.setText(name);

        // Both left and right avatars receive the same image; setViewVisibility decides which one
        // is actually visible for the message direction.
        if (TextUtils.isEmpty(portrait) && userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getName())) {
            //如果portrait 为空，则用userId和name生成头像
            holder.rightIconView.setAvatar(userInfo.getUserId(), userInfo.getName(), cn.rongcloud.rce.kit.R.drawable.rce_default_portrait);
            holder.leftIconView.setAvatar(userInfo.getUserId(), userInfo.getName(), cn.rongcloud.rce.kit.R.drawable.rce_default_portrait);
        } else {
            holder.rightIconView.setAvatar(portrait, cn.rongcloud.rce.kit.R.drawable.rce_default_portrait);
            holder.leftIconView.setAvatar(portrait, cn.rongcloud.rce.kit.R.drawable.rce_default_portrait);
        }
    }

    /**
     * Lays out the row from the message direction and the ProviderTag. Rows are recycled, so every
     * indicator is reset to GONE here before the sent-status checks turn the needed ones back on.
     */
    private void setViewVisibility(ViewHolder holder, UIMessage data, ProviderTag tag) {
        // A hidden tag collapses the whole item and removes its padding so the row takes no
        // visible space.
        if (tag.hide()) {
            holder.contentView.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.leftIconView.setVisibility(View.GONE);
            holder.rightIconView.setVisibility(View.GONE);

            holder.layoutItem.setVisibility(View.GONE);
            holder.layoutItem.setPadding(0, 0, 0, 0);

        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.layoutItem.setVisibility(View.VISIBLE);
            // Visible rows get 8 dp left and right and 6 dp top and bottom padding, converted to
            // pixels by RongUtils.dip2px.
            holder.layoutItem.setPadding(RongUtils.dip2px(8), RongUtils.dip2px(6), RongUtils.dip2px(8), RongUtils.dip2px(6));
        }

        if (!tag.showPortrait()) {
            holder.leftIconView.setVisibility(View.GONE);
            holder.rightIconView.setVisibility(View.GONE);
        }

        holder.progressBar.setVisibility(View.GONE);
        holder.warning.setVisibility(View.GONE);
        // 已读回执
        holder.readReceipt.setVisibility(View.GONE);
        holder.readReceiptRequest.setVisibility(View.GONE);
        holder.readReceiptStatus.setVisibility(View.GONE);

        // Outgoing: a progress bar while SENDING and a warning icon when FAILED, each only if the
        // tag allows it. The right avatar is shown and content is right aligned unless the tag
        // centres it. The sender name is always hidden.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            if (data.getSentStatus() == Message.SentStatus.SENDING && tag.showProgress()) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (data.getSentStatus() == Message.SentStatus.FAILED && tag.showWarning()) {
                holder.warning.setVisibility(View.VISIBLE);
            } else if (data.getSentStatus() == Message.SentStatus.SENT) {
                holder.progressBar.setVisibility(View.GONE);
                holder.warning.setVisibility(View.GONE);
            }
            if (tag.showPortrait()) {
                holder.rightIconView.setVisibility(View.VISIBLE);
                holder.leftIconView.setVisibility(View.GONE);
            }

            if (!tag.centerInHorizontal()) {
                setGravity(holder.layout, Gravity.RIGHT);
                holder.contentView.containerViewRight();
                holder.nameView.setGravity(Gravity.RIGHT);
            } else {
                setGravity(holder.layout, Gravity.CENTER);
                holder.contentView.containerViewCenter();
                holder.nameView.setGravity(Gravity.CENTER_HORIZONTAL);
                // Centred rows get a transparent content background, in both the outgoing and
                // incoming branches.
                holder.contentView.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.nameView.setVisibility(View.GONE);
        } else {
            // Incoming messages mirror the outgoing layout, with the left avatar and left
            // alignment.
            if (tag.showPortrait()) {
                holder.rightIconView.setVisibility(View.GONE);
                holder.leftIconView.setVisibility(View.VISIBLE);
            }

            if (!tag.centerInHorizontal()) {
                setGravity(holder.layout, Gravity.LEFT);
                holder.contentView.containerViewLeft();
                holder.nameView.setGravity(Gravity.LEFT);
            } else {
                setGravity(holder.layout, Gravity.CENTER);
                holder.contentView.containerViewCenter();
                holder.nameView.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.contentView.setBackgroundColor(Color.TRANSPARENT);
            }

            // The sender name appears only when the tag asks for it and the conversation is
            // neither private nor a public service; in one-to-one chats the sender is implied.
            if (data.getConversationType() != Conversation.ConversationType.PRIVATE
                    && tag.showSummaryWithName()
                    && data.getConversationType() != Conversation.ConversationType.PUBLIC_SERVICE
                    && data.getConversationType() != Conversation.ConversationType.APP_PUBLIC_SERVICE) {
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the message kinds for which a group or discussion read receipt request may be shown:
     * text, voice, any media content, location, the listed object names and group notices. Null
     * messages or null content return false. Only updateReadReceiptView calls it, and only in its
     * group and discussion branch.
     */
    @Override
    public boolean allowReadReceiptRequest(Message data) {
        if (data == null || data.getContent() == null) {
            return false;
        }
        MessageContent content = data.getContent();
        if (content instanceof TextMessage
                || content instanceof VoiceMessage
                || content instanceof MediaMessageContent
                || content instanceof LocationMessage
                || "RC:CardMsg".equals(data.getObjectName())
                || StickerModule.stickerEmojiMessage.equals(data.getObjectName())
                || StickerModule.stickerMessage.equals(data.getObjectName())
                || content instanceof GroupNoticeMessage
        ) {
            return true;
        }

        return false;
    }

    /**
     * Builds the row's listeners around the captured position and UIMessage and attaches one of
     * two sets. In selection mode, for a checkable message, taps toggle selection. Otherwise
     * content and avatar clicks go to the conversation listeners and providers. The warning
     * listener is attached in both cases.
     */
    private void bindViewClickEvent(View v, final View rightView, final int position, final UIMessage data) {

        final ViewHolder holder = (ViewHolder) v.getTag();
        // Toggles the captured message's checked flag, mirrors it on the checkbox and reports
        // whether anything is checked. It is attached to the whole row and to both avatars.
        OnClickListener checkListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowCheckbox()) {
                    if (data.isChecked()) {
                        data.setChecked(false);
                    } else {
                        data.setChecked(true);
                    }
                    holder.message_check.setChecked(data.isChecked());
                    if (messageCheckedChanged != null) {
                        messageCheckedChanged.onCheckedEnable(getCheckedMessage().size() > 0);
                    }

                }
            }
        };
        // Does the same toggle for the content view on ACTION_UP only. Returning true for that
        // event stops the view's own touch handling, so a click listener left on the content view
        // does not fire; other actions return false.
        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowCheckbox()) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP) {
                        if (data.isChecked()) {
                            data.setChecked(false);
                        } else {
                            data.setChecked(true);
                        }
                        holder.message_check.setChecked(data.isChecked());
                        if (messageCheckedChanged != null) {
                            messageCheckedChanged.onCheckedEnable(getCheckedMessage().size() > 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        };
        // In selection mode the click is ignored. A behaviour listener, if set, is asked first.
        // Only when none is set is the click listener consulted, and there recall notifications
        // stop the click entirely. A listener returning true consumes the click; otherwise the
        // provider for the message handles it.
        OnClickListener contentListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isShowCheckbox()) {
                    return;
                }
                IContainerItemProvider.MessageProvider provider;
                if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                    boolean result = RongContext.getInstance().getConversationBehaviorListener().onMessageClick(mContext, v, data.getMessage());
                    if (result) {
                        return;
                    }
                } else if (RongContext.getInstance().getConversationClickListener() != null) {
                    MessageContent content = data.getMessage().getContent();
                    if (content != null && content instanceof RecallNotificationMessage) {
                        return;
                    }
                    boolean result = RongContext.getInstance().getConversationClickListener().onMessageClick(mContext, v, data.getMessage());
                    if (result) {
                        return;
                    }
                }
                if (getNeedEvaluate(data)) {
                    provider = RongContext.getInstance().getEvaluateProvider();
                } else {
                    provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                }
                if (provider != null) {
                    //图文消息跳转网页打开，失败时交给模板处理
                    if (provider instanceof RichContentMessageItemProvider && data.getContent() instanceof RichContentMessage) {
                        try {
                            RichContentMessage richContentMessage = (RichContentMessage) data.getContent();

                            Intent intent = new Intent();
                            Uri.Builder uriBuilder = Uri.parse("yxtp://" + mContext.getPackageName()).buildUpon();
                            uriBuilder.appendPath("web");
                            uriBuilder.appendQueryParameter("url", richContentMessage.getUrl());
                            intent.setData(uriBuilder.build());
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            provider.onItemClick(v, position, data.getContent(), data);
                        }
                    } else {
                        provider.onItemClick(v, position, data.getContent(), data);
                    }
                }
            }
        };
        // Handles long presses on the content view. It follows the same listener order as the
        // click handler, then lets the provider handle the press. Every path returns true, so a
        // long press on the content is always consumed, including in selection mode.
        OnLongClickListener contentLongClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isShowCheckbox()) {
                    return true;
                }

                IContainerItemProvider.MessageProvider provider;
                boolean result = false;
                if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                    result = RongContext.getInstance().getConversationBehaviorListener().onMessageLongClick(mContext, v, data.getMessage());
                    if (result) {
                        return true;
                    }
                } else if (RongContext.getInstance().getConversationClickListener() != null) {
                    result = RongContext.getInstance().getConversationClickListener().onMessageLongClick(mContext, v, data.getMessage());
                    if (result) {
                        return true;
                    }
                }

                if (getNeedEvaluate(data)) {
                    provider = RongContext.getInstance().getEvaluateProvider();
                } else {
                    provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                }
                if (provider != null) {
                    provider.onItemLongClick(v, position, data.getContent(), data);
                }

                return true;
            }
        };
        // Taps on either avatar go to whichever conversation listener is set, with the behaviour
        // listener first. The user info comes from the cache, or is a placeholder holding only the
        // sender id. It is null when the sender id is empty. Only the click listener variant also
        // receives the conversation target id.
        OnClickListener avatarListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                    UserInfo userInfo = null;
                    if (!TextUtils.isEmpty(data.getSenderUserId())) {
                        userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
                        if (userInfo == null) {
                            userInfo = new UserInfo(data.getSenderUserId(), null, null);
                        }
                    }
                    RongContext.getInstance().getConversationBehaviorListener().onUserPortraitClick(mContext, data.getConversationType(), userInfo);

                } else if (RongContext.getInstance().getConversationClickListener() != null) {
                    UserInfo userInfo = null;
                    if (!TextUtils.isEmpty(data.getSenderUserId())) {
                        userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
                        if (userInfo == null) {
                            userInfo = new UserInfo(data.getSenderUserId(), null, null);
                        }
                    }
                    RongContext.getInstance().getConversationClickListener().onUserPortraitClick(mContext, data.getConversationType(), userInfo, data.getTargetId());
                }
            }
        };
        // Long press on an avatar, given the same user info as the tap. For outgoing messages the
        // listener's answer is returned, or true when no listener is set.
        OnLongClickListener avatarLongListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UserInfo userInfo = null;
                if (!TextUtils.isEmpty(data.getSenderUserId())) {
                    userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getSenderUserId());
                    if (userInfo == null) {
                        userInfo = new UserInfo(data.getSenderUserId(), null, null);
                    }
                }
                if (data.getMessageDirection().equals(Message.MessageDirection.SEND)) {
                    if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                        return RongContext.getInstance().getConversationBehaviorListener().onUserPortraitLongClick(mContext, data.getConversationType(), userInfo);
                    } else if (RongContext.getInstance().getConversationClickListener() != null) {
                        return RongContext.getInstance().getConversationClickListener().onUserPortraitLongClick(mContext, data.getConversationType(), userInfo, data.getTargetId());
                    }
                    return true;
                } else {
                    // For received messages, a listener that handles the press makes this return
                    // true. Otherwise, when mentions are enabled in groups and discussions, the
                    // sender is mentioned and the press is consumed.
                    if ((RongContext.getInstance().getConversationBehaviorListener() != null
                            && RongContext.getInstance().getConversationBehaviorListener().onUserPortraitLongClick(mContext, data.getConversationType(), userInfo))
                            || (RongContext.getInstance().getConversationClickListener() != null
                            && RongContext.getInstance().getConversationClickListener().onUserPortraitLongClick(mContext, data.getConversationType(), userInfo, data.getTargetId()))) {

                        return true;
                    } else if (RongContext.getInstance().getResources().getBoolean(R.bool.rc_enable_mentioned_message)) {
                        if (data.getConversationType().equals(Conversation.ConversationType.GROUP)
                                || data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                            RongMentionManager.getInstance().mentionMember(data.getConversationType(), data.getTargetId(), data.getSenderUserId());
                            return true;
                        }
                    }
                }
                // Not consumed: mentions are disabled or the conversation is not a group or
                // discussion.
                return false;
            }
        };

        // The warning icon is wired in both modes. Debounced taps pass the row position and
        // message to the item handler listener, if one is set.
        holder.warning.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (getItemHandlerListener() != null)
                    getItemHandlerListener().onWarningViewClick(position, data.getMessage(), v);
            }
        });

        // The same condition bindView uses for the checkbox, so a row that shows a checkbox also
        // gets the toggling listeners.
        if (isShowCheckbox() && allowShowCheckButton(data.getMessage())) {
            v.setOnClickListener(checkListener);
            rightView.setOnTouchListener(touchListener);
            holder.rightIconView.setOnClickListener(checkListener);
            holder.leftIconView.setOnClickListener(checkListener);
        } else {
            rightView.setOnClickListener(contentListener);
            rightView.setOnLongClickListener(contentLongClickListener);
            holder.rightIconView.setOnClickListener(avatarListener);
            holder.leftIconView.setOnClickListener(avatarListener);
            holder.rightIconView.setOnLongClickListener(avatarLongListener);
            holder.leftIconView.setOnLongClickListener(avatarLongListener);
        }

    }

    /**
     * @param rightView          显示消息内容view
     * @param holder             itemView绑定的VIewHolder
     * @param data               mListView所显示的数据
     * @param position           view显示在mListView的索引
     * @param providerTag        消息内容模板对应的ProviderTag
     */
    private void updateReadReceiptView(final View rightView, final ViewHolder holder, final UIMessage data, final int position, ProviderTag providerTag) {
        // Fills the read receipt labels for an outgoing message. Private chats get a read or
        // unread label. Group and discussion chats get either a request label, within the request
        // interval while no later own message exists, or an unread count once a request was sent.
        // It also attaches the click listeners for all three labels.
        int readReceiptRequestInterval = 120;
        boolean needReadReceipt = false;
        // If a lookup throws, the defaults remain: receipts off with a 120 interval when the flag
        // is missing, or the looked-up flag with a 120 interval when only the interval is missing.
        try {
            needReadReceipt = mContext.getResources().getBoolean(R.bool.rc_read_receipt);
            readReceiptRequestInterval = RongContext.getInstance().getResources().getInteger(R.integer.rc_read_receipt_request_interval);
        } catch (Resources.NotFoundException e) {
            RceLog.e(TAG, "rc_read_receipt not configure in rc_config.xml");
            e.printStackTrace();
        }
        // Receipts need the feature flag, a conversation type enabled for receipts and an outgoing
        // message.
        if (needReadReceipt && RongContext.getInstance().isReadReceiptConversationType(data.getConversationType()) && data.getMessageDirection().equals(Message.MessageDirection.SEND)) {
            // In private chats, the tag is re-read from the content class. No label is shown for
            // chats with the file transfer robot id or with the current user. A READ message shows
            // the read text in grey. A SENT message shows the unread text in the status colour.
            // Any other status leaves the label hidden.
            if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                if (data.getContent() != null) {
                    providerTag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
                }
                if (providerTag != null && providerTag.showReadState()) {
                    if (!data.getTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())
                            && !data.getTargetId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        holder.readReceipt.setVisibility(View.GONE);
                        if (data.getSentStatus().equals(Message.SentStatus.READ)) {
                            holder.readReceipt.setVisibility(View.VISIBLE);
                            holder.readReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.readReceipt.setText(rightView.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_private_read));
                            holder.readReceipt.setTextColor(rightView.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.color_gray_text));
                        } else if (data.getSentStatus().equals(Message.SentStatus.SENT)) {
                            holder.readReceipt.setVisibility(View.VISIBLE);
                            holder.readReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.readReceipt.setText(rightView.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_private_unread));
                            holder.readReceipt.setTextColor(rightView.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.rc_read_receipt_status));
                        }
                    }
                }

            } else if ((data.getConversationType().equals(Conversation.ConversationType.GROUP)
                    || data.getConversationType().equals(Conversation.ConversationType.DISCUSSION))
                    && allowReadReceiptRequest(data.getMessage())
                    && !TextUtils.isEmpty(data.getUId())) {
                // 只有其后没有自己发送的消息时，才显示已读回执请求
                boolean sentStatusIsReadBeforeTimeOutByLimitedTimeSecond = true;
                // The group or discussion branch also requires allowReadReceiptRequest and a
                // non-empty UId. The scan walks every later item, and any later outgoing message
                // clears the flag. For example, with this message at 5, a received one at 6 and a
                // sent one at 7, the flag becomes false.
                int idx = position + 1;
                while (idx < getCount()) {
                    if (getItem(idx).getMessageDirection() == Message.MessageDirection.SEND) {
                        sentStatusIsReadBeforeTimeOutByLimitedTimeSecond = false;
                        break;
                    }
                    idx++;
                }
                // Elapsed time is the current time minus the client delta minus the sent time,
                // compared in milliseconds with interval * 1000. With the default 120, a message
                // sent 90 s ago can still show the request label, and one sent 150 s ago cannot.
                if (System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime() - data.getSentTime() < readReceiptRequestInterval * 1000
                        && sentStatusIsReadBeforeTimeOutByLimitedTimeSecond
                        && (data.getReadReceiptInfo() == null || !data.getReadReceiptInfo().isReadReceiptMessage())) {
                    holder.readReceiptRequest.setVisibility(View.VISIBLE);
                    holder.readReceiptRequest.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.readReceiptRequest.setText(rightView.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_request_unread_number));
                    holder.readReceiptStatus.setTextColor(rightView.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.rc_read_receipt_status));
                } else {
                    if (data.getReadReceiptInfo() != null && data.getReadReceiptInfo().isReadReceiptMessage()) {
                        // Once a request has been sent, the status label appears. With no
                        // respondents, the full memberCount is shown as unread; otherwise the
                        // respondent ids are counted asynchronously.
                        final HashMap<String, Long> receiptResponseUsers = data.getReadReceiptInfo().getRespondUserIdList();
                        holder.readReceiptStatus.setVisibility(View.VISIBLE);
                        if (receiptResponseUsers == null || receiptResponseUsers.size() == 0) {
                            holder.readReceiptStatus.setText(String.format(rightView.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_unread_number), memberCount));
                            holder.readReceiptStatus.setTextColor(rightView.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.rc_read_receipt_status));
                        } else {
                            Set<String> userIdSet = receiptResponseUsers.keySet();
                            final ArrayList<String> userIdList = new ArrayList<>(userIdSet);
                            // The count comes back asynchronously. The holder may have been
                            // rebound to another row by then, in which case this callback skips
                            // it.
                            GroupTask.getInstance().membersCountInGroup(data.getTargetId(), userIdList, new SimpleResultCallback<Integer>() {
                                // Runs on the UI thread with the number of respondent ids counted
                                // as group members.
                                @Override
                                public void onSuccessOnUiThread(Integer readUserCount) {
                                    if (holder.readReceiptStatus.getTag() != data) {
                                        return;
                                    }
                                    // For example, memberCount 9 with 4 counted readers shows 5
                                    // unread; exactly 0 shows the all-read text and makes the
                                    // label unclickable.
                                    int unReadCount = memberCount - readUserCount;
                                    if (unReadCount == 0) {
                                        holder.readReceiptStatus.setText(rightView.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_all_read));
                                        holder.readReceiptStatus.setTextColor(rightView.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.color_gray_text));
                                        holder.readReceiptStatus.setClickable(false);
                                    } else {

                                        holder.readReceiptStatus.setText(String.format(rightView.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_unread_number), unReadCount));
                                        holder.readReceiptStatus.setTextColor(rightView.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.rc_read_receipt_status));
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }

        // Attached on every call, whichever branch ran above. A tap asks the IM client to send a
        // read receipt request for the message. On success the status label is updated in place.
        holder.readReceiptRequest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIMClient.getInstance().sendReadReceiptRequest(data.getMessage(), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The message is marked as a receipt request before the tag check. Even if
                        // the row was rebound, the next bind of this message takes the status
                        // branch instead of showing the request again.
                        ReadReceiptInfo readReceiptInfo = data.getReadReceiptInfo();
                        if (null == readReceiptInfo) {
                            readReceiptInfo = new ReadReceiptInfo();
                            data.setReadReceiptInfo(readReceiptInfo);
                        }
                        readReceiptInfo.setIsReadReceiptMessage(true);
                        if (holder.readReceiptStatus.getTag() != data) {
                            return;
                        }
                        HashMap<String, Long> map = data.getReadReceiptInfo().getRespondUserIdList();
                        int receiptResponseUserCount = 0;
                        if (null != map) {
                            receiptResponseUserCount = map.size();
                        }
                        // Unlike the asynchronous count above, this uses the raw number of
                        // respondent entries; for example, memberCount 9 with none yet gives 9
                        // unread, and 0 or fewer shows all read.
                        int unReadCount = memberCount - receiptResponseUserCount;
                        if (unReadCount <= 0) {
                            holder.readReceiptStatus.setText(v.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_all_read));
                            holder.readReceiptStatus.setTextColor(v.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.color_gray_text));
                            holder.readReceiptStatus.setClickable(false);
                        } else {
                            holder.readReceiptStatus.setText(String.format(v.getResources().getString(cn.rongcloud.rce.kit.R.string.rce_read_receipt_unread_number), unReadCount));
                            holder.readReceiptStatus.setTextColor(v.getContext().getResources().getColor(cn.rongcloud.rce.kit.R.color.rc_read_receipt_status));
                        }
                        // The request label is swapped for the status label so the request cannot
                        // be sent twice from this row.
                        holder.readReceiptRequest.setVisibility(View.GONE);
                        holder.readReceiptStatus.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // A failed request is only logged; the request label stays visible and can
                        // be tapped again.
                        RLog.e(TAG, "sendReadReceiptRequest failed, errorCode = " + e);
                    }
                });

            }
        });
        // Tapping the group status label forwards the message to the item handler listener, if one
        // is set.
        holder.readReceiptStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemHandlerListener() != null)
                    getItemHandlerListener().onReadReceiptStateClick(data.getMessage());
            }
        });

        // Tapping the private label forwards only for SENT messages; taps on a message already
        // READ do nothing.
        holder.readReceipt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItemHandlerListener() != null) {
                    if (data.getSentStatus().equals(Message.SentStatus.SENT))
                        getItemHandlerListener().onReadReceiptStateClick(data.getMessage());
                }
            }
        });
    }

}
