/*
 * Adds an audio-call entry to the chat extension panel that starts a call from the current
 * conversation once permissions are granted. For a group, members are picked in
 * GroupMemberListSelectActivity; for a private chat, both parties' staff records are read from the
 * local database. Either path then builds a call message with a new random room id, sends it into
 * the conversation, opens CallConnectActivity through callOut and stores a TxCallMessage copy
 * through TxCallManager. Permission answers arrive in onRequestPermissionResult, which runs the
 * same start path.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.search.activities.GroupMemberListSelectActivity;
import cn.rongcloud.rce.kit.ui.utils.SystemUtil;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.zalvetia.txcall.activity.CallConnectActivity;
import com.zalvetia.txcall.util.Constant;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TxCallGroupStateMessage;
import io.rong.message.TxCallMessage;
import io.rong.message.TxCallNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class RceAudioPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Passed with the permission request; onRequestPermissionResult does not compare the request
     * code against it.
     */
    private static final int REQEUST_CODE_RECORD_AUDIO_PERMISSION = 101;

    /**
     * 获取在 RongExtension 中 plugin 的图标
     *
     * @param context 上下文
     * @return plugin 图标的 drawable
     */
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);
    }

    /**
     * 获取在 RongExtension 中 plugin 的标题
     *
     * @param context 上下文
     * @return plugin 标题
     */
    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_voip_audio);
    }

    /**
     * plugin 点击之后的响应
     *
     * @param currentFragment   当前 fragment
     * @param extension 扩展对象，可以通过此对象获取一些信息，以及插件和 SDK 进行交互
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Audio, camera and external storage must all be granted; if any one is missing, the whole
        // set is requested.
        String permissions[] = new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            // With no network connection a toast is shown and no message is sent.
            if (SystemUtil.isNetworkConnected(currentFragment.getActivity())) {
                startAudioActivity(currentFragment, extension);
            } else {
                ToastUtil.showToast(currentFragment.getContext(), R.string.rc_notice_network_unavailable);
            }
        } else {
            // The extension shows the system permission dialog and reports the answer back to this
            // plugin's onRequestPermissionResult.
            extension.requestPermissionForPluginResult(permissions, REQEUST_CODE_RECORD_AUDIO_PERMISSION, this);
        }
    }

    /**
     * Only GROUP and PRIVATE conversations start a call; any other type returns without doing
     * anything.
     */
    private void startAudioActivity(Fragment currentFragment, RongExtension extension) {
        final Context context = currentFragment.getContext();

        final Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();

        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            // The selection screen delivers the chosen members as an ArrayList of GroupMemberInfo
            // through success; a failure is ignored.
            GroupMemberListSelectActivity.start(currentFragment.getContext(), extension.getTargetId(), new BaseCallback() {
                @Override
                public void success(Object o) {
                    List<String> targets = new ArrayList<>();
                    ArrayList<GroupMemberInfo> groupMemberInfoArrayList = (ArrayList<GroupMemberInfo>) o;
                    // A null or empty selection sends no message and opens no call screen.
                    if (groupMemberInfoArrayList != null && groupMemberInfoArrayList.size() != 0) {
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
                        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                        groupMemberInfo.setId(RongIM.getInstance().getCurrentUserId());
                        groupMemberInfo.setName(userInfo == null ? null : userInfo.getName());
                        // The cached user info or its portrait URI may be missing; the name and
                        // portrait are then left empty.
                        groupMemberInfo.setPortraitUrl(userInfo == null || userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                        // The caller is inserted at index 0, so both targets and the id string
                        // start with the current user; this also changes the list the selection
                        // screen returned.
                        groupMemberInfoArrayList.add(0,groupMemberInfo);
                        // Builds a comma-separated id string; for members u1, u2, u3 the loop
                        // gives "u1", then "u1,u2", then "u1,u2,u3". Each member is also
                        // serialized to JSON into targets in the same order.
                        String rids = "";
                        for (GroupMemberInfo item : groupMemberInfoArrayList) {
                            targets.add(GSonUtil.get().toJson(item));
                            if (TextUtils.isEmpty(rids)) {
                                rids = item.getMemberId();
                            } else {
                                rids = rids + "," + item.getMemberId();
                            }
                        }
                        String currentUserName = TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserName();
                        TxCallGroupStateMessage txCallGroupStateMessage = new TxCallGroupStateMessage();
                        // One room id is drawn per call and reused in the sent message, the call
                        // screen and the stored copy, so all three name the same room.
                        String roomId = getRoomId();
                        // The content is the initiation text formatted with the caller's user name
                        // from the common service, and it is also passed as push content.
                        txCallGroupStateMessage.setContent(String.format(context.getResources().getString(R.string.rce_group_call_initiate), currentUserName));
                        txCallGroupStateMessage.setRoomId(roomId);
                        txCallGroupStateMessage.setTargetId(targetId);
                        txCallGroupStateMessage.setType("" + Constant.CallNotificationType.CALLING.getValue());
                        txCallGroupStateMessage.setImUserIds(rids);

                        Message message = Message.obtain(targetId, conversationType, txCallGroupStateMessage);
                        // Sent without a callback, so a failed send does not stop the call screen
                        // from opening on the next line.
                        RongIM.getInstance().sendMessage(message, txCallGroupStateMessage.getContent(), null, (IRongCallback.ISendMediaMessageCallback) null);
                        CallConnectActivity.callOut(context, RongIM.getInstance().getCurrentUserId(), roomId, targetId, targets, conversationType.getValue() + "", txCallGroupStateMessage.getType());

                        // Copies the sent message's fields into a TxCallMessage, stored with the
                        // conversation type's value as a string and the JSON targets.
                        TxCallMessage txCallMessage = new TxCallMessage();
                        txCallMessage.setContent(txCallGroupStateMessage.getContent());
                        txCallMessage.setRoomId(txCallGroupStateMessage.getRoomId());
                        txCallMessage.setTargetId(txCallGroupStateMessage.getTargetId());
                        txCallMessage.setType(txCallGroupStateMessage.getType());
                        txCallMessage.setImUserIds(txCallGroupStateMessage.getImUserIds());

                        //存储本地数据
                        TxCallManager.getInstance().storeData(txCallMessage, message.getConversationType().getValue() + "", targets);
                    }
                }

                @Override
                public void faild(FaildMsg faildMsg) {

                }
            });
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            final List<String> targets = new ArrayList<>();
            ArrayList<String> userIdList = new ArrayList<>();
            //自己的id
            userIdList.add(RongIM.getInstance().getCurrentUserId());
            //对方的id
            userIdList.add(targetId);
            //去数据库中查询信息
            final String finalRids = RongIM.getInstance().getCurrentUserId() + "," + targetId;
            // The id string is fixed as caller then peer, such as "u1,u2", whatever the database
            // returns. A null list sends nothing, and a failed lookup is ignored.
            UserTask.getInstance().getStaffInfoListFromDB(userIdList, new Callback<List<StaffInfo>>() {
                @Override
                public void onSuccess(List<StaffInfo> list) {
                    if (list != null) {
                        String roomId = getRoomId();
                        // The targets follow the order in which the database returns the records,
                        // which may differ from userIdList.
                        for (StaffInfo item : list) {
                            targets.add(GSonUtil.get().toJson(item));
                        }
                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId());
                        String currentUserName = TpServiceManager.getInstance().getService(IYxtpCommonService.class).getUserName();
                        TxCallNotificationMessage txCallNotificationMessage = new TxCallNotificationMessage();
                        txCallNotificationMessage.setRoomId(roomId);
                        txCallNotificationMessage.setTargetId(targetId);
                        txCallNotificationMessage.setType("" + Constant.CallNotificationType.CALLING.getValue());
                        txCallNotificationMessage.setImUserIds(finalRids);

                        Message message = Message.obtain(targetId, conversationType, txCallNotificationMessage);
                        // The initiation text is used as push content only if the current user has
                        // cached user info; otherwise null is passed.
                        RongIM.getInstance().sendMessage(message, userInfo == null ? null :
                                String.format(context.getResources().getString(R.string.rce_group_call_initiate), currentUserName), null, (IRongCallback.ISendMediaMessageCallback) null);
                        CallConnectActivity.callOut(context, RongIM.getInstance().getCurrentUserId(), roomId, targetId, targets, conversationType.getValue() + "", txCallNotificationMessage.getType());

                        TxCallMessage txCallMessage = new TxCallMessage();
                        txCallMessage.setContent(txCallNotificationMessage.getContent());
                        txCallMessage.setRoomId(txCallNotificationMessage.getRoomId());
                        txCallMessage.setTargetId(txCallNotificationMessage.getTargetId());
                        txCallMessage.setType(txCallNotificationMessage.getType());
                        txCallMessage.setImUserIds(txCallNotificationMessage.getImUserIds());

                        // The copy is stored with the caller's id and the JSON targets.
                        TxCallManager.getInstance().storeData(txCallMessage, RongIM.getInstance().getCurrentUserId(), targets);

                    }
                }

                @Override
                public void onFail(RceErrorCode errorCode) {

                }
            });

        }
    }

    /**
     * plugin Activity 回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        跳转 Activity 的 Intent 携带的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * plugin 请求权限回调
     */
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             @NonNull String[] permissions, @NonNull int[] grantResults) {
        Context context = fragment.getContext();

        // Checks the requested permissions again instead of reading grantResults; the call starts
        // only when all of them are granted.
        if(PermissionCheckUtil.checkPermissions(context, permissions)) {
            startAudioActivity(fragment, extension);
        } else {
            // The alert lists the permissions that were not granted.
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(context, permissions, grantResults));
        }

        // Returns true for every request code, reporting the result as handled.
        return true;
    }


    /**
     * Each call draws a new value independently, so the room id is random and not checked against
     * earlier ones.
     */
    private String getRoomId() {
        // Math.random() stays below 1, so the cast yields 0 to Integer.MAX_VALUE - 1 and the +1
        // moves this to 1..Integer.MAX_VALUE without overflow; for 0.5 it gives 1073741823 + 1,
        // which is "1073741824".
        return String.valueOf((int) (Math.random() * Integer.MAX_VALUE) + 1);
    }
}
