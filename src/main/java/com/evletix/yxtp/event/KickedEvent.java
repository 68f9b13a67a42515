/*
 * Carries a message string with the kicked-device event; the field is private and has no setter,
 * so it stays as constructed.
 */
package com.evletix.yxtp.event;

/**
 * 设备被踢掉
 * 用于onEvent
 */
public class KickedEvent {
    private String kickedMsg;
    public KickedEvent(String kickedMsg){
        this.kickedMsg = kickedMsg;
    }

    public String getKickedMsg() {
        return kickedMsg;
    }
}
