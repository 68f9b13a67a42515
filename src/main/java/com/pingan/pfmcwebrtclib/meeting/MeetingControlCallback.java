/*
 * Receives meeting-closed and attendee media-state events, which MeetingManager calls directly on
 * the caller's thread.
 */
package com.pingan.pfmcwebrtclib.meeting;

public interface MeetingControlCallback {

    void didReceiveMeetingClosedFromMC(PFMCMeetingClosedCode closedCode);

    void didReceiveAttendeeMediaStateChangeFromMC(PFMCAttendeeMCMediaStateModel pfmcAttendeeMCMediaStateModel);
}
