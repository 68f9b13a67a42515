package com.pingan.pfmcwebrtclib.p2p;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcbase.mode.CallType;

/**
 * Callback for one-to-one calls; P2PManager invokes these methods through PAManager.postTask, not
 * on the signaling thread that received the event.
 */
public interface P2PCallback extends Callback {
    /**
     * 接通
     */
    void onConnect();

    /**
     * 取消通话
     */
    void onCanceledInCall();

    /**
     * 接通后通话类型
     *
     * @param callType
     */
    void onAcceptedInCall(CallType callType);

    /**
     * 挂断及通话类型
     *
     * @param callType
     */
    void onHangedUp(CallType callType);

    /**
     * 消息发生改变
     *
     * @param message
     */
    void onNotifyCustomer(String message);

    /**
     * 切换通话成功
     *
     * @param callType
     */
    void onSwitchCallInCallSuccessed(CallType callType);


    /**
     * 在聊天界面切换视频通话请求发送
     *
     * @param callType
     */
    void onSwitchCallInChat(CallType callType);

    /**
     * 在聊天界面接收视频通话请求
     */
    void onReceiveSwitchCallInChat(CallType callType);
}
