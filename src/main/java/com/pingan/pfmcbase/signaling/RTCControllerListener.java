/*
 * Callback through which an implementer receives the RTCController to use.
 */
package com.pingan.pfmcbase.signaling;

import com.pingan.pfmcbase.rtc.RTCController;

public interface RTCControllerListener {

        void setRtcController(RTCController rtcController);
}
