/*
 * Adds a chat-extension plugin that books a meeting room through PaApiManager and posts a share
 * card for the booked room into the current conversation. onClick stores the context, conversation
 * type and target id, and picks a room title. It then posts createMeeting to the main thread
 * through uiHandler. createMeeting orders the room with that title and the current user id. Its
 * Retrofit callback builds the card JSON from the returned room number and sends it, or shows a
 * toast with the best available error text. No progress dialog is used, so the only feedback is
 * the toast or the sent card.
 */
package cn.rongcloud.rce.kit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.GroupInfo;

import com.evletix.base.util.ToastUtil;
import com.evletix.conference.net.OrderMeetingResp;
import com.evletix.conference.net.PaApiManager;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ShareMessage;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 会议插件
 */

public class PingAnCardPlugin implements IPluginModule {
    private static final String TAG = "PingAnCardPlugin";

    /**
     * Overwritten on every click and read later by the Retrofit callback, so a response uses the
     * latest click's conversation.
     */
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Main-looper handler; createMeeting is always started through it, from both the group-lookup
     * callback and the direct path.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public PingAnCardPlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_icon_meeting);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_pingan);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        context = currentFragment.getActivity();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        // Fetched once per click and captured by the runnables, which use it for the user id and
        // name.
        final IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        // Group chats title the room with the group name, or a fixed fallback if the lookup
        // returns null. Other chats format the subject string with the current user's name, using
        // the same fallback when that name is null.
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupTask.getInstance().getGroupInfo(targetId, new Callback<GroupInfo>() {

                @Override
                public void onSuccess(final GroupInfo groupInfo) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            createMeeting(groupInfo != null ? groupInfo.getName() : "evletix", service.getUserId(), extension);
                        }
                    });
                }

                // If the group lookup fails, no room is ordered and nothing is shown.
                @Override
                public void onFail(RceErrorCode errorCode) {
                }
            });
        } else {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    createMeeting(context.getString(cn.rongcloud.rce.kit.R.string.rcekit_pingan_card_plugin_subject,
                            service.getUserName() != null ? service.getUserName() : "evletix"),
                            service.getUserId(), extension);
                }
            });
        }
    }

    private void createMeeting(String roomTitle, String userId, final RongExtension extension) {
        // Sends the title, the user id, null and the fixed values 200 and 144000; the request runs
        // asynchronously and reports through the callback.
        PaApiManager.getInstance().orderMeeting(roomTitle, userId, null, 200,
                144000, new retrofit2.Callback<OrderMeetingResp>() {
                    @Override
                    public void onResponse(Call<OrderMeetingResp> call, Response<OrderMeetingResp> response) {
                        // Success needs a body, an inner body and a non-empty roomNo. Anything
                        // else, including HTTP error responses where body() is null, goes to the
                        // error branch.
                        if (response.body() != null && response.body().body != null && !TextUtils.isEmpty(response.body().body.roomNo)) {
                            IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
                            // The returned room number becomes the card payload; a null JSON
                            // result means nothing is sent.
                            JSONObject jsonObject = service.createMeetingMessage(context, response.body().body.roomNo, 1);
                            if (jsonObject != null) {
                                ShareMessage mShareMessage = ShareMessage.obtain(jsonObject.toString());
                                Message message = Message.obtain(targetId, conversationType, mShareMessage);
                                RongIM.getInstance().sendMessage(message,
                                        obtainTitle(context), null, (IRongCallback.ISendMessageCallback) null);
                            }
                        } else {
                            // Error text starts as the HTTP reason phrase and is replaced by the
                            // body's message when that is non-empty. For example, a successful
                            // HTTP response whose body has no roomNo but carries a message shows
                            // that message.
                            String errorString = response.message();
                            if (response.body() != null && !TextUtils.isEmpty(response.body().message)) {
                                errorString = response.body().message;
                            }
                            ToastUtil.showToast(context, errorString);
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderMeetingResp> call, Throwable t) {
                        // Called when no response arrived, for example on a network or conversion
                        // error; a fixed service-unavailable string is shown.
                        ToastUtil.showToast(context, cn.rongcloud.rce.kit.R.string.rce_service_unavailable);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
