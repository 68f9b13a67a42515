/*
 * Engine contract for a Polycom conference call. It combines the RTC and room engine operations
 * with dialing a conference number, entering its password, hanging up, switching the call mode
 * through the server, and attaching the state, meeting-control and remote-renderer targets.
 */
package com.pingan.pfmcwebrtclib.polycom;

import com.pingan.pfmc.callback.SwitchCallModeCallback;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.RTCBaseEngine;
import com.pingan.pfmcwebrtclib.engine.RoomEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingControlCallback;

public interface PolycomEngine extends RTCBaseEngine, RoomEngine {

	void makePolycomCall(String confNO);

	boolean inputPolycomConferencePwd(String confPwd);

	void setCallback(PolycomCallback callback);

	void hangUp();
	
	void switchCallModeForServer(CallType mode, SwitchCallModeCallback callback);

	void setPolycomControlCallback(MeetingControlCallback callback);
	
	void setRemoteRenderer(RendererView renderer);
}
