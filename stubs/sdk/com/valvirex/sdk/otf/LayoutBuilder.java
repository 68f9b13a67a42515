// Stand-in for the XY NemoSDK: the app's rule for which participants the video layout shows, and how.
package com.valvirex.sdk.otf;

import java.util.List;

public interface LayoutBuilder {
    /**
     * @param rosters         the participants of the call, the local one first
     * @param activeSpeakerId the participant now speaking, or 0
     */
    CustomLayout compute(List<Roster> rosters, int activeSpeakerId);
}
