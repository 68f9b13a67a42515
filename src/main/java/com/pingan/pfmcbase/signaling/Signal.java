/*
 * Shared string constants for the signaling protocol: upper-case names identify commands, and
 * underscore-prefixed names are message field keys or values.
 */
package com.pingan.pfmcbase.signaling;

public interface Signal {

	/**
	 * Connection lifecycle and one-to-one call setup commands.
	 */
	String OPENWS = "OPENWS";  //长连接成功
	String CLOSEWS = "CLOSEWS";  //关闭长连接
	String HEARTBEAT = "HEARTBEAT";  //心跳
	String OFFER = "OFFER";  //offer
	String ANSWER = "ANSWER";  //回复
	String ICECANDIDATE = "ICECANDIDATE";  //IP地址
	String MCUCALL = "MCUCALL";  //呼叫mcu
	String MCUHANGUP = "MCUHANGUP";  //挂断mcu
	String REMOTEPIC = "REMOTEPIC"; //截图请求
	String SWITCHMODE = "SWITCHMODE"; //切换模式
	String CANCEL = "CANCEL"; //取消呼叫
	String PARSEERR = "PARSEERR"; //数据解析错误
	String MESSAGE = "MESSAGE"; //文字消息

	/**
	 * Room management commands.
	 */
	String CREATEROOM = "CREATEROOM";   //创建房间
	String REMOVEROOM = "REMOVEROOM"; //删除房间
	String ADDROOM = "ADDROOM";  //加入房间
	String LEAVEROOM = "LEAVEROOM";  //离开房间
	String ACCEPT = "ACCEPT";  //加入房间同意
	String INVITEROOM = "INVITEROOM";  //邀请成员加入
	String CALLOUT = "CALLOUT";  //拨出
	String CALLQUEUE = "CALLQUEUE";  //排队取号
	String INROOM = "INROOM";  //加入房间

	/**
	 * In-call control commands.
	 */
	String SWITCHRATIO = "SWITCHRATIO";  //切换分辨率
	String CONFIRM = "CONFIRM";  //确认
	String RESTARTICE = "RESTARTICE";  //重启ice
	String WEBRTCUP = "WEBRTCUP";  //webrtc连接成功
	String MCUDIGIT = "MCUDIGIT";  //mcu dtmf
	String SWITCHCALL = "SWITCHCALL";  //切换流

	/**
	 * User list, chat, scheduling and upload commands.
	 */
	String GETUSERLIST = "GETUSERLIST";  //获取列表
	String ROOMMESSAGE = "ROOMMESSAGE";  //房间消息
	String SWITCHONCHAT = "SWITCHONCHAT";  //切换音视频
	String ORDERMEETING = "ORDERMEETING";  //预定会议
	String UPLOADURL = "UPLOADURL"; //通知上传地址
	String GETROOMUSERLIST = "GETROOMUSERLIST";  //房间列表

	/**
	 * PSTN and media status commands.
	 */
	String PSTNCALL = "PSTNCALL";  //pstn
	String PSTNHANGUP = "PSTNHANGUP";  //挂断pstn
	String MEDIAMUTESTATUS = "MEDIAMUTESTATUS";  //媒体静音状态
	String PUBLISHSUCCESSFULLY = "PUBLISHSUCCESSFULLY";  //发布成功

	/**
	 * Meeting administration commands.
	 */
	String CANCELMEETING = "CANCELMEETING";  //取消会议
	String CHANGEPRESENTER = "CHANGEPRESENTER";  //设置主持人
	String LOCKMEETING = "LOCKMEETING";  //锁定会议
	String GETENCODING = "GETENCODING";  //获取编码
	String NOTIFYCUSTOMER = "NOTIFYCUSTOMER";  //通知客户申请人员
	String NOTIFYSTAFF = "NOTIFYSTAFF";  //通知员工申请人员
	String UPDATESTATU = "UPDATESTATU";  //更新状态
	String SILENCE = "SILENCE";  //个人静音

	String SILENCEALL = "SILENCEALL";  //全体静音

	String REMOVEATTENDEE = "REMOVEATTENDEE";  //移除会议人员

	/**
	 * Status replies and recording and subscription commands.
	 */
	String PSTNSTATUS = "PSTNSTATUS";  //pstn状态返回
	String POLYCOMSTATUS = "POLYCOMSTATUS";  //polycom状态返回
	String STARTRECORD = "STARTRECORD";  //录制
	String STOPRECORD = "STOPRECORD";  //关闭录制
	String SUBSCRIBE = "SUBSCRIBE";  //订阅
	String UNSUBSCRIBE = "UNSUBSCRIBE";  //取消订阅

	/**
	 * Message field keys begin here; the value can differ from the constant's casing, as in
	 * _roomID holding "roomId".
	 */
	String NULL = "";
	String _hangupCode = "hangupCode";
	String _phones = "phones";
	String _roomNo = "roomNo";
	String _sessionId = "sessionId";
	String _needMcu = "needMcu";
	String _deviceType = "deviceType";
	String _android = "android";
	String _polycomNo = "polycomNo";
	String _dstUserId = "dstUserId";
	String _content = "content";
	String _roomType = "roomType";
	String _roomID = "roomId";
	String _roomMaxSize = "roomMaxSize";
	String _ask = "ask";
	String _dstLabel = "dstLabel";
	String _data = "data";
	String _command = "command";
	String _state = "state";
	String _flag = "flag";
	String _label = "label";
	String _silence = "silence";
	String _dstUserIds = "dstUserIds";
	String _subUserIds = "subUserIds";
	String _lock = "lock";
	String _presenterId = "presenterId";
	String _subject = "subject";
	String _startTime = "startTime";
	String _duration = "duration";
	String _relayObj = "relayObj";
	String _queueNo = "queueNo";
	String _audio = "audio";
	String _video = "video";
	String _type = "type";
	String _sequence = "sequence";
	/**
	 * ERROREVENT is a command name placed among the field keys.
	 */
	String ERROREVENT = "ERROREVENT";
	String _maxVideoRecvBandWidth = "maxVideoRecvBandWidth";
	String _sdp = "sdp";
	String _client = "client";
	String _open = "open";
	String _failed = "failed";
	String _close = "close";
	String _answer = "answer";
	String _offer = "offer";
	String _candidate = "candidate";
	String _restartICE = "restartICE";
	String _sdpMLineIndex = "sdpMLineIndex";
	String _sdpMid = "sdpMid";
	String _ratio = "ratio";
	String _callType = "callType";
	String SCREENSHARE = "SCREENSHARE";//屏幕共享
	String CAMERASWITCHCHANGE = "CAMERASWITCHCHANGE";//前后摄像头切换
	/**
	 * Interface fields are implicitly public static final, so the explicit final has no effect.
	 */
	final String _accept = "accept";
	final String _inRoom = "inRoom";
	final String TRANSFERICE = "TRANSFERICE";
	/**
	 * Whiteboard commands.
	 */
	final String WHITEBOARD = "WHITEBOARD";//白板事件
	final String ADDWHITEBOARD = "ADDWHITEBOARD";//添加白板
	final String DRAWWHITEBOARD  = "DRAWWHITEBOARD";//绘画
	final String CREATEWHITEBOARD = "CREATEWHITEBOARD";//创建白板
	final String LEAVEWHITEBOARD = "LEAVEWHITEBOARD";//离开白板
	final String CLEARWHITEBOARD = "CLEARWHITEBOARD";//清空白板
	final String RECALLWHITEBOARD = "RECALLWHITEBOARD";//撤销白板
	String _usersessionId = "usersessionId";
	String SYNCWHITEBOARD = "SYNCWHITEBOARD";
	/**
	 * N and Y are the textual flag values.
	 */
	String N = "N";
	String Y = "Y";
    String _fileName = "fileName";
    String _agenNo = "agenNo";

}
