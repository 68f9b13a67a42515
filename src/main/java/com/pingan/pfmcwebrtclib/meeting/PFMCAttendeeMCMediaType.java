/*
 * Audio or video, the media an attendee state change concerns.
 */
package com.pingan.pfmcwebrtclib.meeting;

public enum PFMCAttendeeMCMediaType {
    PFMCAttendeeMCMediaTypeAudio, PFMCAttendeeMCMediaTypeVideo
}
