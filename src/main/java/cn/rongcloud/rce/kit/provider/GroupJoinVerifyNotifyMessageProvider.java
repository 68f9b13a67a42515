/*
 * Builds and shows the group notice text after a join request is reviewed. bindView fills the
 * shared text view with the result of getContentSummary. Without join details, the summary formats
 * cached requester and receiver names with the group name. With join details, it parses them as
 * JSON and looks up the operator's name. That lookup can finish later through a database callback,
 * which posts the user info on EventBus. Missing info or an empty group id gives empty text; a
 * CLEAR_UNREAD action gives null.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.model.LastReceiverInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;

import com.google.gson.Gson;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.UserInfo;

/**
 * 加群审核后的群通知消息
 */
@ProviderTag(messageContent = GroupJoinVerifyNotifyMessage.class,
    showPortrait = false,
    centerInHorizontal = true,
    showProgress = false,
    showSummaryWithName = false)
public class GroupJoinVerifyNotifyMessageProvider
    extends AbsGroupNotifyMessageProvider<GroupJoinVerifyNotifyMessage> {

  @Override
  public void bindView(View v, GroupJoinVerifyNotifyMessage bean) {
    ViewHolder holder = (ViewHolder) v.getTag();
    Spannable contentSummary = getContentSummary(v.getContext(), bean);
    holder.contentTextView.setText(contentSummary);
  }

  @Override
  public Spannable getContentSummary(Context context, GroupJoinVerifyNotifyMessage bean) {
    LastReceiverInfo info = bean.getLastReceiverInfo();
    // Both receiver info and a non-empty group id are needed; otherwise the summary is an empty
    // string.
    if (info != null && !TextUtils.isEmpty(info.getGroupId())) {
      String receiverJsonData = bean.getLastReceiverInfo().getJoinInfo();
      // With no join JSON, the notice uses cached display names for requester and receiver plus
      // the group name, and the action type is never checked.
      if (TextUtils.isEmpty(receiverJsonData)) {
        return new SpannableString(context.getString(R.string.rce_group_invite_notify,
            GroupTask.getInstance()
                .getStaffDisplayNameInGroupFromCache(info.getGroupId(), info.getRequesterId(), info.getRequesterName()),
            GroupTask.getInstance()
                .getStaffDisplayNameInGroupFromCache(info.getGroupId(), info.getReceiverId(), info.getReceiverName()),
            info.getGroupName()));
      }
      // Checked only when join JSON exists. CLEAR_UNREAD yields null, which bindView passes
      // straight to setText.
      if (bean.getActionType().equals(GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD)) {
        return null;
      }
      // Gson parses the join JSON into JoinInfo, which supplies the operator id.
      final JoinInfo joinInfo = new Gson().fromJson(receiverJsonData, JoinInfo.class);
      // Returns whatever display name is known now. When the database lookup ends, the callback
      // runs on the UI thread and posts a UserInfo, built from the operator id, name and portrait
      // URL, on the default EventBus.
      String operatorStaffName = GroupTask.getInstance()
          .getStaffDisplayNameInGroupFromDb(bean.getGroupId(),
              joinInfo.getOperatorId(),
              new SimpleResultCallback<UserBasicInfo>() {
                @Override
                public void onSuccessOnUiThread(UserBasicInfo result) {
                  UserInfo userInfo = new UserInfo(joinInfo.getOperatorId(),
                      result.getName(), Uri.parse(result.getPortraitUrl()));
                  EventBus.getDefault().post(userInfo);
                }
              });
      // The operator takes the requester's place in the template; the receiver name still comes
      // from the cache.
      return new SpannableString(context.getString(R.string.rce_group_invite_notify,
          operatorStaffName,
          GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(info.getGroupId(), info.getReceiverId(),
              info.getReceiverName()),
          info.getGroupName()));
    } else {
      return new SpannableString("");
    }
  }
}
