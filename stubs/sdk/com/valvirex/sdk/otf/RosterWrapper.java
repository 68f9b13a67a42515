// Stand-in for the XY NemoSDK: the roster of the current call.
package com.valvirex.sdk.otf;

import java.util.ArrayList;
import java.util.List;

public class RosterWrapper {
    private List<Roster> rosters = new ArrayList<>();
    private int participantsNum;

    public List<Roster> getRosters() {
        return rosters;
    }

    public void setRosters(List<Roster> rosters) {
        this.rosters = rosters;
        this.participantsNum = rosters.size();
    }

    public int getParticipantsNum() {
        return participantsNum;
    }
}
