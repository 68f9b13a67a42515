/*
 * Numeric error codes grouped by hundreds: 1xx authorization, signaling socket and messaging; 2xx
 * offer, answer and peer connection; 3xx point-to-point calls; 4xx rooms; 5xx meetings; 6xx
 * Polycom calls; 7xx super meetings; 8xx server recording; and 999 for unknown errors. Each
 * constant's number is unique as declared and is read back through getCode.
 */
package com.pingan.pfmcbase.state;

public enum PFMCErrCode{

    PFMCErrUnauthorized(100),PFMCErrNoPermission(101),
    PFMCErrWSConnectFailed(102),PFMCErrWSRefreshTokenFailed(103),
    PFMCErrWS9806Failed(104),PFMCErrWSBeKickedOff(105),
    PFMCErrSendMessageFailed(106),
    /**
     * 107 has no constant, so values within a group are not contiguous.
     */
    PFMCErrSetWatermarkFailed(108),


    PFMCErrSendOfferFailed(200),PFMCErrSendAnswerFailed(201),
    PFMCErrPeerConnectFailed(202),PFMCErrPeerConnectClosed(203),

    PFMCErrP2PCallFailed(300),
    PFMCErrP2PCalleeBusy(301),PFMCErrP2PCalleeOffline(302),
    PFMCErrP2PAnswerFailed(303),

    PFMCErrRoomCreateFailed(400),PFMCErrRoomInvitateFailed(401),
    PFMCErrRoomInvitatePstnFailed(402), PFMCErrRoomJoinFailed(403),
    PFMCErrRoomAnswerFailed(404), PFMCErrRoomInvitatePolycomFailed(405),

    PFMCErrMeetingCreateFailed(500),PFMCErrMeetingInvitateFailed(501),
    PFMCErrMeetingInvitatePstnFailed(502),PFMCErrMeetingJoinFailed(503),
    PFMCErrMeetingAnswerFailed(504),PFMCErrMeetingNotExist(505),
    PFMCErrMeetingIsFull(506),PFMCErrMeetingIsLocked(507),
    PFMCErrMeetingNotStart(508), PFMCErrMeetingOrderFailed(509),
    PFMCErrMeetingInvitatePolycomFailed(510),

    PFMCErrPolycomCallFailed(600), PFMCErrPolycomInvalidNo(601),
    PFMCErrPolycomCalleeBusy(602),PFMCErrPolycomNonexistNo(603),

    PFMCErrSuperMeetingCreateFailed(700),PFMCErrSuperMeetingInvitateFailed(701),
    PFMCErrSuperMeetingJoinFailed(702),PFMCErrSuperMeetingAnswerFailed(703),
    PFMCErrSuperMeetingNotExist(704),PFMCErrSuperMeetingIsFull(705),
    PFMCErrSuperMeetingIsLocked(706), PFMCErrSuperMeetingNotStart(707),
    PFMCErrSuperMeetingSubscribeFailed(708),PFMCErrSuperMeetingUnsubscribeFailed(709),

    PFMCErrServerRecordAlreadyActive(800),PFMCErrServerRecordCannotDisableMuxAndAloneSameTime(801),
    /**
     * 802 has no constant; the recording group goes 800, 801, 803, 804, 805.
     */
    PFMCErrServerRecordActiveFailed(803),PFMCErrServerRecordNotExist(804),
    PFMCErrServerRecordDeactiveFailed(805),PFMCErrUnknownError(999);

    private static PFMCErrCode[] resultCodes = PFMCErrCode.values();
    private static int length = resultCodes.length;

    private int code;

    PFMCErrCode(int code){
        this.code = code;
    }

    /**
     * Returns the fixed number; this enum offers no lookup from number back to constant.
     */
    public int getCode() {
        return code;
    }
}
