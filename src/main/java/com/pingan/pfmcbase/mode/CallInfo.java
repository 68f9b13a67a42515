/*
 * Serializable record of a call's destination user, room number and connection type, all printed
 * by toString.
 */
package com.pingan.pfmcbase.mode;

import java.io.Serializable;

public class CallInfo implements Serializable {

    public String dstUserId;
    public String roomNo;
    public ConnectType type;

    @Override
    public String toString() {
        return "CallInfo{" +
                "dstUserId='" + dstUserId + '\'' +
                ", roomNo='" + roomNo + '\'' +
                ", type=" + type +
                '}';
    }
}
