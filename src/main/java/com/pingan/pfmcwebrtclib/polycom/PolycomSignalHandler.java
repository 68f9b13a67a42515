/*
 * Parses Polycom signaling payloads and turns them into WebRTC and listener actions. SDP answers
 * and ICE candidates go to the inherited rtcController. Media mute status lists become attendee
 * media state events, and leave-room and remove-room messages become hang-up and meeting-closed
 * notifications through PolycomManager. Malformed JSON is caught in each handler, so a bad message
 * is dropped rather than thrown to the caller.
 */
package com.pingan.pfmcwebrtclib.polycom;

import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.RtcSessionDescription;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.meeting.PFMCAttendeeMCMediaStateModel;
import com.pingan.pfmcwebrtclib.meeting.PFMCMeetingClosedCode;
import com.pingan.pfmcwebrtclib.signal.BaseSignalingHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolycomSignalHandler extends BaseSignalingHandler {

	/**
	 * Base dispatch runs first for every type; afterwards only MEDIAMUTESTATUS is mapped to index
	 * 0 and routed to handleMediaStates.
	 */
	@Override
	public void dispatch(String type, String data) {
		super.dispatch(type, data);
		int m = -1;
		switch (type) {
		case "MEDIAMUTESTATUS":
			m = 0;
			break;
		default:
			break;
		}
		switch (m) {
		case 0:
			handleMediaStates(data);
			break;

		default:
			break;
		}
	}

	/**
	 * Does nothing until a controller is set. The payload must hold relayObj with type and sdp
	 * strings; a missing field throws JSONException and the answer is dropped.
	 */
	@Override
	public void answer(String data) {
		if (rtcController != null) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject relayObj = json.getJSONObject("relayObj");
				RtcSessionDescription sdp = new RtcSessionDescription(
						relayObj.getString("type"),
						relayObj.getString("sdp"));
				rtcController.setRemoteDescription(sdp, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads sdpMLineIndex, sdpMid and candidate from relayObj; if any is missing, the candidate is
	 * never added.
	 */
	@Override
	public void iceCandidate(String data) {
		if (rtcController != null) {
			try {
				JSONObject json = new JSONObject(data);
				JSONObject relayObj = json.getJSONObject("relayObj");
				int label = relayObj.getInt("sdpMLineIndex");
				String id = relayObj.getString("sdpMid");
				String candidateStr = relayObj.getString("candidate");
				// str candidate convert to rtcIceCandidate object.
				RtcIceCandidate candidate = new RtcIceCandidate(id, label,
						candidateStr);
				// add to connection.
				rtcController.addRemoteIceCandidate(candidate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * If the payload or its details array fails to parse, nothing is reported. Each entry is
	 * handled on its own and a bad entry is skipped silently, so three entries where the second
	 * lacks opType yield two notifications.
	 */
	public void handleMediaStates(String data) {
		JSONArray jsonArray;
		try {
			JSONObject json = new JSONObject(data);
			jsonArray = json.getJSONArray("details");
		} catch (Exception e) {
			return;
		}
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			try {
				PFMCAttendeeMCMediaStateModel state = new PFMCAttendeeMCMediaStateModel();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				state.setClosed(jsonObject.getString("status")); //  是否关闭 	false,true
				state.setId(jsonObject.getString("objId"));  //对象id uid 或 群ID
				state.setMcMediaType(jsonObject.getString("mediaType"));//多媒体类型 	audio,video
				state.setModelType(jsonObject.getString("opType"));//modeliType
				PolycomManager.onAttendeeMediaState(state);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void leaveRoom(String data) {
		try {
			JSONObject json = new JSONObject(data);
			String uid = json.getString("dstUserId");
			// Stays normal when hangupCode is absent, unreadable or not 0, 1 or 2, and the
			// contains check runs on the raw text. A missing dstUserId aborts before any
			// notification.
			HangupCode PFMCHangupCode = HangupCode.PFMCHangupNormal;
			if (data.contains("hangupCode")) {
				try {
					String codes = json.getString("hangupCode");

					if ("0".equals(codes)) {
						PFMCHangupCode = HangupCode.PFMCHangupNormal;// 正常挂断
					} else if ("1".equals(codes)) {
						PFMCHangupCode = HangupCode.PFMCHangupException;// 异常
					} else if ("2".equals(codes)) {
						PFMCHangupCode = HangupCode.PFMCHangupMC;// mc强制关
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			PolycomManager.onLeaveMeeting(uid, PFMCHangupCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeRoom(String data) {
		JSONObject json;
		try {
			json = new JSONObject(data);
			// Without the word reason anywhere in the text, nothing is reported.
			if (!data.contains("reason")) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			JSONObject reason = json.getJSONObject("reason");
			String code = reason.getString("code");
			reason.getString("message");
			// Only code 0815 maps to closed-by-MC; any other code reports unknown. If reason, code
			// or message is missing, getString throws and the event is dropped.
			if ("0815".equals(code)) {
				PolycomManager
						.onMeetingClosed(PFMCMeetingClosedCode.PFMCMeetingClosedByMC);
			} else{
				PolycomManager
				.onMeetingClosed(PFMCMeetingClosedCode.PFMCMeetingClosedUnknown);
			}
		} catch (Exception e) {
		}

	}
}
