/*
 * Five connection states, NEW through REMOVE; the enum carries no fields or behavior.
 */
package com.pingan.pfmcrtc.mode;

public enum ICEState {
    NEW,
    CONNECTED,
    DISCONNECTED,
    ERROR,
    REMOVE
}
