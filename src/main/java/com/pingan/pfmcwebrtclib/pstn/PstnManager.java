/*
 * Static holder of a single PstnCallback. dispatchState logs each state and forwards it
 * synchronously on the caller's thread, and does nothing when no callback is set or after reset.
 */
package com.pingan.pfmcwebrtclib.pstn;

import com.pingan.pfmcbase.log.Lsdk;

public class PstnManager {

	private static PstnCallback callback;

	public static void reset() {
		Lsdk.methodPoint("PstnManager", "reset");
		callback = null;
	}

	public static void setCallback(PstnCallback _callback) {
		Lsdk.methodPoint("PstnManager", "setCallback", _callback);
		callback = _callback;
	}

	public static void dispatchState(PstnState state) {
		Lsdk.methodPoint("PstnManager", "onPstnCallback", state);
		if (callback != null) {
			callback.onPstnCallback(state);
		}
	}
}
