/*
 * Translates internal connection and signaling states into public error codes and reports them
 * through PFMCBase.onPFMCErrCode with the uid carried by the state. The state is matched by
 * identity against State130 and State140 constants. For accept, create-room, invite-room,
 * order-meeting and add-room failures, the code also depends on the connect type read from
 * PFMCBase.data() at call time. A state with no mapping, or a connect type that none of its
 * branches match, reports nothing.
 */
package com.pingan.pfmcwebrtclib.engine;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcbase.state.PFMCState;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.State140;
import com.pingan.pfmcbase.state.StateData;

/**
 * 将sdk内部错误转为对外提供的错误
 *
 */
class StateErrorMapper {
    /**
     * state's uid is read for the report, so state must be non-null whenever a code is found.
     */
    static void reportStateError(PFMCState state, StateData data){
        PFMCErrCode code = null;
        // Both setup failures map to the same peer-connect code as PeerConnectionError below.
        if(State130.InitAudioSourceError == state ||
        State130.CreateVideoCapturerException == state) {
            code = PFMCErrCode.PFMCErrPeerConnectFailed;
        }else if(State130.PeerConnectionError == state) {
            code = PFMCErrCode.PFMCErrPeerConnectFailed;
        }else if(State130.PeerClosed == state) {
            code = PFMCErrCode.PFMCErrPeerConnectClosed;
        }else if(State140.closews_failure == state
                || State140.openws_failure == state
                || State140.parseerr_failure == state ) {
            // Closing, opening and parse failures on the websocket all share one code.
            code = PFMCErrCode.PFMCErrWSConnectFailed;
        }else if(State140.offer_failure == state ) {
            code = PFMCErrCode.PFMCErrSendOfferFailed;
        }else if(State140.answer_failure == state ) {
            code = PFMCErrCode.PFMCErrSendAnswerFailed;
        }else if(State140.accept_failure == state ) {
            // Meeting is tested before multi, so a type that answers both reports the meeting
            // code; a type that matches none of the three leaves code null and nothing is sent.
            if(PFMCBase.data().getConnectType().isMeeting()) {
                code = PFMCErrCode.PFMCErrMeetingAnswerFailed;
            }else if(PFMCBase.data().getConnectType().isMulti()){
                code = PFMCErrCode.PFMCErrRoomAnswerFailed;
            } else if (PFMCBase.data().getConnectType().getRoomType() == RoomType.P2P) {
                code = PFMCErrCode.PFMCErrP2PAnswerFailed;
            }
        }else if(State140.createroom_failure == state ) {
            // Polycom is tested first, then meeting, multi and P2P in that order; e.g. a Polycom
            // connection reports PFMCErrPolycomCallFailed even if it is also a meeting.
            if(PFMCBase.data().getConnectType().isPloycom()) {
                code = PFMCErrCode.PFMCErrPolycomCallFailed;
            }
            else if(PFMCBase.data().getConnectType().isMeeting()) {
                code = PFMCErrCode.PFMCErrMeetingCreateFailed;
            }else if(PFMCBase.data().getConnectType().isMulti()){
                code = PFMCErrCode.PFMCErrRoomCreateFailed;
            }else if (PFMCBase.data().getConnectType().getRoomType() == RoomType.P2P) {
                code = PFMCErrCode.PFMCErrP2PCallFailed;
            }
        }else if(State140.inviteroom_failure == state ) {
            // Only meeting and multi types are mapped; any other type reports nothing for this
            // state.
            if(PFMCBase.data().getConnectType().isMeeting()) {
                code = PFMCErrCode.PFMCErrMeetingJoinFailed;
            }else if(PFMCBase.data().getConnectType().isMulti()){
                code = PFMCErrCode.PFMCErrRoomJoinFailed;
            }
        }else if(State140.ordermeeting_failure == state ) {
            // Reported only for meeting types.
            if(PFMCBase.data().getConnectType().isMeeting()) {
                code = PFMCErrCode.PFMCErrMeetingOrderFailed;
            }
        }else if(State140.addroom_failure == state ) {
            // Room-join is the default and is replaced for meeting types, so unlike the branches
            // above this state always yields a code.
            code = PFMCErrCode.PFMCErrRoomJoinFailed;
            if(PFMCBase.data().getConnectType().isMeeting()) {
                code = PFMCErrCode.PFMCErrMeetingJoinFailed;
            }
        }
        // Unmapped states stop here without a report.
        if(null == code) return;
        PFMCBase.onPFMCErrCode(code,state.getUid());
    }
}
