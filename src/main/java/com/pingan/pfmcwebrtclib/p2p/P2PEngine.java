package com.pingan.pfmcwebrtclib.p2p;

import com.pingan.pfmcbase.mode.CallInfo;
import com.pingan.pfmcbase.mode.CallType;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.RTCBaseEngine;
import com.pingan.pfmcwebrtclib.engine.RoomEngine;
import com.pingan.pfmcwebrtclib.mode.AgentStates;

public interface P2PEngine extends RTCBaseEngine,RoomEngine{

    //call stage
    void call(String userName, CallType callType);

    /**
     * Agent calls are addressed by org number and agent state, not by user name as in call.
     */
    void callAgent(String orgNo, AgentStates agentStates);

    //in call stage(receive call or accept by urself,true or false)
    void answer(boolean isAnswer, CallInfo callInfo);

    //Switch to another call type
    void switchCallModeInChat(CallType callType);

    /**
     * Switches audio/video during an active call; "InChat" variants run the ask/answer switch
     * exchange from the chat screen instead.
     */
    void switchCallModeInCall(CallType callType);

    /**
     * Reply to a switch request received in chat; isAnswer decides whether the requested call type
     * is accepted.
     */
    void switchAnswerModeInChat(CallType callType,boolean isAnswer);

    //hang up
    void hangUp();

    /**
     * Receiver of call events; P2PManager keeps it in a static field.
     */
    void setCallback(P2PCallback callback);

    void setRemoteRenderer(RendererView remoteRenderer);


}
