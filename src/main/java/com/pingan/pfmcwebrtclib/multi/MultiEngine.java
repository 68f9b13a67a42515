package com.pingan.pfmcwebrtclib.multi;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcwebrtclib.engine.MultiBaseEngine;

import java.util.List;

/**
 * 会议接口
 */
public interface MultiEngine extends MultiBaseEngine {

    /**
     * 创建Room
     */
    void createRoom(MultiParams roomParams);

    /**
     * room中邀请某userID
     *
     * @param userId 被邀请用户的id
     */
    void inviteToRoom(String userId);

    /**
     * room中邀请某userID
     *
     * @param userId  被邀请用户的id
     */
    void inviteToRoom(List<String> userId);

    /**
     * 被邀请用户接受会议
     *
     * @param accept   是否接受 true 是 false 否
     * @param callbackIfAccept 接受返回的参数
     */
    void answer(boolean accept, CallInfo callbackIfAccept);

    /**
     * joinRoom a room
     *
     * @param roomNo roomID
     */
    void joinRoom(String roomNo);

    /**
     * leave room
     */
    void leaveRoom();

    /**
     * 设置多媒体会议回调
     */
    void setCallback(MultiCallback callback);
}
