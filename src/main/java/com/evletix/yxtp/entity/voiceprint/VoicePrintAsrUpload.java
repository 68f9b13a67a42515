/*
 * Public-field result of voiceprint speech-to-text: the recognized text, a pass flag and two
 * security flags, read directly without accessors.
 */
package com.evletix.yxtp.entity.voiceprint;

/**
 * 声纹验证语音转文字
 */

public class VoicePrintAsrUpload {

    public String asr;
    public boolean asrResult;
    public boolean replayIsSecure;
    public boolean synthesisIsSecure;
}
