package com.pingan.pfmcrtc.remote;

/**
 * PCType
 * Purpose:PeerConnectionController的类型
 */
public enum PCType {
    //本地连接
    LOCAL,
    //远端连接
    REMOTE,
    /**
     * The third kind of controller, used for the screen-sharing connection.
     */
    SCREENSHARING
}
