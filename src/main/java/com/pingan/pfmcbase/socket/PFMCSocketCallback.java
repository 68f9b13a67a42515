package com.pingan.pfmcbase.socket;

/**
 * Receives every change of the signaling socket's state.
 */
public interface PFMCSocketCallback {
    /**
     * 信令信道状态监听器
     * @param socketState  socket状态
     * CONNECTING  正在连接
     * CONNECTED 链接成功
     * CLOSED 链接关闭
     * ERROR 链接出现异常
     */
    void onSocketState(SocketState socketState);

}
