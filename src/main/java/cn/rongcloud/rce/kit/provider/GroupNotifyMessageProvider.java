/*
 * Builds the text for group-level events (creation, dismissal, rename, notice cleared, owner
 * change and mute changes), shared by the list summary and the bubble. bindView reuses
 * getContentSummary, so both places show the same wording. Most cases set spannableString and
 * break to the final return, while others return directly. Names of other users come from
 * GroupTask's cached in-group display names, and the current user is shown with a localized "you"
 * string.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;

import java.util.List;

@ProviderTag(
        messageContent = GroupNotifyMessage.class,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showPortrait=false,
        showProgress = false)
public class GroupNotifyMessageProvider extends AbsGroupNotifyMessageProvider<GroupNotifyMessage> {

    @Override
    public void bindView(View v, GroupNotifyMessage content) {

        final ViewHolder holder = (ViewHolder) v.getTag();

        // Passing the view's own Context keeps the bubble text identical to the list summary.
        Spannable contentStr = getContentSummary(v.getContext(), content);

        holder.contentTextView.setText(contentStr);
    }

    @Override
    public Spannable getContentSummary(Context context, GroupNotifyMessage data) {
        String userName;
        String content = "";
        // The empty default is what ACTION_NOTICE returns, since that case sets nothing.
        SpannableString spannableString = new SpannableString(content);
        switch (data.getActionType()){
            case ACTION_CREATE:
                // CUSTOM groups name the creator. Other group types return a welcome line built
                // only from the group name.
                if (data.getGroupType() == GroupInfo.GroupType.CUSTOM) {
                    if (!data.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        userName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), data.getOperatorId(), data.getOperatorName());
                        content = context.getString(R.string.rc_item_created_group, userName);
                        spannableString = new SpannableString(content);
                    } else {
                        // The uppercase "you" string is used as the creator's name in the same
                        // creation template.
                        content = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_you_uppercase);
                        content = context.getString(R.string.rc_item_created_group, content);
                        spannableString = new SpannableString(content);
                    }
                    break;
                }else {
                    String info = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_department_create_welcome, data.getGroupName());
                    SpannableString string = new SpannableString(info);
                    return string;
                }
            case ACTION_DISMISS:
                content = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_dismissed);
                spannableString = new SpannableString(content);
                break;
            case ACTION_RENAME:
                String groupName = data.getGroupName();
                if (data.getGroupType() == GroupInfo.GroupType.CUSTOM) {
                    String finalName = "";
                    if(!data.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                        // Another user's name gets a trailing space; the "you" string does not.
                        finalName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), data.getOperatorId(), data.getOperatorName()) + " ";
                    } else {
                        finalName = context.getString(R.string.rc_item_you);
                    }
                    // The new name is wrapped in double quotes, e.g. Team becomes "Team", before
                    // it is put into the template.
                    String groupnameStr = "\"" + groupName  + "\"";
                    content = String.format(context.getString(R.string.rc_item_change_group_name), finalName, groupnameStr);
                    spannableString = new SpannableString(content);
                    break;
                }else {
                    // Non-CUSTOM groups use a template that takes only the new name, without the
                    // operator.
                    String info = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_rename, groupName);
                    SpannableString string = new SpannableString(info);
                    return string;
                }
            // Notice events produce empty text here.
            case ACTION_NOTICE:
                break;
            case ACTION_NOTICE_DELETE:
                userName = "";
                if(!data.getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                    userName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), data.getOperatorId(), data.getOperatorName());
                } else {
                    userName = context.getString(R.string.rc_item_you);
                }
                // The name and the cleared-notice text are concatenated with no separator.
                content =  userName + context.getString(cn.rongcloud.rce.kit.R.string.rce_group_notice_cleared);
                spannableString = new SpannableString(content);
                break;
            case ACTION_UPDATE_GROUP_MANAGER:
                // Only the first target user is read, so targetUserIds must be non-empty. When
                // that user is the current user, the text is the uppercase "you" plus the
                // department owner-change text.
                if (data.getTargetUserIds().get(0).equals(IMTask.IMKitApi.getCurrentUserId())){
                    content = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_you_uppercase) + context.getString(cn.rongcloud.rce.kit.R.string.rce_become_new_group_owner_you_department);
                    spannableString = new SpannableString(content);
                }else {
                    // Target names are read at the same index as the ids, so the two lists must
                    // line up.
                    userName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), data.getTargetUserIds().get(0), data.getTargetUserNames().get(0));
                    content = userName + context.getString(cn.rongcloud.rce.kit.R.string.rce_become_new_group_owner_department);
                    spannableString = new SpannableString(content);
                }
                break;
            // Both all-member mute cases return fixed text with no names.
            case ACTION_MUTE_OPEN:
                String info = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_all_mute_on);
                SpannableString string = new SpannableString(info);
                return string;

            case ACTION_MUTE_CLOSE:
                String info1 = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_all_mute_off);
                SpannableString string1 = new SpannableString(info1);
                return string1;

            case ACTION_MUTE_ADD:

                // The loop runs over names.size() and reads ids at the same index, so the ids list
                // must be at least as long and in the same order.
                List<String> names = data.getTargetUserNames();
                List<String> userIds = data.getTargetUserIds();
                StringBuilder sb = new StringBuilder("");
                // The first name is appended bare, and every later one is preceded by the
                // separator. For example, [A, B, C] becomes "A<sep>B<sep>C".
                for(int i = 0; i < names.size(); i++) {
                    if(i == 0) {
                        sb.append(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), userIds.get(i), names.get(i)));
                    } else {
                        sb.append(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split)).append(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), userIds.get(i), names.get(i)));
                    }
                }
                String str = "";

                // One name uses the singular template. Any other count, zero included, uses the
                // plural template; an empty list gives an empty name part.
                if(names.size() == 1) {
                    str = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_mute_on);
                    spannableString = new SpannableString(String.format(str, sb.toString()));
                    return spannableString;
                } else {
                    str = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_members_mute_on);
                    spannableString = new SpannableString(String.format(str, sb.toString()));
                    return spannableString;
                }

            case ACTION_MUTE_REMOVE:

                // These variables reuse the declarations from the ACTION_MUTE_ADD case, because
                // every case shares the switch's scope.
                names = data.getTargetUserNames();
                userIds = data.getTargetUserIds();
                sb = new StringBuilder("");
                for(int i = 0; i < names.size(); i++) {
                    if(i == 0) {
                        sb.append(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), userIds.get(i), names.get(i)));
                    } else {
                        sb.append(context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_split)).append(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(data.getGroupId(), userIds.get(i), names.get(i)));
                    }
                }
                str = "";

                if(names.size() == 1) {
                    str = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_member_mute_off);
                    spannableString = new SpannableString(String.format(str, sb.toString()));
                    return spannableString;
                } else {
                    str = context.getString(cn.rongcloud.rce.kit.R.string.rce_group_members_mute_off);
                    spannableString = new SpannableString(String.format(str, sb.toString()));
                    return spannableString;
                }
            // Unlisted actions fall back to the generic unknown-message text.
            default:
                content = context.getString(R.string.rc_message_unknown);
                spannableString = new SpannableString(content);
                break;
        }
        return spannableString;
    }
}
