/*
 * Routes PSTN signaling events to parsers that turn each JSON payload into PstnState objects and
 * pass them through notifyState. notifyState marks accepted users on the RTC controller and then
 * forwards the state to PstnManager. Call results, status updates, hang-up results and room user
 * lists each produce one state per user entry, while room-entry events record PSTN user ids in
 * PAManager data. setRtcController must be called before an accepted state arrives, because
 * notifyState uses the controller without a null check.
 */
package com.pingan.pfmcwebrtclib.pstn;

import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.Signal;
import com.pingan.pfmcwebrtclib.PAManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ouzd.content.TZContent;

public class PstnSignalHandler implements Signal {

	protected RTCController rtcController;

	public void setRtcController(RTCController rtcController) {
		this.rtcController = rtcController;
	}

	/**
	 * Event names are matched exactly, and a null event throws NullPointerException. The code
	 * argument is passed on only for PSTNHANGUP.
	 */
	public void dispatchSignal(String event, String data, String code) {
		switch (event) {
		  case "PSTNCALL":
			handlePstnCall(data);
			break;
		case "PSTNSTATUS":
			handlePstnStatus(data);
			break;
		case "ERROREVENT":
			handleErrorEvent(data);
			break;
		case "PSTNHANGUP":
			handlePstnHangup(data, code);
        case "ADDROOM":
			handleAddRoom(data);
			break;
            case "INROOM":
                handleInRoom(data);
                break;
		default:
			break;
		}
	}

    /**
     * Only users whose roomUserType is pstn are recorded. A missing dstUserId or roomUserType
     * throws, is logged, and records nothing.
     */
    public void handleInRoom(String data){
        try {
            JSONObject json = new JSONObject(data);
            String dstuid=json.getString("dstUserId");
            if ("pstn".equals(json.getString("roomUserType"))) {
                PAManager.data().addPstnuid(dstuid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


	/**
	 * For each "pstn" user in the list, this reads pstnStatus and userId from that user's
	 * entry.
	 */
	public void handleAddRoom(String data) {
		try {
			JSONObject json = new JSONObject(data);
			// The text is checked for users before the array is read. Each entry is fetched as a
			// string and parsed as its own JSON object; a bad entry is logged and skipped, and
			// later entries are still processed.
			if (data.contains("users")) {
				JSONArray array = json.getJSONArray("users");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					try {
					    JSONObject pstnjson=new JSONObject(array.getString(i));
						 if("pstn".equals(pstnjson.getString("roomUserType"))){
                             PstnState state = new PstnState();
                             state.setCode(pstnjson.getString("pstnStatus"));
                             state.setUserId(pstnjson.getString("userId"));
                             notifyState(state);
                         }
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void handlePstnHangup(String data, String code) {
		// Acts only when the event code is 1108; any other code is ignored. Each pstncallResult
		// entry yields one state with code, msg and userId. The catch wraps the whole loop, so the
		// first bad entry ends it.
		if ("1108".equals(code)) {
			try {
				JSONObject json = new JSONObject(data);
				JSONArray result = json.getJSONArray("pstncallResult");
				if (result == null) {
					return;
				}
				int len = result.length();
				for (int i = 0; i < len; i++) {
					JSONObject resultJSON = result.getJSONObject(i);
					PstnState state = new PstnState();
					state.setCode(resultJSON.getString("code"));
					state.setMsg(resultJSON.getString("msg"));
					state.setUserId(resultJSON.getString("userId"));
					notifyState(state);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Reads the result array for every event. For example, two entries with codes ringing and
	 * accepted give RINGING and then ACCEPTED, and the second also marks that user accepted on the
	 * controller.
	 */
	private void handlePstnCall(String data) {
		try {
			JSONObject json = new JSONObject(data);
			JSONArray result = json.getJSONArray("result");
			if (result == null) {
				return;
			}
			int len = result.length();
			for (int i = 0; i < len; i++) {
				JSONObject resultJSON = result.getJSONObject(i);
				PstnState state = new PstnState();
				state.setCode(resultJSON.getString("code"));
				state.setMsg(resultJSON.getString("msg"));
				state.setUserId(resultJSON.getString("userId"));
				notifyState(state);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handlePstnStatus(String data) {
		try {
			JSONObject json = new JSONObject(data);
			String uid = json.getString("dstUserId");
			String status = json.getString("status");
			PstnState state = new PstnState();

			state.setCode(status);

			state.setUserId(uid);
			// The status goes through PstnStateCode, so an unrecognized status still dispatches as
			// UNKNOWN. States whose user id TZContent.isEmpty reports as empty are not dispatched.
			if(!TZContent.isEmpty(state.getUserId())){
			notifyState(state);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The controller is updated before the listener runs, so a listener reacting to ACCEPTED sees
	 * the controller already changed. Using == is valid for enum constants.
	 */
	private void notifyState(PstnState state) {
		if(state.getCode()==PstnStateCode.ACCEPTED){
			rtcController.setPstnaccepted(state.getUserId());
		}
		PstnManager.dispatchState(state);
	}

	private void handleErrorEvent(String data) {

	}
}
