package com.pingan.pfmcwebrtclib.supermeeting;

import com.pingan.pfmcbase.util.Keep;
import com.pingan.pfmcwebrtclib.meeting.PFMCAttendeeMCMediaStateModel;

/**
 * Kept from shrinking because it is called by name from outside this code.
 */
@Keep
public  interface SuperMeetingControlCallback {


    /**
     * Did receive attendee media state change from mc.
     *
     * @param model the model
     */
    void didReceiveAttendeeMediaStateChangeFromMC(PFMCAttendeeMCMediaStateModel model);

}
