/*
 * Outbound signaling contract: each method sends one request to the server, and most carry a
 * caller-chosen sequence number so replies can be matched.
 */
package com.pingan.pfmcbase.signaling;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcbase.mode.RtcIceCandidate;
import com.pingan.pfmcbase.mode.SwitchMultitrack;

import java.util.List;

public interface Signaling {

	 /**
	  * Sends an SDP offer or answer for one stream, flagging whether an MCU is needed and whether
	  * this is an MCU restart.
	  */
	 void sendDescription(final boolean isoffer, final String streamId,final boolean needMcu,
						  final String description, boolean isMcuRestart);

	 void sendHeartbeat();

	 void offer(final boolean isCerate, final String streamId, String description, boolean yuvData);
	 void answer(final String streamId, String description);
	 void iceCandidate(final String streamId, final RtcIceCandidate candidate);

	 void transferice(final String streamId);

	 void mcucall(final String sessionId,final String callType);

	 void restartice(final String streamId);

	 void confirm();

	 void cancel(final String streamId);

	 void switchCall(final String streamId);

	 void switchOnChat(final String streamId, CallType tye,
					   boolean holdCamera, boolean isStartup);

	 void remotePic(String userId, long seqno);

	 void message(String dstUserId, String message, long seqno);

	 void addRoomID(String roomID);

	 /**
	  * 推流请求
	  * */
	 void inRoom(String roomId);

	 /**
	  * The overloads differ in how much the caller specifies; the full forms take room ID,
	  * capacity or type, plus a sequence number.
	  */
	 void createRoom();

	 /**
	  * 创建房间
	  * */
	 void createRoom(String roomID, int roomMaxSize, long seqno);

	 void addRoom(String roomID, long seqno);

	 /**
	  * 加入房间
	  * */
	 void addRoom(String roomID, String roomType, long seqno);

	 void leaveRoom(String roomID, long seqno);

	 /**
	  * 离开房间
	  * */
	 void leaveRoom(String roomID, int hangupCode, long seqno);

	 /**
	  * 删除房间
	  * */
	 void removeRoom(String roomID, long seqno);

	 /**
	  * 邀请他人加入房间
	  * */
	 void inviteRoom(String dstUserId, long seqno);

	 /**
	  * Invites several users in one request where the single-ID form invites one.
	  */
	 void inviteRoom(List<String> userIds, long seqno);

	 void acceptRoom(String userId, boolean isAccept, long seqno);

	 void mcudigit(String streamId,final String param);

	 void switchmodel(CallType callType, long sequence);

	 /**
	  * Takes a SwitchMultitrack, whose setDstUserId has already split a screen-share suffix into
	  * the label.
	  */
	 void switchmultitrack(SwitchMultitrack data);

	 void ordermeeting(String topic, String startTime, int duration, List<String> callNoLists, long seqno);

	 void upLoadUrl(String url, String fileName);

	 void callOut();

	 void pstnHangup(List<String> pstnPhones, long seqno);

	 void callQueue();

	 void getRoomUserlist();

	 void cancelMeeting(String roomId, long seqno);

	 /**
	  * The list form limits muting to the given users.
	  */
	 void silence(boolean silence, final long seqno);

	 void silence(boolean silence, final List<String> subUserIds, final long seqno);

	 void changePresenter(String presenterId, long seqno);

	 void lockMeeting(boolean lock, long seqno);

	 void getencoding(final String streamId);

	 void roommessage(String message, long seqno);

	 void screenShare(boolean screenShare, long sequence);

	 void removePolycomAttendees(List<String> polycomNos, long sequence);

	 void camerasWitchChange(boolean frontFacing, long sequence);

	 void webrtcup(final String streamId);
	 void whiteBoard(boolean createBoard,String params);

	 void pstnCall(List<String> pstnPhones, long seqno);

	 void removeattendee(List<String> subUserIds, long seqno);
	 /**
	  * Startrecord is not imported, so it resolves from this package.
	  */
	 void startrecord(Startrecord startrecord, long seqno);
	 void stoprecord(long seqno);
	 void silenceall(boolean silenceall,  long seqno);
	 void subscribe(String dstUserId, String dstLabel,  long seqno);
	 void unsubscribe(String dstUserId, String dstLabel,  long seqno);
	 void reject(CallInfo callInfo, long sequence);
}
