/*
 * Builds the one-line text shown for group membership changes (invite, kick, quit, join), used
 * both as the conversation-list summary and as the bubble text. getSummary first collects the
 * target users from the message, putting the localized "you" string in place of the current user's
 * name. It then picks a string template by action type and group type. Display names come from
 * GroupTask's cache or database. The database lookup also takes a callback that, on success, posts
 * a UserInfo on EventBus. In a Chinese locale, names get extra spaces around them.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.eventbus.EventBus;
import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ProviderTag(
        messageContent = GroupMemberChangedNotifyMessage.class,
        showProgress = false,
        centerInHorizontal = true,
        showPortrait=false,
        showSummaryWithName = false)
public class GroupMemberChangedNotifyMessageProvider extends AbsGroupNotifyMessageProvider<GroupMemberChangedNotifyMessage> {

    /**
     * Log tag for the unsupported-action branch at the end of getSummary.
     */
    private final static String TAG = GroupMemberChangedNotifyMessageProvider.class.getSimpleName();
    @Override
    public Spannable getContentSummary(Context context, GroupMemberChangedNotifyMessage data) {
        // The summary and bindView both go through getSummary, so the list preview and the bubble
        // always show the same text.
        return getSummary(context, data);
    }
    @Override
    public void bindView(View v, GroupMemberChangedNotifyMessage content) {

        // The view must carry a ViewHolder as its tag; the cast assumes it.
        final ViewHolder holder = (ViewHolder) v.getTag();

        Spannable contentStr = getSummary(v.getContext(), content);

        holder.contentTextView.setText(contentStr);

    }

    /**
     * Returns the localized sentence for this message. Any action type not handled below is logged
     * and shown with the generic unknown-message text.
     */
    private Spannable getSummary(Context context, GroupMemberChangedNotifyMessage message) {
        String content = "";
        List<String> userList = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        // A map may hold several entries, and every entry is read.
        List<Map<String, String>> targetUsers = message.getTargetUsers();// key userId, value userName
        for (Map<String, String> map : targetUsers){
            for(Map.Entry<String, String> entry: map.entrySet()){
                String targetUserId = entry.getKey();
                // Entries with an empty id are skipped entirely, so userIds and userList stay
                // index-aligned. For example, targets [{a:Ann},{me:Me}] with current user me give
                // userIds [a, me] and userList [Ann, <you>].
                if (!TextUtils.isEmpty(targetUserId)){
                    userIds.add(targetUserId);
                    userList.add(targetUserId.equals(IMTask.IMKitApi.getCurrentUserId()) ? context.getString(R.string.rc_item_you) : entry.getValue());
                }
            }
        }

        switch (message.getActionType()){
            case ACTION_INVITE:

                // CUSTOM groups name the inviter. Other group types show a welcome for the first
                // joined user instead.
                if (message.getGroupType() == GroupInfo.GroupType.CUSTOM) {

                    String operatedId = message.getOperatorId();
                    // The trailing space separates the name from the following template text.
                    String operatorName = message.getOperatorName() + " ";

                    // When extra is present, it is parsed as JoinInfo JSON and its operatorId
                    // replaces the message's operator. The displayed name comes from the database
                    // lookup's return value, and the callback only posts a UserInfo event.
                    if(!TextUtils.isEmpty(message.getExtra())) {

                        final JoinInfo joinInfo = new Gson().fromJson(message.getExtra(), JoinInfo.class);
                        operatedId  = joinInfo.getOperatorId();

                        operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromDb(
                                message.getGroupId(), operatedId, new SimpleResultCallback<UserBasicInfo>() {
                                    @Override
                                    public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                                        EventBus.getDefault().post(new UserInfo(joinInfo.getOperatorId(), userBasicInfo.getName(), Uri.parse(userBasicInfo.getPortraitUrl())));
                                    }
                        }) + " ";
                    }

                    // The comparison uses the possibly replaced id, and "you" gets no trailing
                    // space.
                    if (operatedId.equals(IMTask.IMKitApi.getCurrentUserId())) {
                        operatorName = context.getString(R.string.rc_item_you);
                    }
                    // Names are joined with the localized separator, e.g. [Ann, Bob] becomes
                    // "Ann<sep>Bob".
                    String userName = TextUtils.join(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split), userList);
                    return new SpannableString(String.format(context.getString(R.string.rc_item_invitation), operatorName, userName));

                } else {
                    // add user name in group who join by staff
                    String userName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getGroupId(), userIds.get(0), userList.get(0));
                    String groupName = message.getGroupName();
                    // Only the first target is used here, so this branch expects at least one
                    // non-empty target id. If that target is the current user, the template takes
                    // only the group name.
                    if (userIds.get(0).equals(IMTask.IMKitApi.getCurrentUserId())) {
                        return new SpannableString(String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_department_add_welcome_you), groupName));
                    }
                    return new SpannableString(String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_department_add_welcome), userName, groupName));
                }

            case ACTION_KICK:
                String operatorName;
                // If the remover is not the current user, the cached in-group display name is
                // looked up, with the message's operator name passed along.
                if (message.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    operatorName = context.getString(R.string.rc_item_you);
                } else {
                    operatorName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getGroupId(), message.getOperatorId(), message.getOperatorName());
                }

                // When the current user is among several removed users, the list is narrowed to
                // just "you", so the viewer sees the self-removal text. For example, removed [a,
                // me, b] becomes userIds [me] and userList [<you>].
                if (userIds.contains(IMTask.IMKitApi.getCurrentUserId()) && userIds.size() > 1){
                    userIds.clear();
                    userIds.add(IMTask.IMKitApi.getCurrentUserId());
                    userList.clear();
                    userList.add(context.getString(R.string.rc_item_you));
                }
                String userName = TextUtils.join(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split), userList);

                // Self-removal: only a single target that equals the current user reaches this
                // branch.
                if (userIds.size() == 1 && IMTask.IMKitApi.getCurrentUserId().equals(userIds.get(0))) {
                    if (message.getGroupType() == GroupInfo.GroupType.CUSTOM) {
                        String operator = "";
                        // The Chinese locale pads the operator name with a space on each side.
                        // Other locales use it unpadded.
                        if(context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                            operator = " " + operatorName + " ";
                        } else {
                            operator = operatorName;
                        }
                        return new SpannableString(String.format(context.getString(R.string.rc_item_remove_self), userName, operator));
                    } else {
                        // Non-CUSTOM groups use fixed text with no names.
                        return new SpannableString(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_remove_self_department));
                    }
                } else {

                    // In a Chinese locale, a single removed name is padded on both sides; a joined
                    // list of several is not.
                    if (userList.size() == 1 && context.getResources().getConfiguration().locale.getLanguage().equals("zh")){
                        userName = " " + userName + " ";
                    }
                    String operator = "";
                    // The trailing space is added only in Chinese and only when the operator is
                    // someone else, so the "you" string is never padded.
                    if(context.getResources().getConfiguration().locale.getLanguage().equals("zh") && !message.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        operator = operatorName + " ";
                    } else {
                        operator = operatorName;
                    }

                    // The department template takes only the removed names; the operator is not
                    // shown.
                    if (message.getGroupType() == GroupInfo.GroupType.CUSTOM) {
                        content = String.format(context.getString(R.string.rc_item_remove_group_member), operator, userName);
                    } else {
                        content = String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_remove_member_department), userName);
                    }
                    return new SpannableString(content);
                }

            // For a quit, the operator is the member who left. Their cached display name is used
            // even when it is the current user.
            case ACTION_QUIT:
                userName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getGroupId(), message.getOperatorId(), message.getOperatorName());
                String quitStr = "";
                if(context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
                    quitStr = userName + " ";
                } else {
                    quitStr = userName;
                }
                // The Chinese locale adds a space between the name and the quit text; other
                // locales concatenate directly.
                content = quitStr + context.getString(R.string.rc_item_quit_groups);
                return new SpannableString(content);

            case ACTION_JOIN:
                String source = message.getExtra();
                // Without extra, the operator joined on their own, and their name is concatenated
                // directly with the join text.
                if (TextUtils.isEmpty(source)){
                    userName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getGroupId(), message.getOperatorId(), message.getOperatorName());
                    content = userName + context.getString(R.string.rc_item_join_group);
                    return new SpannableString(content);
                } else {
                    // With extra, two people are named. operatorName comes from the message's
                    // operator and userName from the JoinInfo operator, and the template receives
                    // them in that order. Here the current user is identified through CacheTask
                    // rather than IMKitApi.
                    final JoinInfo joinInfo = new Gson().fromJson(source, JoinInfo.class);
                    operatorName = CacheTask.getInstance().getUserId().equals(message.getOperatorId())?
                            context.getString(cn.rongcloud.rce.kit.R.string.rce_group_you) :
                            GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(
                                    message.getGroupId(), message.getOperatorId(), message.getOperatorName());
                    userName = CacheTask.getInstance().getUserId().equals(joinInfo.getOperatorId())?
                            context.getString(cn.rongcloud.rce.kit.R.string.rce_group_you) :
                            GroupTask.getInstance().getStaffDisplayNameInGroupFromDb(
                                            message.getGroupId(), joinInfo.getOperatorId(), new SimpleResultCallback<UserBasicInfo>() {
                                @Override
                                public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                                    EventBus.getDefault().post(new UserInfo(joinInfo.getOperatorId(), userBasicInfo.getName(), Uri.parse(userBasicInfo.getPortraitUrl())));
                                }
                            });
                    content = String.format(context.getString(cn.rongcloud.rce.kit.R.string.rce_join_group_item_text),
                            operatorName, userName);
                    return new SpannableString(content);
                }

            // Reached by any action not listed above; the action name is logged.
            default:
                RceLog.e(TAG, "not support action " + message.getActionType().name());
                return new SpannableString(context.getString(R.string.rc_message_unknown));
        }
    }
}
