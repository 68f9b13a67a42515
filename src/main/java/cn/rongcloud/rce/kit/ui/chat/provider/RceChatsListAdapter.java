package cn.rongcloud.rce.kit.ui.chat.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;

/**
 * Conversation-list adapter that restyles two robot conversations (group join approvals and file
 * transfer) and sizes the unread badge by count.
 */
public class RceChatsListAdapter extends ConversationListAdapter {
    private Context context;
    /**
     * Unread count shown for the group-approval robot row, supplied from outside through
     * setLastCount rather than taken from the conversation.
     */
    private int lastCount = 0;
    /**
     * Last count passed to setUnreadCountView; setUnReadViewLayoutParams reads it, so badge sizing
     * depends on the row bound most recently.
     */
    private int unreadCount = 0;

    public RceChatsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, final UIConversation data) {

        if (data == null) {
            return;
        }
        // Resolved before the early-out checks so portraitPosition can be tested after the base
        // bind; a type with no registered provider would make tag null and fail below.
        final ConversationProviderTag tag = RongContext.getInstance()
            .getConversationProviderTag(data.getConversationType().getName());


        // Muted conversations only show a dot; counting mode is kept for conversations that
        // notify.
        if (!data.getNotificationStatus().equals(Conversation.ConversationNotificationStatus.NOTIFY)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);

        } else {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING);
        }

        // The count and title have to be set before super.bindView, because the base class draws
        // from these fields.
        if (isGroupVerifyConversation(data)) {
            // The approval row's count is replaced by lastCount, so the stored unread count of
            // that conversation is never shown.
            data.setUnReadMessageCount(lastCount);
            data.setUIConversationTitle(context.getResources().getString(R.string.rce_group_join_application));

        } else if (isFileAssistantConversation(data)) {
            data.setUIConversationTitle(context.getResources().getString(R.string.rce_file_transfer));
        }


        // Everything after this point overrides views that the base bind has already filled.
        super.bindView(v, position, data);


        ViewHolder holder = (ViewHolder) v.getTag();

        // Badge handling runs only for providers whose portrait is on the left (portraitPosition
        // 1).
        if (tag.portraitPosition() == 1) {
            if (!isGroupVerifyConversation(data)) {
                if (data.getUnReadMessageCount() > 0) {
                    setUnreadCountView(holder, data, data.getUnReadMessageCount());
                } else {
                    holder.unReadMsgCountIcon.setVisibility(View.GONE);
                    holder.unReadMsgCount.setVisibility(View.GONE);
                }

                // The file robot avatar is also applied to a non-private conversation with the
                // same target id, since this check ignores the conversation type.
                if (data.getConversationTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                    holder.leftImageView.setAvatar(null, R.drawable.common_file_robot);
                }


            } else {
                setGroupVerifyView(holder, data);
            }
        }

        // Runs for every row; it only acts on public-service conversation types.
        displayPublicServiceInfo(holder, data);

    }

    /**
     * Takes effect on the next bind of the approval row; this method does not trigger a refresh.
     */
    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }


    /**
     * Title, icon and badge for the group-join-approval robot row; the badge is hidden when
     * lastCount is zero or negative.
     */
    private void setGroupVerifyView(ViewHolder holder, UIConversation data) {
        data.setUIConversationTitle(context.getResources().getString(R.string.rce_group_join_application));
        holder.leftImageView.setAvatar(null, R.drawable.rce_group_approval_icon);
        if (lastCount > 0) {
            holder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
            holder.unReadMsgCount.setVisibility(View.VISIBLE);
            setUnreadCountView(holder, data, lastCount);
        } else {
            holder.unReadMsgCountIcon.setVisibility(View.GONE);
            holder.unReadMsgCount.setVisibility(View.GONE);
        }
    }

    private boolean isGroupVerifyConversation(UIConversation uiConversation) {

        if (uiConversation.getConversationType() == Conversation.ConversationType.PRIVATE
            && uiConversation.getConversationTargetId().equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
            return true;
        }
        return false;
    }

    private boolean isFileAssistantConversation(UIConversation uiConversation) {
        if (uiConversation.getConversationType() == Conversation.ConversationType.PRIVATE
            && uiConversation.getConversationTargetId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
            return true;
        }
        return false;

    }

    /**
     * Counts of zero or below leave the badge views untouched, so the caller has to hide them
     * itself.
     */
    private void setUnreadCountView(final ViewHolder holder, UIConversation data, int unreadCount) {
        if (unreadCount <= 0) {
            return;
        }
        // Stored before setUnReadViewLayoutParams runs at the end, because that override takes the
        // size from this field rather than from a parameter.
        this.unreadCount = unreadCount;
        holder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
        // Thresholds: 1 to 9 uses the small shape, 10 to 99 the wide shape, and 100 or more shows
        // no digits on a three-dot background, so 150 shows as dots.
        if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
            holder.unReadMsgCount.setVisibility(View.VISIBLE);
            if (unreadCount <= 0) {
                holder.unReadMsgCount.setVisibility(View.GONE);
            } else if (unreadCount < 10) {
                holder.unReadMsgCount.setText(Integer.toString(unreadCount));
                holder.unReadMsgCountIcon.setImageResource(R.drawable.shape_unread_msg_count_less_than_10);
            } else if (unreadCount > 99) {
                holder.unReadMsgCount.setText("");
                holder.unReadMsgCountIcon.setImageResource(R.drawable.layer_list_three_dot_bg);
            } else {
                holder.unReadMsgCount.setText(Integer.toString(unreadCount));
                holder.unReadMsgCountIcon.setImageResource(R.drawable.shape_unread_msg_count_10_to_99);
            }
        } else {
            // In remind-only mode the number is hidden and a plain dot is shown.
            holder.unReadMsgCount.setVisibility(View.GONE);
            holder.unReadMsgCountIcon.setImageResource(R.drawable.shape_unread_msg_count_less_than_10);
        }

        setUnReadViewLayoutParams(holder.leftUnReadView, data.getUnReadType());

    }


    /**
     * Tries the cached profile first, then loads it asynchronously; the callback writes into the
     * holder that was captured, which may already show another row after recycling.
     */
    private void displayPublicServiceInfo(final ViewHolder holder, final UIConversation data) {
        if (data.getConversationType() == Conversation.ConversationType.APP_PUBLIC_SERVICE || data.getConversationType() == Conversation.ConversationType.PUBLIC_SERVICE) {
            final int defaultId = R.drawable.rc_default_portrait;

            // The cache key always uses APP_PUBLIC_SERVICE, even for PUBLIC_SERVICE conversations.
            ConversationKey key = ConversationKey.obtain(data.getConversationTargetId(), Conversation.ConversationType.APP_PUBLIC_SERVICE);

            PublicServiceProfile userInfo = RongContext.getInstance().getPublicServiceInfoFromCache(key.getKey());

            if (userInfo != null && userInfo.getPortraitUri() != null) {
                holder.leftImageView.setAvatar(userInfo.getPortraitUri());
            } else {

                Conversation.PublicServiceType type = null;

                if (data.getConversationType() == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
                    type = Conversation.PublicServiceType.APP_PUBLIC_SERVICE;
                } else if (data.getConversationType() == Conversation.ConversationType.PUBLIC_SERVICE) {
                    type = Conversation.PublicServiceType.PUBLIC_SERVICE;
                }

                PublicServiceTask.getInstance().getPublicServiceProfile(type, data.getConversationTargetId(), new SimpleResultCallback<PublicServiceProfile>() {
                    @Override
                    public void onSuccessOnUiThread(PublicServiceProfile profile) {
                        if (profile != null && profile.getPortraitUri() != null) {
                            holder.leftImageView.setAvatar(profile.getPortraitUri());
                            // Refreshing lets the next bind find the portrait in the cache.
                            RongIM.getInstance().refreshPublicServiceProfile(profile);
                        }
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errCode) {
                        super.onFailOnUiThread(errCode);
                        // Falls back to the conversation icon URL with the default portrait as
                        // placeholder.
                        holder.leftImageView.setAvatar(data.getIconUrl().toString(), defaultId);
                    }
                });
            }
        }
    }

    @Override
    protected void setUnReadViewLayoutParams(View unreadView, UIConversation.UnreadRemindType type) {
        // Width and left margin follow the same 1-9 / 10-99 / over-99 buckets as the badge
        // drawables, so the two must change together.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) unreadView.getLayoutParams();
        Context context = unreadView.getContext();
        if (type == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
            // Uses the field unreadCount, not anything passed in; when it is zero, width and left
            // margin keep their earlier values and only topMargin changes.
            if (unreadCount > 0 && unreadCount < 10) {
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.commom_unread_count_width_less_than_10);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.commom_unread_count_height);
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_48);
            } else if (unreadCount > 99) {
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.commom_unread_count_width_more_than_99);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.commom_unread_count_height);
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_40);
            } else if (unreadCount > 0) {
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.commom_unread_count_width_10_to_99);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.commom_unread_count_height);
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_45);
            }
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_5);
        } else {
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_10);
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_10);
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_54);
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_9);
        }
        unreadView.setLayoutParams(layoutParams);
    }


}
