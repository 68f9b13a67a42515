package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcrtc.mode.PeerCInfo;

/**
 * Delivers peer connection information.
 */
public interface PCInfoCallback extends Callback {
    /**
     * Called with the current peer connection information.
     */
    void onPeerCInfo(PeerCInfo connectionInfo);

}
