/*
 * Adds a chat-extension plugin that creates a meeting when tapped and posts a share card for it
 * into the current conversation. onClick stores the context, conversation type and target id in
 * fields and shows a progress dialog. It then calls createMeeting, first looking up the group name
 * when the chat is a group. The callbacks of createMeeting read those fields, so they act on the
 * most recent click. On success the card JSON is built from the conference id and sent; on failure
 * a toast reports whether the device is offline.
 */
package cn.rongcloud.rce.kit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.GroupInfo;

import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.jalrovik.sdk.sample.XyApplication;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ShareMessage;

import org.json.JSONObject;

/**
 * 会议插件
 */

public class MeetingCardPlugin implements IPluginModule {

  /**
   * Overwritten by every onClick and read later inside asynchronous callbacks; context holds the
   * Activity of the tapped fragment.
   */
  private Context context;
  private Conversation.ConversationType conversationType;
  private String targetId;
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  public MeetingCardPlugin() {
  }

  @Override
  public Drawable obtainDrawable(Context context) {
    return ContextCompat.getDrawable(context, R.drawable.rc_icon_meeting);
  }

  /**
   * The title is also passed to sendMessage when the card is sent.
   */
  @Override
  public String obtainTitle(Context context) {
    return context.getString(R.string.rc_plugins_meeting);
  }

  @Override
  public void onClick(Fragment currentFragment, final RongExtension extension) {
    context = currentFragment.getActivity();
    conversationType = extension.getConversationType();
    targetId = extension.getTargetId();

    // Each exit path below dismisses this dialog, including a failed group lookup.
    final ProgressDialog progressDialog = ProgressDialog
        .createDialog(currentFragment.getContext(), false);
    progressDialog.show();

    // Group chats name the meeting after the group, which is looked up asynchronously; other
    // conversation types use a fixed fallback name.
    if (conversationType == Conversation.ConversationType.GROUP) {
      GroupTask.getInstance().getGroupInfo(targetId, new Callback<GroupInfo>() {
        @Override
        public void onSuccess(GroupInfo groupInfo) {
          createMeeting(groupInfo.getName(), progressDialog, extension);
        }

        @Override
        public void onFail(RceErrorCode errorCode) {
          // A failed lookup only closes the dialog: no meeting is created and no toast is shown.
          // The isShowing check skips a dialog that is already gone.
          if (progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
        }
      });
    } else {
      createMeeting("evletix", progressDialog, extension);
    }
  }

  private void createMeeting(String meetingName, final ProgressDialog progressDialog,
                             final RongExtension extension) {
    // Passes the meeting name and two zero arguments. The callback captures the dialog so it can
    // be closed whichever way the call ends.
    XyApplication.createMeeting(
        meetingName,
        0,
        0,
        new XyApplication.ICreateMeetingCallback() {
          @Override
          public void onSuccess(String conferenceId) {
            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
            // The common service turns the conference id into card JSON; a null result means
            // nothing is sent.
            JSONObject jsonObject = service.createMeetingMessage(context, conferenceId, 0);
            if (jsonObject != null) {
              ShareMessage mShareMessage = ShareMessage.obtain(jsonObject.toString());
              Message message = Message.obtain(targetId, conversationType, mShareMessage);
              // Sent with no push data and no send callback, so a failed send is not reported
              // here.
              RongIM.getInstance().sendMessage(message,
                  obtainTitle(context), null, (IRongCallback.ISendMessageCallback) null);
            }
          }

          @Override
          public void onFail(String errorMsg) {
            if (progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            // Offline devices get the local-network message; otherwise a generic meeting network
            // error is shown.
            if (!PublicUtil.isNetWorkAvailable(context)) {
              ToastUtil.showToast(context, cn.rongcloud.rce.kit.R.string.meeting_local_network_disable);
            } else {
              ToastUtil.showToast(context, cn.rongcloud.rce.kit.R.string.meeting_network_error);
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }
}
