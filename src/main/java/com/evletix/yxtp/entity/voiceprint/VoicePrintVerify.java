/*
 * Public-field outcome of a voiceprint check: a pass flag, a token, a double score and the same
 * ASR and security flags that VoicePrintAsrUpload carries.
 */
package com.evletix.yxtp.entity.voiceprint;

/**
 * 声纹验证
 */

public class VoicePrintVerify {
    public boolean result;
    public String token;
    public double score;
    public boolean replayIsSecure;
    public boolean synthesisIsSecure;

    public boolean asrResult;
}
