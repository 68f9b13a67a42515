/*
 * Two server modes, each holding a fixed room-type string: MCU returns "mcu" and SFU returns
 * "janus-room".
 */
package com.pingan.pfmcwebrtclib.state;

public enum ServerMode {

    /**
     * Mcu server mode.
     */
    MCU("mcu"),

    /**
     * Sfu server mode.
     */
    SFU("janus-room");

    private String roomType;

    ServerMode(String type) {
        roomType = type;
    }

    public String getRoomType() {
        return roomType;
    }
}
