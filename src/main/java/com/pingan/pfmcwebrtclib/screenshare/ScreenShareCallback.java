/*
 * Callback contract for being told that screen sharing was closed locally.
 */
package com.pingan.pfmcwebrtclib.screenshare;

import com.pingan.pfmcbase.callback.Callback;

public interface ScreenShareCallback extends Callback {


    /**
     * Local close screen share.
     */
    void onLocalClose();


}
