/*
 * Lists the audio routes a call can use, plus NONE.
 */
package com.pingan.pfmcrtc.local;

public enum AudioDevice {
  SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
}
