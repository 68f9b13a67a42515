/*
 * Compile-time constants for this library's version string and build stamp.
 */
package cn.rongcloud.rce.lib.utils;

public class RceBuildInfo {
    public static final String RCE_VERSION = "1.6.3";
    public static final String RCE_BUILD_TIME = "2018081812";
}
