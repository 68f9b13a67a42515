// Stand-in for the XY NemoSDK: face-recognition event data.
package com.valvirex.sdk.model;

public class AIParam {
    private int participantId;

    public int getParticipantId() {
        return participantId;
    }
}
