/*
 * Public-field holder for the text and the session id returned when voiceprint data is fetched;
 * both are null until set.
 */
package com.evletix.yxtp.entity.voiceprint;

/**
 * 声纹获取安全数据
 */

public class VoicePrintText {

    public String text;
    public String session;//会话id
}
