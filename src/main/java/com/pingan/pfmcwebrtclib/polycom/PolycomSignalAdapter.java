/*
 * Signaling event sink for the Polycom path in which the room-join result is turned into listener
 * state. addRoom converts the Polycom number error result code into a NUMBERERROR state and posts
 * it through PolycomManager. dispatchEvent maps an event name onto this class's handlers.
 */
package com.pingan.pfmcwebrtclib.polycom;

import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.SignalingEvents;
import com.pingan.pfmcbase.state.ResultCode;
import com.pingan.pfmcwebrtclib.PAManager;

public class PolycomSignalAdapter implements SignalingEvents {
	private RTCController rtcController;
	private boolean enabled = true;

	@Override
	public void setPeerConnectionClient(RTCController rtcController) {
		this.rtcController = rtcController;
	}

	@Override
	public void onChannelError(String data) {
	}

	@Override
	public void offer(String data) {
	}

	@Override
	public void answer(String data) {
	}

	@Override
	public void iceCandidate(String data) {
	}

	@Override
	public void message(String data) {
	}

	@Override
	public void confirm(String data) {
	}

	@Override
	public void remotePic(String data) {
	}

	@Override
	public void closeWs(String data) {
	}
	
	/**
	 * Receives the result code rather than the payload, because dispatchEvent passes its code
	 * argument here. Any other code is ignored, and a null code is ignored too, since equals is
	 * called on the constant's code.
	 */
	@Override
	public void addRoom(String data) {
		if (ResultCode.POLYCOMNO_EXCEPTION.getCode().equals(data)) {
			PolycomState state = PolycomState.NUMBERERROR
					.setUid(PAManager.data().getUid());
			PolycomManager.postPolycomState(state);
		}
	}
	

	@Override
	public void upLoadUrl(String data) {
	}

	@Override
	public void createRoom(String data) {
	}

	@Override
	public void removeRoom(String data) {
	}

	@Override
	public void leaveRoom(String data) {
	}

	@Override
	public void inviteRoom(String data) {
	}

	@Override
	public void acceptRoom(String data) {
	}

	@Override
	public void getRoomUserlist(String data) {
	}

	@Override
	public void getUserList(String data) {
	}

	@Override
	public void switchCall(String data) {
	}

	@Override
	public void cancel(String data) {
	}

	@Override
	public void switchOnChat(String data) {
	}

	/**
	 * Switching on a null event throws NullPointerException. OFFER goes to offer with the payload
	 * and ADDROOM goes to addRoom with the code; every other listed name, and any unknown name,
	 * only breaks.
	 */
	public void dispatchEvent(String event, String data, String code) {
		switch (event) {
		case "OFFER": {
			offer(data);
		}
			break;
		case "ANSWER":
			break;

		case "ADDROOM": {
			addRoom(code);
		}
			break;

		case "ICECANDIDATE":
			break;

		case "MESSAGE":
			break;

		case "CONFIRM":
			break;

		case "REMOTEPIC":
			break;

		case "CLOSEWS":
			break;

		case "UPLOADURL":
			break;

		case "REMOVEROOM":
			break;

		case "INVITEROOM":
			break;

		case "ACCEPT":
			break;

		case "SWITCHCALL":
			break;

		case "CANCEL":
			break;

		case "SWITCHONCHAT":
			break;

		default:
			break;
		}
	}
}
