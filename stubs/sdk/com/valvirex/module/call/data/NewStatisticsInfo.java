// Stand-in for the XY NemoSDK: call statistics (no media here, so only what the call itself knows).
package com.valvirex.module.call.data;

public class NewStatisticsInfo {
    public String callNumber;
    public int participantCount;
    public boolean audioMute;
    public boolean videoMute;
}
