/*
 * Shows a banner while the signed-in user is also online on a PC or web client, and opens
 * MoreDevicesManagerActivity when it is tapped. The host feeds it connection changes, login-status
 * lists and presence notifications; each path decides visibility, and initLoginState also keeps
 * the shared static DevicesManagerTask.webIsOnline in step. When a desktop or web session is seen
 * and CacheTask reports the file assistant flag, both paths call cacheFileAssistant and, if the
 * file-transfer robot's conversation has no stored messages, insert a local description message
 * into it.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.login.MoreDevicesManagerActivity;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.LoginStatusInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

public class LoginStatusBar extends FrameLayout {

    private static String TAG = "LoginStatusBar";
    private View loginStatusBar;
    /**
     * Platform ordinal passed to MoreDevicesManagerActivity as DevicesTypeInt; only presence
     * notifications set it, so it stays 0 until one arrives.
     */
    private int typeInt;

    public LoginStatusBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public LoginStatusBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added with full width and wrapped height, so these
        // params decide the banner's size.
        View view = inflate(getContext(), R.layout.rce_layout_status_login, null);
        loginStatusBar = view.findViewById(R.id.rc_status_login_bar);

        loginStatusBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreDevicesManagerActivity.class);
                intent.putExtra("DevicesTypeInt", typeInt);
                getContext().startActivity(intent);
            }
        });

        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Any state other than CONNECTED hides the bar; on connecting, the statuses cached by AuthTask
     * are re-read instead of waiting for a new event.
     */
    public void onConnectStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            initLoginState(AuthTask.getInstance().getLoginStatuses());
        } else {
            loginStatusBar.setVisibility(GONE);
        }
    }

    /**
     * Entries are read in order and the first PC or web entry whose value is anything but
     * "offline" shows the bar, sets webIsOnline and ends the loop, so nothing after it can undo
     * that. Before such an entry, an offline PC or web entry hides the bar, and any other title
     * only clears webIsOnline. Example: [Mobile, PC offline, Web online] ends visible with the
     * flag true; [Web offline, Mobile] ends hidden with the flag false. A null list changes
     * nothing.
     */
    public void initLoginState(List<LoginStatusInfo.LoginStatusEntity> entityList) {
        if (entityList != null) {
            for (LoginStatusInfo.LoginStatusEntity entity : entityList) {

                if (entity.getTitle().equals("Login_Status_PC") || entity.getTitle().equals("Login_Status_Web")) {
                    boolean value = !"offline".equals(entity.getValue());
                    if (value) { //pc和网页端只要有一个在线
                        loginStatusBar.setVisibility(VISIBLE);
                        DevicesManagerTask.webIsOnline = true;

                        if (CacheTask.getInstance().getFileAssistant() ) {
                            CacheTask.getInstance().cacheFileAssistant();
                            // Up to 30 messages of the robot's private conversation are read only
                            // to test whether any are stored.
                            List<Message> messagesList = IMTask.IMKitApi.getHistoryMessages(Conversation.ConversationType.PRIVATE,
                                    FeatureConfigManager.getInstance().getFileTransferRobotId(), -1, 30);
                            if (messagesList == null || messagesList.size() == 0) { //如果数据库里有消息记录则认为应该是登录过
                                InformationNotificationMessage informationNotificationMessage = new InformationNotificationMessage(
                                        getResources().getString(R.string.rce_file_transfer_description));
                                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                                String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                                // The robot id is both target and sender, so the description
                                // appears as an incoming message from the robot.
                                IMTask.IMKitApi.insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                                        fileRobotId, fileRobotId, receivedStatus, informationNotificationMessage, null);
                            }
                        }

                        break;
                    }else {
                        loginStatusBar.setVisibility(GONE);
                        DevicesManagerTask.webIsOnline = false;
                    }
                } else {
                    DevicesManagerTask.webIsOnline = false;
                }
            }
        }
    }

    public void onReceiveLoginStatusEvent(Event.LoginStatusEvent event) {
        RceLog.i(TAG, event.toString());
        initLoginState(event.getEntityList());
    }

    /**
     * Reacts only to non-mobile presence changes about the current user; unlike initLoginState it
     * never changes webIsOnline.
     */
    public void onReceivePresenceNotificationEvent(PresenceNotificationMessage message) {

        if (!"Login_Status_Mobile".equals(message.getTitle())) {
            if (CacheTask.getInstance().getUserId().equals(message.getTargetId())) {
                //不管怎样都先去设置 typeInt
                if (!"Login_Status_PC".equals(message.getTitle())) {
                    // Any title other than the PC one, the web title included, maps to Web; the PC
                    // title maps to Mac.
                    typeInt = QRCodeManager.PlatformType.Web.ordinal();
                } else {
                    typeInt = QRCodeManager.PlatformType.Mac.ordinal();
                }

                // Only the exact value "offline" hides the bar; any other value, null included,
                // shows it.
                if ("offline".equals(message.getValue())) {
                    loginStatusBar.setVisibility(GONE);
                } else {
                    loginStatusBar.setVisibility(VISIBLE);

                    // Same file-assistant check and seeding as in initLoginState.
                    if (CacheTask.getInstance().getFileAssistant()) {
                        CacheTask.getInstance().cacheFileAssistant();
                        List<Message> messagesList = IMTask.IMKitApi.getHistoryMessages(Conversation.ConversationType.PRIVATE,
                                FeatureConfigManager.getInstance().getFileTransferRobotId(), -1, 30);
                        if (messagesList == null || messagesList.size() == 0) { //如果数据库里有消息记录则认为应该是登录过
                            InformationNotificationMessage informationNotificationMessage = new InformationNotificationMessage(
                                    getResources().getString(R.string.rce_file_transfer_description));
                            Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                            String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                            IMTask.IMKitApi.insertIncomingMessage(Conversation.ConversationType.PRIVATE,
                                    fileRobotId, fileRobotId, receivedStatus, informationNotificationMessage, null);
                        }
                    }
                }
            }
        }

    }

}
