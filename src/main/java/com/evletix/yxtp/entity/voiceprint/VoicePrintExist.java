/*
 * Single public flag that reports whether a voiceprint exists; it is false until assigned.
 */
package com.evletix.yxtp.entity.voiceprint;

/**
 * 查询声纹是否存在
 */

public class VoicePrintExist {

    public boolean exist;//标识声纹是否存在
}
