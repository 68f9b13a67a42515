/*
 * Holds static SDK-wide settings with no instance state. It keeps a 20000 ms heartbeat interval,
 * two switches for built-in echo cancellation and noise suppression that echoCancellation always
 * sets together, and two software codec flags with their own setters. Readers get the current
 * values through static getters.
 */
package com.pingan.pfmcbase.config;

/**
 * sdk内部参数
 */
public class PFMCConfig {

    /**
     * 心跳间隔,单位毫秒
     */
    private static int heartbeatTime = 20 * 1000;
    /**
     * 关闭系统回声消除
     */
    private static boolean disableBuiltInAEC = false;

    /**
     * 关闭系统降噪
     */
    private static boolean disableBuiltInNS = false;

    /**
     * 强制软件编解码 true:强制 false:不强制
     */
    private static boolean softwareEncoder = false;
    private static boolean softwareDecoder = false;

    /**
     * 回声消除设置
     * @param echo
     */
    public static void echoCancellation(String echo) {
        // Only "soft" sets both disable flags to true; "hard" and any other string set both to
        // false, so an unknown value falls back to the built-in path. A null argument throws
        // NullPointerException from the string switch.
        switch (echo) {
            case "hard":
                disableBuiltInAEC = false;
                disableBuiltInNS = false;
                break;
            case "soft":
                disableBuiltInAEC = true;
                disableBuiltInNS = true;
                break;
            default:
                disableBuiltInAEC = false;
                disableBuiltInNS = false;
        }
    }

    /**
     * 获取心跳间隔，（默认）20秒
     * @return
     */
    public static int getHeartbeatTime() {
        // No code in this class assigns it after initialization, so this always returns 20000 ms.
        return heartbeatTime;
    }

    public static boolean isDisableBuiltInAEC() {
        return disableBuiltInAEC;
    }

    public static boolean isDisableBuiltInNS() {
        return disableBuiltInNS;
    }

    public static boolean isSoftwareEncoder() {
        return softwareEncoder;
    }

    public static void setSoftwareEncoder(boolean softwareEncoder) {
        PFMCConfig.softwareEncoder = softwareEncoder;
    }

    public static boolean isSoftwareDecoder() {
        return softwareDecoder;
    }

    public static void setSoftwareDecoder(boolean softwareDecoder) {
        PFMCConfig.softwareDecoder = softwareDecoder;
    }
}
