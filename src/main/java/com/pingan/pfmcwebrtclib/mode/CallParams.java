/*
 * Holds the settings of one call; getCallType maps callTypeName "video" to the video type and
 * every other value, null included, to audio.
 */
package com.pingan.pfmcwebrtclib.mode;

import com.pingan.pfmcbase.mode.CallType;

public class CallParams {
    public String callTypeName;
    public String sessionId;
    public boolean muted;
    public boolean cameraOn;
    public String roomNo;

    public CallType getCallType(){
        return "video".equals(callTypeName) ? CallType.video : CallType.audio;
    }
}
