/*
 * Static hub that relays Polycom events to whichever listeners are registered: a PolycomCallback
 * for call state and hang-ups, and a MeetingControlCallback for meeting closure and attendee media
 * changes. Signal handlers call the static methods, and each method drops the event when its
 * listener is null. State updates are posted through PAManager.post, while leave-meeting and
 * meeting-control events run on the caller's thread. reset clears both listeners.
 */
package com.pingan.pfmcwebrtclib.polycom;

import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.meeting.MeetingControlCallback;
import com.pingan.pfmcwebrtclib.meeting.PFMCAttendeeMCMediaStateModel;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;

public class PolycomManager {
	/**
	 * Shared by every caller in the process; only one listener is held at a time, and setCallback
	 * replaces any earlier one.
	 */
	private static PolycomCallback callback;
	private static MeetingControlCallback meetingControlCallback;
	
	public static void reset() {
		meetingControlCallback = null;
		Lsdk.methodPoint("PolycomManager", "reset");
		callback = null;
	}

	public static void setCallback(PolycomCallback _callback) {
		Lsdk.methodPoint("PolycomManager", "setCallback", _callback);
		callback = _callback;
	}

	/**
	 * Tags CONNECT with the current user's uid from PAManager.data() before posting it.
	 */
	public static void notifyConnected() {
		PolycomState state = PolycomState.CONNECT.setUid(PAManager.data()
				.getUid());
		postPolycomState(state);

	}

	/**
	 * Logs the state before the null check, so it is recorded even with no listener.
	 */
	public static void postPolycomState(final PolycomState state) {

		Lsdk.writersdkpoint(null, "polycom", "onPolycomState(PolycomState->"
				+ state.name() + ")");
		if (callback == null) {
			return;
		}
		PAManager.post(new Runnable() {

			@Override
			public void run() {
				// Checked again because reset or setCallback may run between posting and running
				// the Runnable.
				if (callback == null) {
					return;
				}
				callback.onPolycomState(state);

			}
		});
	}

	public static void onMeetingClosed(
			PFMCMeetingClosedCode PFMCMeetingClosedCode) {
		if (meetingControlCallback != null) {
			meetingControlCallback
					.didReceiveMeetingClosedFromMC(PFMCMeetingClosedCode);
		}
	}

	public static void onAttendeeMediaState(
			PFMCAttendeeMCMediaStateModel model) {
		if (meetingControlCallback != null) {
			meetingControlCallback.didReceiveAttendeeMediaStateChangeFromMC(model);
		}
	}

	public static void setMeetingControlCallback(
			MeetingControlCallback meetingControlCallback) {
		PolycomManager.meetingControlCallback = meetingControlCallback;
	}

	/**
	 * Delivered synchronously on the calling thread, unlike postPolycomState.
	 */
	public static void onLeaveMeeting(String memid, HangupCode code) {
		Lsdk.methodPoint("PolycomManager", "onLeaveMeeting", memid, code);
		if (callback == null) {
			return;
		}
		callback.onLeaveMeeting(memid, code);
	}
}
