/*
 * Lifecycle states of the signaling socket; PfmcSocketData starts at CLOSED.
 */
package com.pingan.pfmcbase.socket;

public enum  SocketState {
    CONNECTING,
    CONNECTED,
    CLOSED,
    ERROR
}
