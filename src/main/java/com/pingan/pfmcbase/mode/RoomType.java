/*
 * Enumerates room kinds, each carrying a protocol string; these differ from the constant names
 * (MIX gives "mcu-mix"), so use getContent rather than name().
 */
package com.pingan.pfmcbase.mode;

public enum RoomType {
    P2P("p2p"),
    MCU("mcu"),
    MIX("mcu-mix"),
    SIMULCAST("mcu-simulcase"),
    MEETING("meeting"),
    JANUSROOM("janus-room"),
    JANUSMEETING("janus-meeting"),
    JANUSPOLYCOM("janus-polycom"),
    SUPER_JANUS_MEETING("super-janus-meeting")
    ;
    private String content;
    RoomType(String content) {
        this.content=content;
    }

    public String getContent(){
        return content;
    }
}
