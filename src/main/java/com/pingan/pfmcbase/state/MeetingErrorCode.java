/*
 * Negative integer codes for meeting and connection failures, one block of hundreds per step:
 * -10xx room creation, -11xx invitation, on through -16xx ICE candidate, -17xx leaving, -18xx MCU,
 * -19xx message channel, -20xx to -22xx descriptions and peer connection. onMeetingErrorCode
 * receives the failing method's name with one of these codes.
 */
package com.pingan.pfmcbase.state;

public interface MeetingErrorCode {
    int PFMCErrCode_CreateRoomFailure = -1001;

    int PFMCErrCode_InviteRoomFailure = -1101;
    int PFMCErrCode_InviteRoomCalleeBusy = -1102;
    int PFMCErrCode_InviteRoomCalleeOffline = -1103;
    int PFMCErrCode_AcceptFailure = -1201;
    int PFMCErrCode_AddRoomFailure = -1301;
    int PFMCErrCode_SendOfferFailure = -1401;
    int PFMCErrCode_SendAnswerFailure = -1501;
    int PFMCErrCode_SendICECandidateFailure = -1601;
    int PFMCErrCode_LeaveRoomFailure = -1701;
    int PFMCErrCode_MCUFailed = -1800;

    int PFMCErrCode_MsgChannelInvalidSession = -1901;
    int PFMCErrCode_MsgChannelInvalidToken = -1902;
    int PFMCErrCode_MsgChannelReconnectFailed = -1903;
    int PFMCErrCode_MsgChannelRebulitFailed = -1904;
    int PFMCErrCode_MsgChannelOtherFailed = -1905;

    int PFMCErrCode_SetDescriptionFailure = -2101;
    int PFMCErrCode_PeerConnectionFailure = -2202;
    int PFMCErrCode_PeerConnectionDisconnected = -2203;
    int PFMCErrCode_PeerConnectionClosed = -2204;
    int PFMCErrCode_PeerConnectNotExist = -2201;
    int PFMCErrCode_CreateDescriptionFailure = -2001;

    /**
     * Implementers get the method name as a string and the errcode as a plain int, so any value
     * can arrive here, not just these constants.
     */
    void onMeetingErrorCode(String method, int errcode);
}
