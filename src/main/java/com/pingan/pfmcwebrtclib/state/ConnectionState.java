package com.pingan.pfmcwebrtclib.state;

/**
 * Lifecycle of the signaling connection; CLOSED and ERROR both mean disconnected, ERROR only when
 * it ended abnormally.
 */
public enum ConnectionState {

    /**
     * New connection state.
     */
    NEW,        // 新创建, 还未连接信令.
    /**
     * Connected connection state.
     */
    CONNECTED,  // 已连接信令
    /**
     * Closed connection state.
     */
    CLOSED,     // 断开连接
    /**
     * Error connection state.
     */
    ERROR       // 断开连接, 异常

}
