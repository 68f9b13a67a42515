/*
 * Listener for Polycom call results: call state changes and per-member hang-up pushes, both
 * delivered through PolycomManager.
 */
package com.pingan.pfmcwebrtclib.polycom;

import com.pingan.pfmcbase.callback.Callback;
import com.pingan.pfmcwebrtclib.engine.HangupCode;

public interface PolycomCallback extends Callback {

	void onPolycomState(PolycomState state);
	
	void onLeaveMeeting(String memid, HangupCode code);//挂断推送回调
	
}
