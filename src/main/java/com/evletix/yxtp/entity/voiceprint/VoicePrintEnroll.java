package com.evletix.yxtp.entity.voiceprint;

/**
 * 声纹注册
 */

public class VoicePrintEnroll {

    /**
     * Expiry of the enrolled voiceprint id; the unit is not set here.
     */
    public long valid_duration;//声纹 id 的有效期
}
