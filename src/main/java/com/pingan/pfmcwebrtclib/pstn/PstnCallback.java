/*
 * Listener that receives each PSTN state change forwarded by PstnManager.
 */
package com.pingan.pfmcwebrtclib.pstn;

import com.pingan.pfmcbase.callback.Callback;

public interface PstnCallback extends Callback {

    void onPstnCallback(PstnState pstnState);

}
