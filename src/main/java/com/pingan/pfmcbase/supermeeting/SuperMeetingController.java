/*
 * Callback contract for audio changes and received RTP CSRC lists.
 */
package com.pingan.pfmcbase.supermeeting;

import java.util.List;

public interface SuperMeetingController {
    void onAudioChange(String key, String value);
    void OnReceivedRtpCsrcArray(List<String> csrcBeens);
}
