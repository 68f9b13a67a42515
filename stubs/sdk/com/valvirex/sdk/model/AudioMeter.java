// Stand-in for the XY NemoSDK: the audio level of one participant.
package com.valvirex.sdk.model;

public class AudioMeter {
    private final int participantId;
    private final int energy;

    public AudioMeter(int participantId, int energy) {
        this.participantId = participantId;
        this.energy = energy;
    }

    public int getParticipantId() {
        return participantId;
    }

    public int getEnergy() {
        return energy;
    }
}
