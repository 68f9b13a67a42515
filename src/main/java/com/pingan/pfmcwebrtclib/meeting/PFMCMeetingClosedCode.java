/*
 * Reasons passed to didReceiveMeetingClosedFromMC when a meeting closes.
 */
package com.pingan.pfmcwebrtclib.meeting;

public enum PFMCMeetingClosedCode {

    PFMCMeetingClosedUnknown, PFMCMeetingClosedByMC, PFMCMeetingClosedByOtherClient

}
