package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;

/**
 * Views the network quality matrix interface
 */
public interface PFMCChatQualityCallback extends Callback{

    /**
     * Returns the network state of the meeting currently
     *
     * @param peerId Opposite terminal peerId
     * @param chatQuality
     */
    void onPFMCChatQuality(String peerId, PFMCChatQuality chatQuality);

}
