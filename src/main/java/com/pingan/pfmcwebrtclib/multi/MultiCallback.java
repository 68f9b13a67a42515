package com.pingan.pfmcwebrtclib.multi;

import com.pingan.pfmcbase.callback.Callback;

import java.util.List;

/**
 * Room callbacks; MultiCallbackDispatcher invokes them through PAManager.post, not on the
 * signaling thread.
 */
public interface MultiCallback extends Callback {

    /**
     * 创建会议
     *
     * @param roomNo 返回的roomNo
     */
    void onCreateRoom(String roomNo);

    /**
     * 加入会议
     *
     * @param userId 成员id
     */
    void onInRoom(String userId);

    /**
     * 对特定成员发出会议邀请的结果
     *
     * @param userId    用户id
     * @param isSuccess 是否成功
     * @param msg       返回的信息
     */
    void onInviteroom(String userId, boolean isSuccess, String msg);

    /**
     * 接受会议
     *
     * @param userId 用户id
     * @param accept 是否接受 true 是 false 否
     */
    void onAcceptRoom(String userId, boolean accept);

    /**
     * 成员join的推送
     */
    void onConnect();

    /**
     * 离开房间的回调
     */
    void onLeaveRoom(String userId);

    /**
     * 摄像头切换的回调
     */
    void onCamerasWitchChange(String userId, boolean enable);

    /**
     * 被叫时候，在通话中再次呼叫进来，呼叫终止
     */
    void onCanceledInCall();

    /**
     * 房间内成员的 userIdList
     */
    void onUserIdListInRoom(List<String> userId);
}
