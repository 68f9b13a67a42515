/*
 * Names the two socket transports the code can run on, KCP or TCP.
 */
package com.pingan.pfmcwebrtclib.mode;

/**
 * 当前的socket类型：TCP或KCP
 */
public enum SocketType {
    KCP,
    TCP
}
