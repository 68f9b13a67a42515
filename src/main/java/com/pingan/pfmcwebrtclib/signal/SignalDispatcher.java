/*
 * Receives each raw signaling text from the socket, records it, and routes it to the handler
 * family for the active connection type, using the command, the result code and the current call
 * state. onMessage first handles session-level codes and the OPENWS handshake, either of which can
 * end processing early. It then calls dispatchCommand and afterwards reports a state named after
 * the command and its outcome to StateManager. dispatchCommand splits messages three ways: those
 * without a resultCode go to dispatchToMeeting, successful replies to dispatchToP2P, and failed
 * ones to handleFailure. An invitation stored by handleIncomingCall is what a later CANCEL is
 * matched against.
 */
package com.pingan.pfmcwebrtclib.signal;

import android.os.Build;
import android.text.TextUtils;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.PFMCConfig;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.log.Monitor;
import com.pingan.pfmcbase.log.SDKPoint;
import com.pingan.pfmcbase.log.TimeStamp;
import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.ConnectType;
import com.pingan.pfmcbase.mode.PFMCURL;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcbase.rtc.RTCController;
import com.pingan.pfmcbase.signaling.Signal;
import com.pingan.pfmcbase.socket.PfmcSocketData;
import com.pingan.pfmcbase.state.PFMCStateCode;
import com.pingan.pfmcbase.state.ResultCode;
import com.pingan.pfmcbase.state.State110;
import com.pingan.pfmcbase.state.StateData;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcbase.util.RequestData;
import com.pingan.pfmcwebrtclib.PAManager;
import com.pingan.pfmcwebrtclib.StateNotifier;
import com.pingan.pfmcwebrtclib.meeting.MeetingManager;
import com.pingan.pfmcwebrtclib.meeting.MeetingRoomEvents;
import com.pingan.pfmcwebrtclib.state.RoomState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ouzd.content.TZContent;
import ouzd.util.TZApp;
import ouzd.util.TZNetwork;

public class SignalDispatcher implements Signal, PFMCStateCode {
	/**
	 * Marker values that stay in place when a message has no data or no resultCode. A resultCode
	 * equal to selfSendResultCode therefore means the server pushed the message rather than
	 * answering a request, and that decides the routing in dispatchCommand.
	 */
	private final String selfSendResultData = "SelfSendResultData"; //标记自己发送数据
	private final String selfSendResultCode = "SelfSendResultCode"; //标记自己发送数据

	private boolean ready = true;
	/**
	 * These three handlers serve the isPloycom connection type: the first takes pushed signals,
	 * the second successful replies, and the adapter failed replies.
	 */
	private com.pingan.pfmcwebrtclib.polycom.PolycomSignalHandler polycomSignalHandler = new com.pingan.pfmcwebrtclib.polycom.PolycomSignalHandler(); //宝利通信令
	private com.pingan.pfmcwebrtclib.polycom.PolycomRoomSignalHandler polycomRoomSignalHandler = new com.pingan.pfmcwebrtclib.polycom.PolycomRoomSignalHandler(); //宝利通信令
	private com.pingan.pfmcwebrtclib.polycom.PolycomSignalAdapter polycomSignalAdapter = new com.pingan.pfmcwebrtclib.polycom.PolycomSignalAdapter(); //宝利通信令

	/**
	 * Takes pushed signals whenever the room state is LEAVEROOM or the connection type matches no
	 * other branch; p2pRoomSignalHandler plays the same role for successful replies.
	 */
	private BaseSignalingHandler baseSignalingHandler = new com.pingan.pfmcwebrtclib.p2p.P2PSignalHandler();
	private com.pingan.pfmcwebrtclib.p2p.P2PRoomSignalHandler p2pRoomSignalHandler = new com.pingan.pfmcwebrtclib.p2p.P2PRoomSignalHandler(); //房间事件控制
	/**
	 * These three serve connections that are Janus, have an MCU room type or are MCU_MIX: this one
	 * takes pushed signals, multiRoomHandler successful replies, and multiSignalingEvents failed
	 * INVITEROOM and OFFER replies only.
	 */
	private com.pingan.pfmcwebrtclib.multi.MultiSignalingHandler multiSignalingHandler = new com.pingan.pfmcwebrtclib.multi.MultiSignalingHandler(); //房间事件控制
	private com.pingan.pfmcwebrtclib.multi.MultiRoomHandler multiRoomHandler = new com.pingan.pfmcwebrtclib.multi.MultiRoomHandler(); //房间事件控制
	private com.pingan.pfmcwebrtclib.multi.MultiSignalingEvents multiSignalingEvents = new com.pingan.pfmcwebrtclib.multi.MultiSignalingEvents(); //房间事件控制

	/**
	 * Meeting connections: pushed signals, successful replies and failed replies go to these three
	 * handlers in that order.
	 */
	private com.pingan.pfmcwebrtclib.meeting.MeetingSignalingHandler meetingSignalingHandler = new com.pingan.pfmcwebrtclib.meeting.MeetingSignalingHandler();
	private MeetingRoomEvents meetingRoomEvents = new MeetingRoomEvents();
	private com.pingan.pfmcwebrtclib.meeting.MeetingEventsDefault meetingEventsDefault = new com.pingan.pfmcwebrtclib.meeting.MeetingEventsDefault();

	//超方会议
	private com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingSignalingHandler superMeetingSignalingHandler = new com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingSignalingHandler();
	/**
	 * With the handler above, these serve isSuperMeeting connections: pushed signals, successful
	 * replies and failed replies in that order.
	 */
	private com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingMessageHandler superMeetingMessageHandler = new com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingMessageHandler();
	private com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingSignalingEvents superMeetingSignalingEvents = new com.pingan.pfmcwebrtclib.supermeeting.SuperMeetingSignalingEvents();

	//pstn 呼出请求 pstn取消呼出
	private com.pingan.pfmcwebrtclib.pstn.PstnSignalHandler pstnSignalHandler = new com.pingan.pfmcwebrtclib.pstn.PstnSignalHandler();

	/**
	 * Hands one RTCController to every handler field that accepts one, the pstn handler through
	 * setRtcController. polycomSignalAdapter is the only handler field not given it.
	 */
	public void setPeerConnectionClient(RTCController rtcController) {
		baseSignalingHandler.setPeerConnectionClient(rtcController);
		p2pRoomSignalHandler.setPeerConnectionClient(rtcController);
		multiSignalingHandler.setPeerConnectionClient(rtcController);
		multiRoomHandler.setPeerConnectionClient(rtcController);
		multiSignalingEvents.setPeerConnectionClient(rtcController);
		meetingRoomEvents.setPeerConnectionClient(rtcController);
		meetingSignalingHandler.setPeerConnectionClient(rtcController);
		meetingEventsDefault.setPeerConnectionClient(rtcController);
		polycomRoomSignalHandler.setPeerConnectionClient(rtcController);
		polycomSignalHandler.setPeerConnectionClient(rtcController);

		pstnSignalHandler.setRtcController(rtcController);

		superMeetingSignalingHandler.setPeerConnectionClient(rtcController);
		superMeetingMessageHandler.setPeerConnectionClient(rtcController);
		superMeetingSignalingEvents.setPeerConnectionClient(rtcController);
	}

	/**
	 * 处理收到的信令
	 *
	 * @param content 信令内容
	 */
	public void onMessage(String content) {
		// Heartbeats only refresh the heartbeat mark. Other messages are logged as a result when
		// they carry resultCode, otherwise as received. These are substring tests on the raw text,
		// so a key name appearing inside any value also matches.
		if (!content.contains("HEARTBEAT")) {
			if (content.contains("resultCode")) {
				Lsdk.writersdkpoint("result", content);
			} else {
				Lsdk.writersdkpoint("receive", content);
			}
		} else {
			SDKPoint.setReceiveHeartbeat();
		}
		// A CLOSEWS message notifies the socket close but still passes through the parsing and
		// dispatch below.
		if (content.contains("CLOSEWS")) {
			StateNotifier.notifyWebsocketClosed();
		}
		// Invalid JSON is logged here and processing still goes on. dispatchCommand then fails its
		// own parse, and the state step below ends with sequence "0" and no state.
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (content.contains("command")) {
				try {
					//sessionId无效
					if (content.contains("resultCode")) {
						// A true return from handleResultCode means the message belongs to a stale
						// session or a hung-up call, so nothing more is done with it.
						String resultCode = jsonObject.optString("resultCode");
						if (handleResultCode(jsonObject, resultCode)) return;
					}
					// Failure codes may also come nested as data.reason.code. If data or reason is
					// missing, the get calls throw; the inner catch logs this and skips the OPENWS
					// check, but dispatch continues.
					if (content.contains("reason")) {
						String resultCode = jsonObject.getJSONObject("data").getJSONObject("reason").optString("code");
						if (handleResultCode(jsonObject, resultCode)) return;
					}
					//OPENWS--SDK 内部调用
					if ("OPENWS".equals(jsonObject.getString("command"))) {
						// Only the handshake carrying data returns true and stops here; a bare
						// OPENWS reply falls through to dispatchCommand.
						if (handleOpenWs(content, jsonObject)) return;

					}
				} catch (Exception exception) {
					Lsdk.err(exception);
				}
			}
		} catch (Exception e) {
			Lsdk.err(e);
		}

		// p2p 请求信令处理   业务和sdk 通用信令分发
		dispatchCommand(content);

		// Second parse of the same text reports the overall outcome to StateManager after the
		// handlers have run; sequence stays "0" when absent or unparsable.
		String command = null;
		String sequence = "0";
		String state = null;
		String dstUserId = "";
		try {
			JSONObject jsonObject = new JSONObject(content);
			String data = selfSendResultData;
			String resultMsg = selfSendResultCode;
			command = jsonObject.getString("command");
			if (jsonObject.toString().contains("resultCode")) {
				resultMsg = jsonObject.getString("resultCode");
				// For example, command OFFER with resultCode 0000 yields OFFER_success and any
				// other code OFFER_failure; the name is lowercased before it is reported.
				state = command + ("0000".equals(resultMsg) ? "_success" : "_failure");
			}
			if (content.contains("sequence")) {
				sequence = jsonObject.getString("sequence");
				try {
					// data is read as a string, so a nested object becomes its JSON text, and the
					// dstUserId check below searches that text.
					if (jsonObject.toString().contains("data")) {
						data = jsonObject.getString("data");
					}
				} catch (Exception e) {
				}


				//面试 自己成功 失败
				try {
					if (data.contains("dstUserId")) {
						dstUserId = new JSONObject(data).getString("dstUserId");
						// When data names a dstUserId and the message is not a success, a per-user
						// state is reported: the command name for a pushed message, otherwise the
						// failure code itself.
						if (!"0000".equals(resultMsg)) { //自己失败
							if (selfSendResultCode.equals(resultMsg)) {
								StateManager.state(command, dstUserId, "", new StateData().setUid(dstUserId).setCid(sequence));
							} else {
								StateManager.state(resultMsg, dstUserId, "", new StateData().setUid(dstUserId).setCid(sequence));
							}

						}
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			sequence = "0";
		}

		// Runs only for replies, since state is set only when resultCode is present; dstUserId
		// stays empty unless data named one.
		if (state != null) {
			//非面试自己的成功以命令_success 作为状态  发送命令需要以命令_failure  作为状态
			StateManager.state(state.toLowerCase(), dstUserId, "", new StateData().setUid(dstUserId).setCid(sequence));
		}
	}

	/**
	 * Returns true only for the full handshake carrying data, after storing the session details it
	 * holds. Otherwise it treats the message as a reply and returns false.
	 */
	private boolean handleOpenWs(String content, JSONObject jsonObject) throws JSONException {
		if (content.contains("OPENWS") && content.contains("data")) {
			Lsdk.writersdkpoint("Socket连接成功");
			JSONObject dataobj = jsonObject.getJSONObject("data");
			// Session id, user name, uid and credential are all required keys. A missing one
			// throws out to onMessage's inner catch, which skips the remaining handshake steps.
			PFMCBase.data().setSessionId(dataobj.getString("sessionId"));
			PFMCBase.data().isValidSessionId = true;
			PFMCBase.data().setUsername(dataobj.getString("username"));
			PFMCBase.data().setUid(dataobj.getString("userId"));//设置uid
			PFMCBase.data().credential = dataobj.getString("credential");
			if (content.contains("mediaGateMode")) {
				PFMCBase.data().setMediaGateMod(dataobj.getString("mediaGateMode"));
			}
			if (content.contains("interMonitorUrl")) {
				PFMCURL.setMonitorUrl(dataobj.getString("interMonitorUrl"));
			}
			if (content.contains("echoCancellation")) {
				PFMCConfig.echoCancellation(dataobj.getString("echoCancellation"));
			}
			// The TURN address lists are appended to, not replaced, so a repeated handshake adds
			// to what earlier ones stored.
			JSONArray interTurns = dataobj.getJSONArray("interTurns");
			if (interTurns != null) {
				for (int i = 0; i < interTurns.length(); i++) {
					PFMCBase.data().interTurns.add(interTurns.getString(i));
				}
			}
			JSONArray intraTurns = dataobj.getJSONArray("intraTurns");
			if (intraTurns != null) {
				for (int i = 0; i < intraTurns.length(); i++) {
					PFMCBase.data().intraTurns.add(intraTurns.getString(i));
				}
			}
			try {
				// When present, the sd value switches to the software decoder only for the string
				// "true". Errors here are logged and do not stop the handshake.
				if (content.contains("sd")) {
					PFMCConfig.setSoftwareDecoder("true".equals("" + dataobj.getString("sd")));
				}
			} catch (Exception e) {
				Lsdk.err(e);
			}
			try {
				// The recording flag and the login time share one try, so a missing isRecord also
				// skips setting the login time.
				Monitor.isRecord = "true".endsWith(dataobj.getString("isRecord"));
				Lsdk.setLoginTime(Long.parseLong(dataobj.getString("timestamp")));
			} catch (Exception e) {
				Lsdk.err(e);
			}
			// Must follow the isRecord assignment above, since createMonitorLogFile checks that
			// flag.
			createMonitorLogFile();
			Lsdk.writersdkpoint("socket seessid 连接成功");
			StateNotifier.notifyWebsocketConnected();
			SDKPoint.setReceiveHeartbeat();
			StateManager.state(State110.sendHeartbeat);
			PFMCBase.data().isValidSessionId = true;
			return true;
		} else {
			// Success needs both code 0000 and that exact resultMsg text; it revalidates the
			// session and restarts all peer connections. Any other reply reports openwsFail with
			// the server message.
			if ("0000".equals(jsonObject.getString("resultCode")) && "成功".equals(jsonObject.getString("resultMsg"))) {
				Lsdk.writersdkpoint("socket seessid 连接成功");
				SDKPoint.setReceiveHeartbeat();
				StateManager.state(State110.sendHeartbeat);
				StateNotifier.notifyWebsocketConnected();
				PFMCBase.data().isValidSessionId = true;
				PAManager.restartAllPeerConnections();
			} else {
				try {
					StateManager.state(State110.openwsFail.setMsg(jsonObject.getString("resultMsg")));
				} catch (Exception e) {
					Lsdk.err(e);
				}
			}
		}
		return false;
	}

	/**
	 * Returns true when the message must be dropped. LOGIN_REPEAT only sets the flag and notifies,
	 * then lets processing go on.
	 */
	private boolean handleResultCode(JSONObject jsonObject, String code) throws JSONException {
		if (ResultCode.LOGIN_REPEAT.getCode().equals(code)) {
			PfmcSocketData.setLoginRepeat(true);
			StateNotifier.notifyLoginRepeat();
		} else if (ResultCode.SESSION_INVALD.getCode().equals(code) || ResultCode.SESSION_TIMEOUT.getCode().equals(code)) {
			// The message's own sessionId is required, and a missing one throws out to onMessage.
			// A new token is requested before the checks below, so even a dropped message triggers
			// a request.
			String sessionId = jsonObject.getString("sessionId");
			//sdk 自动获取token
			RequestData.createToken(true);
			// A session code for a session other than the stored, non-empty one is stale and
			// ignored; for example, stored abc with message xyz returns true.
			if (!TextUtils.isEmpty(PFMCBase.data().getSessionId()) && !PFMCBase.data().getSessionId().equals(sessionId)) {
				return true;
			}
			// After hang-up the code is ignored and the session flag is left untouched.
			if (PfmcSocketData.socketData().isIshandup()) {
				return true;
			}
			PFMCBase.data().isValidSessionId = false;
			if (ResultCode.SESSION_INVALD.getCode().equals(code)) {
				StateNotifier.notifyWsSessionFailure();
			} else if (ResultCode.SESSION_TIMEOUT.getCode().equals(code)) {
				StateNotifier.notifyWsSessionTimeout();
			}
		} else if (ResultCode.SIGN_AUTH_FAIL.getCode().equals(code)) {
			if (PfmcSocketData.socketData().isIshandup()) {
				return true;
			}
			//token 超过一定时间后清除并重新请求
			if (PFMCURL.getTokentime() > 5000) {
				// When getTokentime exceeds 5000, the saved and in-memory tokens are cleared
				// before a fresh one is requested.
				PFMCURL.saveTokenToSp(null);
				PFMCBase.data().setToken(null);
				RequestData.createToken(false);
			}
			StateNotifier.notifyWssignAuthFail();
			PFMCBase.data().isValidSessionId = false;
		}
		return false;
	}

	/**
	 * Routes one message by its result code and the current connection. It returns early for
	 * whiteboard and pstn commands, MESSAGE, and pushed ROOMMESSAGE.
	 */
	private void dispatchCommand(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			String command = jsonObject.getString("command");
			// Whiteboard commands skip all logging and routing here; onMessage still reports their
			// state afterwards.
			switch (command) {
				//白板信息
				case "CREATEWHITEBOARD":
				case "ADDWHITEBOARD":
				case "SYNCWHITEBOARD":
				case "LEAVEWHITEBOARD":
				case "DRAWWHITEBOARD":
				case "RECALLWHITEBOARD":
				case "CLEARWHITEBOARD":
					return;
				case "ADDROOM":
					TimeStamp.stopAddRoom();
					break;
				default:
					break;
			}
			// Without data or resultCode the marker values remain, so the data.contains checks
			// below run against the marker text and find nothing.
			String data = selfSendResultData;
			String resultCode = selfSendResultCode;
			String state = null;
			if (jsonObject.toString().contains("resultCode")) {
				resultCode = jsonObject.getString("resultCode");
				state = command + ("0000".equals(resultCode) ? "_success" : "_failure");
			}
			if (jsonObject.toString().contains("data")) {
				data = jsonObject.getString("data");
			}
			//校验信息
			String sequence = "0";
			String dstUserId = "";
			// With a sequence, dstUserId falls back to PAManager's remote uid when data does not
			// name one.
			if (content.contains("sequence")) {
				sequence = jsonObject.getString("sequence");
				try {
					if (data.contains("dstUserId")) {
						dstUserId = new JSONObject(data).getString("dstUserId");
					}
				} catch (Exception e) {
				}
				try {
					//统计信息
					if ("ICECANDIDATE".equals(command)) {
						TimeStamp.stopSice(sequence);
						TimeStamp.stopXice(sequence);
					}
					//网络耗时，只记录成功的耗时
					long sendTime = Long.parseLong(sequence.substring(0, 13));
					// The first 13 characters of sequence are taken as the send time, in the same
					// unit as Lsdk.currentTime(): a receive time 250 greater gives 250. A sequence
					// shorter than 13 characters throws here; this is logged and also skips the
					// remote-uid fallback.
					long receiveTime = Lsdk.currentTime();
					long time = receiveTime - sendTime;
					if ("0000".endsWith(resultCode)) {
						PAManager.setNetworkConsumingTime(time);
					}
					if (TZContent.isEmpty(dstUserId)) {
						dstUserId = PAManager.state().getRemoteUid();
					}
				} catch (Exception e) {
					Lsdk.err(e);
				}
			} else {
				try {
					if (data.contains("dstUserId")) {
						dstUserId = new JSONObject(data).getString("dstUserId");
					}
				} catch (Exception e) {
					Lsdk.err(e);
				}
			}
            /*过滤大量心跳打印*/
			if (!"HEARTBEAT".equals(command)) {
				//打印收到的信令  无resultCode为服务端主动下发
				if (selfSendResultCode.equals(resultCode)) {
					// Pushed messages are logged as received signals and replies as results;
					// heartbeats are not logged.
					com.pingan.pfmcrtc.media.RtcLogger.receivedSignal(dstUserId, command, sequence);
				} else {
					com.pingan.pfmcrtc.media.RtcLogger.resultSignal(dstUserId, command, sequence);
				}
			}

			switch (command) {
				case "ADDROOM":
				case "INROOM":
					// ADDROOM and INROOM go to the pstn handler only when data mentions pstn, and
					// then continue through the routing below.
					if (data.contains("pstn")) {
						pstnSignalHandler.dispatchSignal(command, data, resultCode);
					}
					break;
				//pstn 信令
				case "PSTNCALL":
				case "PSTNHANGUP":
				case "ERROREVENT":
				case "PSTNSTATUS":
					// Pstn commands are handled only by the pstn handler, created again if null,
					// and go no further.
					if (pstnSignalHandler == null) {
						pstnSignalHandler = new com.pingan.pfmcwebrtclib.pstn.PstnSignalHandler();
					}
					pstnSignalHandler.dispatchSignal(command, data, resultCode);
					return;
			}

			//普通消息
			if (handleMessageCommand(command, resultCode, data)) return;

			//普通会议业务
			if ("ROOMMESSAGE".equals(command) && selfSendResultCode.equals(resultCode)) {
				// A pushed ROOMMESSAGE goes to the room message callback with sender, user type
				// and content, each null when absent. Replies to one's own ROOMMESSAGE fall
				// through to the routing below.
				try {
					JSONObject dataJson = new JSONObject(data);
					String roomUserType = data.contains("roomUserType") ? dataJson.getString("roomUserType") : null;
					String messageContent = data.contains("content") ? dataJson.getString("content") : null;
					if (PAManager.getRoomMessageCallback() != null) {
						PAManager.getRoomMessageCallback().onMessage(dstUserId, roomUserType, messageContent);
					}
				} catch (Exception e) {
					Lsdk.err(e);
				}
				return;
			}
			// Three-way split into pushed messages, successful replies and everything else. Code
			// 0441 first notifies meeting error -1800 for dstUserId before the failure handling.
			if (selfSendResultCode.equals(resultCode)) {
				dispatchToMeeting(command, data);
			} else if ("0000".endsWith(resultCode)) {
				dispatchToP2P(command, data);
			} else {
				if ("0441".equals(resultCode)) {
					MeetingManager.notifyMeetingErrorCode(dstUserId, -1800);
				}
				handleFailure(jsonObject, command, resultCode, data);
			}
		} catch (JSONException e) {
			Lsdk.err(e);
		}
	}

	/**
	 * Consumes every MESSAGE and returns true. Only pushed ones reach the message callback, so
	 * replies to one's own MESSAGE sends go nowhere.
	 */
	private boolean handleMessageCommand(String command, String resultCode, String data) {
		if ("MESSAGE".equals(command)) {
			if (selfSendResultCode.equals(resultCode) && PAManager.getMessageCallback() != null) {
				PAManager.getMessageCallback().onMessage(data);
			}
			return true;
		}
		return false;
	}

	private void dispatchToMeeting(String command, String data) {
		// Timing marks for ANSWER and OFFER are taken before routing.
		if ("ANSWER".equals(command)) {
			TimeStamp.stopSanswer();
		}

		if ("OFFER".equals(command)) {
			TimeStamp.stopXOffer();
			TimeStamp.startXpeer();
		}

		// INVITEROOM, CANCEL and WHITEBOARD are handled the same way for every connection. The
		// rest go to the first matching condition, so LEAVEROOM state wins over connection type,
		// and Janus or MCU wins over the meeting checks.
		if ("INVITEROOM".equals(command)) {
			handleIncomingCall(data);
		} else if ("CANCEL".equals(command)) {
			handleCancel(data);
		} else if ("WHITEBOARD".equals(command)) {
			MeetingManager.setWhiteBoardData(data);
		} else if (PAManager.state().getRoomState() == RoomState.LEAVEROOM) {
			baseSignalingHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isJanus() || PAManager.state().getConnectType().getRoomType() == RoomType.MCU || PAManager.state().getConnectType() == ConnectType.MCU_MIX) {
			multiSignalingHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isMeeting()) {
			meetingSignalingHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isSuperMeeting()) {
			superMeetingSignalingHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isPloycom()) {
			polycomSignalHandler.dispatch(command, data);
		} else {
			baseSignalingHandler.dispatch(command, data);
		}
	}

	/**
	 * Handles successful replies with the same order of checks as dispatchToMeeting, but with the
	 * reply-side handler of each family.
	 */
	private void dispatchToP2P(String command, String data) {
		if ("OFFER".equals(command)) {
			TimeStamp.stopSOffer();
		}
		if ("ANSWER".equals(command)) {
			TimeStamp.stopXanswer();
		}
		//p2p 请求信令处理            ---执行请求的结果（回复）业务处理
		if (PAManager.state().getRoomState() == RoomState.LEAVEROOM) {
			p2pRoomSignalHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isJanus() || PAManager.state().getConnectType().getRoomType() == RoomType.MCU || PAManager.state().getConnectType() == ConnectType.MCU_MIX) {
			multiRoomHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isMeeting()) {
			meetingRoomEvents.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isSuperMeeting()) {
			superMeetingMessageHandler.dispatch(command, data);
		} else if (PAManager.state().getConnectType().isPloycom()) {
			polycomRoomSignalHandler.dispatch(command, data);
		} else {
			p2pRoomSignalHandler.dispatch(command, data);
		}
	}

	/**
	 * Passes the failure to the failure handler of the active connection type. P2P connections,
	 * and Janus or MCU ones for commands other than INVITEROOM and OFFER, get no handler call but
	 * still get the state report below.
	 */
	private void handleFailure(JSONObject jsonObject, String command, String resultCode, String data) throws JSONException {
		if (PAManager.state().getConnectType().isPloycom()) {
			polycomSignalAdapter.dispatchEvent(command, data, resultCode);
		} else if (PAManager.state().getConnectType().isJanus() || PAManager.state().getConnectType().getRoomType() == RoomType.MCU || PAManager.state().getConnectType() == ConnectType.MCU_MIX) {
			if ("INVITEROOM".equals(command)) {
				multiSignalingEvents.dispatch(command, data);
			} else if ("OFFER".equals(command)) {
				multiSignalingEvents.dispatch(command, data);
			}
		} else if (PAManager.state().getConnectType().isMeeting()) {
			meetingEventsDefault.dispatchEvent(command, data);
		} else if (PAManager.state().getConnectType().isSuperMeeting()) {
			superMeetingSignalingEvents.dispatchCommand(command, data);
		}

		String msg = "";
		if (jsonObject.toString().contains("resultMsg")) {
			msg = jsonObject.getString("resultMsg");
			Lsdk.writersdkpoint(command, msg);
		}
		String uid = null;
		try {
			uid = jsonObject.getJSONObject("data").getString("dstUserId");
		} catch (Exception e) {

		}
		// sequence is required: if it is missing, the JSONException reaches dispatchCommand's
		// catch and no state is reported. uid stays null when data.dstUserId is absent.
		String sequence = jsonObject.getString("sequence");
		StateManager.state(resultCode, uid, msg, new StateData().setUid(uid).setCid(sequence));
	}

	/*
	 * 被叫保存被叫信息
	 */
	public void handleIncomingCall(String content) {
		// Reads the caller's dstUserId, room number and connect type from an INVITEROOM. The
		// receive-call callback hears of every invitation, but the invitation is kept for cancel
		// matching only when the room state is LEAVEROOM, which then moves it to
		// RECEIVEINVITATION.
		try {
			JSONObject jsonObject = new JSONObject(content);
			CallInfo callInfo = new CallInfo();
			callInfo.dstUserId = jsonObject.getString("dstUserId");
			callInfo.roomNo = jsonObject.getString("roomNo");
			callInfo.type = ConnectType.getConnectType(jsonObject.getString("roomType"), jsonObject.getString("callType"));
			if (PAManager.getReceiveCall() != null) {
				PAManager.getReceiveCall().onReceiveCall(callInfo);
			}
			if (PAManager.state().getRoomState() == RoomState.LEAVEROOM) {
				PAManager.state().setRoomState(RoomState.RECEIVEINVITATION);
				this.callInfo = callInfo;
			}
		} catch (JSONException e) {
			Lsdk.err(e);
		}
	}

	/**
	 * Last invitation accepted while the room state was LEAVEROOM; handleCancel compares against
	 * it.
	 */
	private CallInfo callInfo;

	/*
	 * 被叫取消
	 */
	public void handleCancel(String content) {
		// A CANCEL ends the pending call only if four things hold: an invitation is stored,
		// dstUserId is non-empty, it equals the stored one, and the room is still
		// RECEIVEINVITATION. Then the P2P, multi and meeting listeners are all notified.
		try {
			JSONObject jsonObject = new JSONObject(content);
			String dstUserId = jsonObject.getString("dstUserId");
			//不是记录的被叫，dstUserId不一致
			if (callInfo == null) {
				return;
			}
			if (TZContent.isEmpty(dstUserId)) {
				return;
			}
			if (!dstUserId.equals(callInfo.dstUserId)) {
				return;
			}
			if (PAManager.state().getRoomState() != RoomState.RECEIVEINVITATION) {
				return;
			}

            /*清除被叫信息*/
			com.pingan.pfmcwebrtclib.p2p.P2PManager.onCanceledInCall();
			com.pingan.pfmcwebrtclib.multi.MultiCallbackDispatcher.notifyCanceledInCall();
			MeetingManager.notifyCanceledMeeting();


		} catch (JSONException e) {
			Lsdk.err(e);
		}
	}


	/**
	 * Runs only when Monitor.isRecord is set. It calls Monitor.zip(false) first, then opens a new
	 * log file whose header JSON holds the package id, app version and name, IP address, device
	 * model, OS release, SDK version and native RTC version.
	 */
	public void createMonitorLogFile() {
		if (Monitor.isRecord) {
			Monitor.zip(false);
			try {
				String json = "{\"ID\":\"" + PFMCBase.app().getPackageName() + "\",\"AV\":\"" + TZApp.getAppVersionName() + "\",\"AN\":\"" + TZApp.getAppName() + "\",\"AI\":\"" + TZNetwork.getIPAddress(true) + "\",\"DT\":\"" + android.os.Build.MODEL + "\",\"OS\":\"" + Build.VERSION.RELEASE + "\",\"SV\":\"1.4.6" + ".06221545" + "\",\"WV\":\"" + PFMCBase.data().getRtcNativeVersion() + "\"}";
				Monitor.newLogUlFile(json);
			} catch (Exception e) {
				Lsdk.err(e);
			}
		}
	}
}
