package com.pingan.pfmcbase.state;

/**
 * Status codes shared across the SDK: 100 means the request succeeded, 101 to 200 report request,
 * session, file, token and connection failures, and 601 to 607 report peer connection states.
 * Every field in an interface is implicitly public, static and final, and each is a compile-time
 * constant, so callers can use these values as switch case labels. The compiler also copies each
 * value into the code that uses it. If a number here changes, every module that reads it must be
 * recompiled, or it will go on seeing the old value. Callers match on the numbers, not on the
 * order of declaration, so the declaration order does not matter (603 is declared after 604, for
 * example). Any new code needs a number that no other constant here uses, or callers cannot tell
 * the two apart.
 */
public interface PFMCStateCode {


    /**
     * 成功处理完请求
     */
    int PFMCStateCodeSuccess = 100;



    /**
     * 未知错误
     */
    int PFMCStateCode_UnknownError = 101;


    /**
     * 登录异常
     */
    int PFMCStateCode_LoginException = 102;


    /**
     * 已经登录
     */
    int PFMCStateCode_AlreadyLogin = 103;

    /**
     * 已经注销
     */
    int PFMCStateCode_AlreadyLogout = 104;

    /**
     * 已注销异常
     */
    int PPFMCStateCode_LogoutException = 105;




    /**
     * 没找到目标
     */
    int PFMCStateCode_NotFindTarget = 106;



    /**
     * 房间不存在
     */
    int PFMCStateCode_RoomNotExist = 107;

    /**
     * 房间满了
     */
    int PPFMCStateCode_RoomIsFull = 108;


    /**
     * 已经在房间了
     */
    int PFMCStateCode_AlreadyInRoom = 109;


    /**
     * 不在房间
     */
    int PFMCStateCode_NotInRoom = 110;



    /**
     * 对方已离开房间
     */
    int PFMCStateCode_OtherExitRoom = 111;


    /**
     * 对方忙
     */
    int PFMCStateCode_OtherBusy = 112;


    /**
     * 会话失败
     */
    int PFMCStateCode_SessionFailure = 113;


    /**
     * 默认异常处理
     */
    int PFMCStateCode_HandlingDefaultExceptions = 114;


    /**
     * 系统错误
     */
    int PFMCStateCode_SystemError = 115;


    /**
     * WebScoket错误
     */
    int PFMCStateCode_WebSocketException = 116;


    /**
     * WebScoket中断
     */
    int PFMCStateCode_WebSocketInterruption = 117;

    /**
     * 服务繁忙
     */
    int PFMCStateCode_ManyJoin = 118;


    /**
     * 创建房间不足
     */
    int PFMCStateCode_InsufficientRoom = 119;


    /**
     * 上传文件类型错误
     */
    int PFMCStateCode_LogUploadTypeError = 120;


    /**
     * 文件内容为空
     */
    int PFMCStateCode_FileContentNullError = 121;


    /**
     * 创建文件失败
     */
    int PFMCStateCode_FileCreateError = 122;


    /**
     * 创建日志目录失败
     */
    int PFMCStateCode_FileDirCreateError = 123;


    /**
     * 文件不存在
     */
    int PFMCStateCode_FileNotExistError = 124;


    /**
     * 文件IO错误
     */
    int PFMCStateCode_FileIoError = 125;


    /**
     * 文件格式不对
     */
    int PFMCStateCode_FileTypeError = 126;


    /**
     * 发送offer失败
     */
    int PFMCStateCode_SendOfferFailure = 127;


    /**
     * 文件大小超出限制
     */
    int PFMCStateCode_FileSizeMaxError = 128;


    /**
     * 文件更新错误
     */
    int PFMCStateCode_FileUpdateError = 129;


    /**
     * janus机制异常
     */
    int PFMCStateCode_JanusError = 130;


    /**
     * janus 连接房间失败
     */
    int PFMCStateCode_JanusJoinRoomError = 131;


    /**
     * janus 重新建立ice发起重连
     */
    int PFMCStateCode_JanusResatrtIceError = 132;


    /**
     * janus ice重连失败
     */
    int PFMCStateCode_JanusIceError = 133;



    /**
     * PSTN CALL CREATE ERROR
     */
    int PFMCStateCode_PSTNCallError = 134;


    /**
     * Unauthorized operation meeting
     */
    int PFMCStateCode_UnauthorizedOperationMeeting = 135;

    /**
     * Failed to create meeting
     */
    int PFMCStateCode_FailureToCreateMeeting = 136;
    /**
     * 会议失败
     */
    int PFMCStateCode_FailureMeeting = 137;



    /**
     * 查询会议参数错误
     */
    int PFMCStateCode_QueryMeetingParametersErrorg = 138;
    /**
     * meeting is locked
     */
    int PFMCStateCode_MeetingLocked = 140;
    /**
     * 没有权限锁定会议
     */
    int PFMCStateCode_MeetingLockState = 141;
    /**
     * PSTN EXIST
     */
    int PFMCStateCode_PSTNCallExist = 142;
    /**
     * PSTN CALL INVITE
     */
    int PFMCStateCode_PSTNCallInvite = 143;
    /**
     * PSTN CALL PHONE ILLEGAL
     */
    int PFMCStateCode_PSTNCallPhoneIllegal = 144;
    /**
     * PSTN HANGUP NO SAME ROOM
     */
    int PFMCStateCode_PSTNHangupNoSameRoom = 145;
    /**
     * PSTN HANGUP ERROR
     */
    int PFMCStateCode_PSTNHangupError = 146;


    /**
     * 查询会议失败
     */
    int PFMCStateCode_QueryMeetingFailed = 139;


    /**
     * 切换主讲人失败
     */
    int PFMCStateCode_SwitchingPresenterFailure = 166;


    /**
     * peerconnection 连接断开
     */
    int PFMCStateCode_PeerConnectionDisconnected = 147;

    /**
     * peerconnection 连接关闭
     */
    int PFMCStateCode_PeerConnectionClosed = 148;



    /**
     * peerconnection 出错
     */
    int PFMCStateCode_PeerConnectionError = 149;


    /**
     * peerconnection ice connection closed
     */
    int PFMCStateCode_IceConnectionClosed = 150;


    /**
     * 创建videocapturer失败
     */
    int PFMCStateCode_CreateVideoCapturer = 151;

    /**
     * 请求token失败
     */
    int PFMCStateCode_CreateToken = 152;

    /**
     * 登录失败
     */
    int PFMCStateCode_Login = 153;


    /**
     * 获取全部会议用户失败
     */
    int PFMCStateCode_GetUserList = 154;

    /**
     * 调取pfmc多方会议的call log失败
     */
    int PFMCStateCode_getCallLog = 155;

    /**
     * 注销失败
     */
    int PFMCStateCode_LogOut = 156;

    /**
     * 刷新token失败
     */
    int PFMCStateCode_RefreshToken = 157;


    /**
     * 登录过期
     */
    int PFMCStateCode_LoginCredentialsOverdue = 158;


    /**
     * 创建socket失败
     */
    int PPFMCStateCode_SocketConnectFail = 159;


    /**
     * 无网络失败
     */
    int PFMCStateCode_IsNotNetwork = 160;

    /**
     * 被请对方的SIP忙
     */
    int PFMCStateCode_PolycomnoBusy = 161;

    /**
     * 无法获取用户信息
     */
    int PFMCStateCode_UnableGetUsers = 162;



    /**
     * 非空闲状态 对方均已在呼叫或通话中
     */
    int PFMCStateCode_NonIdleState = 163;

    /**
     * 客户在队列中排队
     */
    int PFMCStateCode_CustomersQueuing = 164;

    /**
     * 呼叫队列超时
     */
    int PFMCStateCode_CallQueueingTimeout = 165;

    /**
     * 初始化audioSource失败
     */
    int PFMCStateCode_initAudioSourceError = 167;


    /**
     * 不合法的Polycom号码
     */
    int PFMCStateCode_NotRealPolycomNumber = 168;


    /**
     * 请求参数为空
     */
    int PFMCStateCode_ParameterEmpty = 169;


    /**
     * offer不合法
     */
    int PFMCStateCode_OfferInvald = 170;


    /**
     * 被请的SIP号码错误
     */
    int PFMCStateCode_CallNumberError = 171;

    /**
     * other hung up 对方挂断
     */
    int PFMCStateCode_otherHungUp = 172;


    /**
     * 关联不上会议信息
     */
    int PFMCStateCode_AccessConferenceFailure = 173;


    /**
     * 入参不合法
     */
    int PFMCStateCode_InputParamIllegal = 174;

    /**
     * 操作超时
     */
    int PFMCStateCode_OperateTimeout = 175;


    /**
     * WS连接数超过限制
     */
    int PFMCStateCode_WSConnectionOutoLimited = 176;


    /**
     * DST已经有坐席邀请
     */
    int PFMCStateCode_DstInvited = 177;


    /**
     * 会议未开始
     */
    int PFMCStateCode_MeetingNotStart = 178;


    /**
     * CC返回坐席切换状态码错误
     */
    int PFMCStateCode_CCStaffSwitchstatusError = 179;


    /**
     * 入参 answer不合法
     */
    int PFMCStateCode_AnswerInvald = 180;
    /**
     * 入参 candidate不合法
     */
    int PFMCStateCode_IcecandidateInvald = 181;


    /**
     * DST异常 结果实体为空
     */
    int PFMCStateCode_MCUSendNull = 182;

    /**
     * DST异常 其他异常
     */
    int PFMCStateCode_MCUException = 183;
    /**
     * DST异常  Token不合法
     */
    int PFMCStateCode_TokenInvald = 184;
    /**
     * DST异常  会话超时
     */
    int PFMCStateCode_SessionTimeout = 185;
    /**
     * DST异常  会话正忙
     */
    int PFMCStateCode_SessionBusy = 186;
    /**
     * DST异常  会话不合法
     */
    int PFMCStateCode_DSTSessionInvald = 187;

    /**
     * DST异常  会话超时
     */
    int PFMCStateCode_DSTSessionTimeout = 188;

    /**
     * DST异常  会话busy
     */
    int PFMCStateCode_DSTSessionBusy = 189;

    /**
     * DST异常  没有业务配置信息
     */
    int PFMCStateCode_NotBusinessConfigInfo = 190;


    /**
     * DST异常  创建secretkey失败
     */
    int PFMCStateCode_CreateSecretkeyFail = 191;

    /**
     * DST异常  secretkey比较失败
     */
    int PFMCStateCode_SecretkeyCompareFail = 192;

    /**
     * DST异常  创建token失败
     */
    int PFMCStateCode_CreateYokenError = 193;

    /**
     * token解密失败
     */
    int PFMCStateCode_TokenDecryptFail = 194;


    /**
     * sha加密失败
     */
    int PFMCStateCode_ShaEncryptError = 195;

    /**
     * token过期
     */
    int PFMCStateCode_TokenExpiry = 196;

    /**
     * token已经验证成功
     */
    int PFMCStateCode_TokenAuthed = 197;


    /**
     * 系统未授权
     */
    int PFMCStateCode_SysNotAuth = 198;


    /**
     * 会议视频不存在或者已经被删除
     */
    int PFMCStateCode_RoomVideoFileNot = 199;

    /**
     * 会议共享屏幕已经打开
     */
    int PFMCStateCode_ScreenShareOpened = 200;


    /**
     * peerconnection newed
     */
    int PFMCStateCode_PeerNew = 601;



    /**
     * peerconnection connecting
     */
    int PFMCStateCode_PeerChecking= 602;


    /**
     * peerconnection completed
     */
    int PFMCStateCode_PeerCompleted = 604;


    /**
     * peerconnection connected
     */
    int PFMCStateCode_PeerConnected= 603;


    /**
     * peerconnection failed
     */
    int PFMCStateCode_PeerFailed = 605;


    /**
     * peerconnection disconnect
     */
    int PFMCStateCode_PeerDisconnected = 606;


    /**
     * peerconnection closed
     */
    int PFMCStateCode_PeerClosed = 607;

}
