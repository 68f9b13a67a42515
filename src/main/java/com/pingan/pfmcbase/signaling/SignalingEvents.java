/*
 * Inbound signaling callbacks, each handed the raw server message text; extending Signal gives
 * implementors the command and key constants unqualified.
 */
package com.pingan.pfmcbase.signaling;

import com.pingan.pfmcbase.rtc.RTCController;

public interface SignalingEvents extends Signal{

	/**
	 * Supplies the RTC controller that inbound offers, answers and candidates are applied to.
	 */
	void setPeerConnectionClient(RTCController client);

	void iceCandidate(String message);

	void offer(String message);
	/**
	 * Unlike the other callbacks, this one receives a room ID rather than a message body.
	 */
	void confirm(String roomID);

	void answer(String message);

	void cancel(String message);

	void switchCall(String message);

	void switchOnChat(String message);

	void remotePic(String message);

	void message(String message);

	void addRoom(String message);

	void createRoom(String message);

	void upLoadUrl(String message);

	void leaveRoom(String message);

	void removeRoom(String message);

	void inviteRoom(String message);

	void getRoomUserlist(String message);

	void getUserList(String message);

	void acceptRoom(String message);

	void closeWs(String message);

	void onChannelError(String description);
}
