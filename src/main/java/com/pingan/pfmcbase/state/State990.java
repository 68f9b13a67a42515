/*
 * Pairs int codes in the 990xxxx range with ResultCode values. Each constant is built from a code,
 * chained through applyResultCode, and, when it should reach the user, through setImportant(true).
 * The hundreds digits group the codes by area: login, rooms, meetings, signaling payloads and MCU,
 * calls, keys and tokens, file upload, sessions, SFU work, customer queues, PSTN, POLYCOMNO, audio
 * activity, recording, and generic failures. StateManager dispatches a matched state to every SDK
 * listener, but it hands a state to the app callback only when isImportant is true. For constants
 * without setImportant, that depends on PFMCState's default or on a later enablePFMCStateCode
 * call.
 */
package com.pingan.pfmcbase.state;

public class State990 extends PFMCState {

    private State990(int code) {
        super(code);
    }

    /**
     * Success applies ResultCode.SUCCESS and has no setImportant call, so it is dispatched to the
     * SDK listeners in the same way as any failure state.
     */
    public final static PFMCState Success = new PFMCState(9900000).applyResultCode(ResultCode.SUCCESS);

    /**
     * Login codes: a repeated login and a login exception are flagged important, while
     * AlreadyLogout at 9900120 is not flagged here.
     */
    public final static PFMCState AlreadyLogin = new PFMCState(9900100).applyResultCode(ResultCode.LOGINED).setImportant(true);
    public final static PFMCState LoginException = new PFMCState(9900101).applyResultCode(ResultCode.LOGIN_EXCEPTION).setImportant(true);
    public final static PFMCState AlreadyLogout = new PFMCState(9900120).applyResultCode(ResultCode.LOGOUTED);
    /**
     * NotFindTarget stands alone at 9900200 and applies NOTFOUND_DST.
     */
    public final static PFMCState NotFindTarget = new PFMCState(9900200).applyResultCode(ResultCode.NOTFOUND_DST).setImportant(true);

    /**
     * Room codes fill 99003xx. The entries from 9900300 to 9900305 apply plain ROOM_ ResultCode
     * values and those from 9900312 to 9900314 apply DST_-prefixed ones. Every entry in this block
     * except ManyJoin is flagged important.
     */
    public final static PFMCState RoomNotExist = new PFMCState(9900300).applyResultCode(ResultCode.ROOM_NOT_EXIST).setImportant(true);
    public final static PFMCState RoomIsFull = new PFMCState(9900301).applyResultCode(ResultCode.ROOM_FULL).setImportant(true);
    public final static PFMCState AlreadyInRoom = new PFMCState(9900302).applyResultCode(ResultCode.ROOM_IN).setImportant(true);
    public final static PFMCState NotInRoom = new PFMCState(9900303).applyResultCode(ResultCode.ROOM_OUT).setImportant(true);
    public final static PFMCState ManyJoin = new PFMCState(9900304).applyResultCode(ResultCode.ROOM_MULTI_INVITE);
    public final static PFMCState InsufficientRoom = new PFMCState(9900305).applyResultCode(ResultCode.ROOM_NOT_ENOUGH).setImportant(true);
    public final static PFMCState TagAlreadyInRoom = new PFMCState(9900312).applyResultCode(ResultCode.DST_ROOM_IN).setImportant(true);
    public final static PFMCState TagExitRoom = new PFMCState(9900313).applyResultCode(ResultCode.DST_ROOM_OUT).setImportant(true);
    public final static PFMCState DstInvited = new PFMCState(9900314).applyResultCode(ResultCode.DST_INVITED).setImportant(true);

    /**
     * Meeting codes run from 9900320 to 9900330. The no-right, create, cancel, locked, not-started
     * and screen-share entries are flagged important, while the query, lock-state and
     * presenter-switch failures are not.
     */
    public final static PFMCState UnauthorizedOperationMeeting = new PFMCState(9900320).applyResultCode(ResultCode.MEETING_NO_RIGHT).setImportant(true);
    public final static PFMCState FailureToCreateMeeting = new PFMCState(9900321).applyResultCode(ResultCode.MEETING_CREATE_ERROR).setImportant(true);
    public final static PFMCState FailureMeeting = new PFMCState(9900322).applyResultCode(ResultCode.MEETING_CANCEL_ERROR).setImportant(true);
    public final static PFMCState QueryMeetingParametersError = new PFMCState(9900323).applyResultCode(ResultCode.MEETING_QUERY_PARAM_ERROR);
    public final static PFMCState QueryMeetingFailed = new PFMCState(9900324).applyResultCode(ResultCode.MEETING_QUERY_ERROR);
    public final static PFMCState MeetingLocked = new PFMCState(9900325).applyResultCode(ResultCode.MEETING_HAD_LOCK).setImportant(true);
    public final static PFMCState MeetingLockState = new PFMCState(9900326).applyResultCode(ResultCode.MEETING_LOCK_ERROR);
    public final static PFMCState SwitchingPresenterFailure = new PFMCState(9900327).applyResultCode(ResultCode.MEETING_CHANGE_PRESENTER_ERROR);
    public final static PFMCState MeetingNotStart = new PFMCState(9900328).applyResultCode(ResultCode.MEETING_NOT_START).setImportant(true);
    public final static PFMCState ScreenShareOpened = new PFMCState(9900330).applyResultCode(ResultCode.SCREEN_SHARE_OPENED).setImportant(true);

    /**
     * Offer, answer and ICE candidate codes step by ten (9900400, 9900410, 9900420), followed by
     * the MCU entries at 9900440 and 9900441. MCUException applies ResultCode.SFU_EXCEPTION, so
     * search by that name when matching it to a ResultCode. Nothing in this block is flagged
     * important.
     */
    public final static PFMCState OfferInvald = new PFMCState(9900400).applyResultCode(ResultCode.OFFER_INVALD);
    public final static PFMCState AnswerInvald = new PFMCState(9900410).applyResultCode(ResultCode.ANSWER_INVALD);
    public final static PFMCState IcecandidateInvald = new PFMCState(9900420).applyResultCode(ResultCode.ICECANDIDATE_INVALD);
    public final static PFMCState MCUSendNull = new PFMCState(9900440).applyResultCode(ResultCode.MCU_SEND_NULL);
    public final static PFMCState MCUException = new PFMCState(9900441).applyResultCode(ResultCode.SFU_EXCEPTION);

    /**
     * MCU call codes sit at 99005xx. The third-party-illegal and call-exists cases are flagged
     * important, and MCUCallExist applies ResultCode.CALL_EXISTED rather than an MCU_-prefixed
     * value.
     */
    public final static PFMCState MCUCallError = new PFMCState(9900541).applyResultCode(ResultCode.MCU_CALL_ERROR);
    public final static PFMCState MCUKickError = new PFMCState(9900542).applyResultCode(ResultCode.MCU_KICK_ERROR);
    public final static PFMCState MCUCallThirdpartdIllegal = new PFMCState(9900543).applyResultCode(ResultCode.MCU_CALL_THIRDPARTD_ILLEGAL).setImportant(true);
    public final static PFMCState MCUCallExist = new PFMCState(9900544).applyResultCode(ResultCode.CALL_EXISTED).setImportant(true);

    /**
     * Key, signature and token codes run from 9900601 to 9900611. Some constant names differ from
     * their ResultCode names, such as CreateYokenError with CREATE_TOKEN_ERROR and ShaEncryptErro
     * with SHA_ENCRYPT_ERROR, so match on the ResultCode when tracing one. Only signAuthFail and
     * SysNotAuth are flagged important.
     */
    public final static PFMCState NotBusinessConfigInfo = new PFMCState(9900601).applyResultCode(ResultCode.NOT_BUSINESS_CONFIG_INFO);
    public final static PFMCState CreateSecretkeyFail = new PFMCState(9900602).applyResultCode(ResultCode.CREATE_SECRETKEY_FAIL);
    public final static PFMCState SecretkeyCompareFail = new PFMCState(9900603).applyResultCode(ResultCode.SECRETKEY_COMPARE_FAIL);
    public final static PFMCState CreateYokenError = new PFMCState(9900604).applyResultCode(ResultCode.CREATE_TOKEN_ERROR);
    public final static PFMCState TokenDecryptFail = new PFMCState(9900605).applyResultCode(ResultCode.TOKEN_DECRYPT_FAIL);
    public final static PFMCState ShaEncryptErro = new PFMCState(9900606).applyResultCode(ResultCode.SHA_ENCRYPT_ERROR);
    public final static PFMCState signAuthFail = new PFMCState(9900607).applyResultCode(ResultCode.SIGN_AUTH_FAIL).setImportant(true);
    public final static PFMCState TokenExpiry = new PFMCState(9900608).applyResultCode(ResultCode.TOKEN_EXPIRY);
    public final static PFMCState SysNotAuth = new PFMCState(9900609).applyResultCode(ResultCode.SYS_NOT_AUTH).setImportant(true);
    public final static PFMCState RoomVideoFileNot = new PFMCState(9900610).applyResultCode(ResultCode.ROOM_VIDEO_FILE_NOT);
    public final static PFMCState TokenAuthed = new PFMCState(9900611).applyResultCode(ResultCode.TOKEN_AUTHED);

    /**
     * The token and upload codes from 9900700 to 9900709 apply ResultCode values of the same
     * names. None of them is flagged important.
     */
    public final static PFMCState TokenInvald = new PFMCState(9900700).applyResultCode(ResultCode.TOKEN_INVALD);
    public final static PFMCState LogUploadTypeError = new PFMCState(9900701).applyResultCode(ResultCode.LOG_UPLOAD_TYPE_ERROR);
    public final static PFMCState FileContentNullError = new PFMCState(9900702).applyResultCode(ResultCode.FILE_CONTENT_NULL_ERROR);
    public final static PFMCState FileCreateError = new PFMCState(9900703).applyResultCode(ResultCode.FILE_CREATE_ERROR);
    public final static PFMCState FileDirCreateError = new PFMCState(9900704).applyResultCode(ResultCode.FILE_DIR_CREATE_ERROR);
    public final static PFMCState FileNotExistError = new PFMCState(9900705).applyResultCode(ResultCode.FILE_NOT_EXIST_ERROR);
    public final static PFMCState FileIoError = new PFMCState(9900706).applyResultCode(ResultCode.FILE_IO_ERROR);
    public final static PFMCState FileTypeError = new PFMCState(9900707).applyResultCode(ResultCode.FILE_TYPE_ERROR);
    public final static PFMCState FileSizeMaxError = new PFMCState(9900708).applyResultCode(ResultCode.FILE_SIZE_MAX_ERROR);
    public final static PFMCState FileUpdateError = new PFMCState(9900709).applyResultCode(ResultCode.FILE_UPDATE_ERROR);

    /**
     * Session codes pair up: 990080x refers to the plain session and 990081x to the DST session.
     * The last digit means the same in both halves, with 0 for INVALD, 1 for TIMEOUT and 3 for
     * BUSY. INVALD and BUSY are flagged important in each half, and TIMEOUT in neither.
     */
    public final static PFMCState SessionFailure = new PFMCState(9900800).applyResultCode(ResultCode.SESSION_INVALD).setImportant(true);
    public final static PFMCState SessionTimeout = new PFMCState(9900801).applyResultCode(ResultCode.SESSION_TIMEOUT);
    public final static PFMCState SessionBusy = new PFMCState(9900803).applyResultCode(ResultCode.SESSION_BUSY).setImportant(true);
    public final static PFMCState DSTSessionInvald = new PFMCState(9900810).applyResultCode(ResultCode.DST_SESSION_INVALD).setImportant(true);
    public final static PFMCState DSTSessionTimeout = new PFMCState(9900811).applyResultCode(ResultCode.DST_SESSION_TIMEOUT);
    public final static PFMCState DSTSessionBusy = new PFMCState(9900813).applyResultCode(ResultCode.DST_SESSION_BUSY).setImportant(true);

    /**
     * SFU codes run from 9900901 to 9900909 and apply SFU_ ResultCode values, plus
     * SUBSCRIBED_NOTFOUND_DST. The constant names use a different prefix from their ResultCode, so
     * match on the ResultCode. None of them is flagged important.
     */
    public final static PFMCState JanusError = new PFMCState(9900901).applyResultCode(ResultCode.SFU_ERROR);
    public final static PFMCState JanusJoinRoomError = new PFMCState(9900902).applyResultCode(ResultCode.SFU_JOIN_ROOM_ERROR);
    public final static PFMCState JanusResatrtIceError = new PFMCState(9900903).applyResultCode(ResultCode.SFU_RESATRT_ICE_ERROR);
    public final static PFMCState JanusIceError = new PFMCState(9900904).applyResultCode(ResultCode.SFU_ICE_ERROR);
    public final static PFMCState JanusSubscribeError = new PFMCState(9900905).applyResultCode(ResultCode.SFU_SUBSCRIBE_ERROR);
    public final static PFMCState SubscribedNotfoundDst = new PFMCState(9900906).applyResultCode(ResultCode.SUBSCRIBED_NOTFOUND_DST);
    public final static PFMCState sfuRoomAlreadyExists = new PFMCState(9900907).applyResultCode(ResultCode.SFU_ROOM_ALREADY_EXISTS);
    public final static PFMCState sfuProcessOfferError = new PFMCState(9900908).applyResultCode(ResultCode.SFU_PROCESS_OFFER_ERROR);
    public final static PFMCState janusDstlabelNotExist = new PFMCState(9900909).applyResultCode(ResultCode.SFU_DSTLABEL_NOT_EXIST);

    /**
     * The mode-switch failure is followed by the customer-queue codes in 99010xx, which apply
     * CC_CUSTOMER_ ResultCode values and carry no important flag.
     */
    public final static PFMCState switchModeFail = new PFMCState(9900911).applyResultCode(ResultCode.SWITCH_MODE_FAIL);
    public final static PFMCState NonIdleState = new PFMCState(9901010).applyResultCode(ResultCode.CC_CUSTOMER_ERROR);
    public final static PFMCState UnableGetUsers = new PFMCState(9901011).applyResultCode(ResultCode.CC_CUSTOMER_STATUS_ERROR);
    public final static PFMCState CustomersQueuing = new PFMCState(9901011).applyResultCode(ResultCode.CC_CUSTOMER_QUEUE_ERROR);
    public final static PFMCState CallQueueingTimeout = new PFMCState(9901012).applyResultCode(ResultCode.CC_CUSTOMER_TIMEOUT_ERROR);

    /**
     * PSTN codes run from 9901104 to 9901110. Every entry except PstnHangupMulpeople is flagged
     * important.
     */
    public final static PFMCState PSTNCallError = new PFMCState(9901104).applyResultCode(ResultCode.PSTN_CALL_ERROR).setImportant(true);
    public final static PFMCState PSTNCallExist = new PFMCState(9901105).applyResultCode(ResultCode.PSTN_CALL_EXIST).setImportant(true);
    public final static PFMCState PSTNCallInvite = new PFMCState(9901106).applyResultCode(ResultCode.PSTN_CALL_INVITE).setImportant(true);
    public final static PFMCState PSTNCallPhoneIllegal = new PFMCState(9901107).applyResultCode(ResultCode.PSTN_CALL_PHONE_ILLEGAL).setImportant(true);
    public final static PFMCState PSTNHangupNoSameRoom = new PFMCState(9901108).applyResultCode(ResultCode.PSTN_HANGUP_NO_SAME_ROOM).setImportant(true);
    public final static PFMCState PSTNHangupError = new PFMCState(9901109).applyResultCode(ResultCode.PSTN_HANGUP_ERROR).setImportant(true);
    public final static PFMCState PstnHangupMulpeople = new PFMCState(9901110).applyResultCode(ResultCode.PSTN_HANGUP_MULPEOPLE);

    /**
     * POLYCOMNO codes sit at 99012xx. CallNumberError applies POLYCOMNO_EXCEPTION, and it and
     * PolycomnoBusy are flagged important, while the password case is not.
     */
    public final static PFMCState CallNumberError = new PFMCState(9901201).applyResultCode(ResultCode.POLYCOMNO_EXCEPTION).setImportant(true);
    public final static PFMCState PolycomnoBusy = new PFMCState(9901202).applyResultCode(ResultCode.POLYCOMNO_BUSY).setImportant(true);
    public final static PFMCState PolycomnoPasswordWrong = new PFMCState(9901203).applyResultCode(ResultCode.POLYCOMNO_PASSWORD_WRONG);

    /**
     * The attend, audio-activing, recording and staff-status codes (99013xx, 99014xx, 99020xx) all
     * apply same-named ResultCode values and carry no important flag.
     */
    public final static PFMCState AttendEmpty = new PFMCState(9901301).applyResultCode(ResultCode.ATTEND_EMPTY);

    public final static PFMCState audioActivingHasStarted = new PFMCState(9901400).applyResultCode(ResultCode.AUDIO_ACTIVING_HAS_STARTED);
    public final static PFMCState startAudioActivingError = new PFMCState(9901403).applyResultCode(ResultCode.START_AUDIO_ACTIVING_ERROR);

    public final static PFMCState Had_started = new PFMCState(9902001).applyResultCode(ResultCode.HAD_STARTED);
    public final static PFMCState Start_err = new PFMCState(9902002).applyResultCode(ResultCode.START_ERR);
    public final static PFMCState Stream_not_exists = new PFMCState(9902003).applyResultCode(ResultCode.STREAM_NOT_EXISTS);
    public final static PFMCState mux_record_error = new PFMCState(9902004).applyResultCode(ResultCode.MUX_RECORD_ERROR);
    public final static PFMCState start_fail = new PFMCState(9902005).applyResultCode(ResultCode.START_FAIL);
    public final static PFMCState stop_fail = new PFMCState(9902006).applyResultCode(ResultCode.STOP_FAIL);
    public final static PFMCState CCStaffSwitchstatusError = new PFMCState(9902010).applyResultCode(ResultCode.CC_STAFF_SWITCHSTATUS_ERROR);

    /**
     * Generic failures use the 99099xx block: SystemError takes 9909999, and the parameter,
     * timeout and connection-limit cases count up from 9909991. Only SystemError and
     * ParameterEmpty are flagged important.
     */
    public final static PFMCState SystemError = new PFMCState(9909999).applyResultCode(ResultCode.SYS_EXCEPTION).setImportant(true);
    public final static PFMCState ParameterEmpty = new PFMCState(9909991).applyResultCode(ResultCode.INPUT_PARAM_NULL).setImportant(true);
    public final static PFMCState InputParamIllegal = new PFMCState(9909992).applyResultCode(ResultCode.INPUT_PARAM_ILLEGAL);
    public final static PFMCState OperateTimeout = new PFMCState(9909993).applyResultCode(ResultCode.OPERATE_TIMEOUT);
    public final static PFMCState WSConnectionOutoLimited = new PFMCState(9909994).applyResultCode(ResultCode.WS_CONNECTION_OUTOF_LIMITED);


    /**
     * Unknown990 applies no ResultCode and sets no flags.
     */
    public final static PFMCState Unknown990 = new PFMCState(9909999);
}
