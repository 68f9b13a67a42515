package com.pingan.pfmcsocket;

/** 自动生成 */

public final class BuildConfig {

    /** 包名 */
    public static final String APPLICATION_ID = "com.pingan.pfmcsocket";
    /** 构建类型 */
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 46;
    /** 构件版本 */
    public static final String VERSION_NAME = "1.4.6";
    /** 是否debug版本 */
    public static final boolean DEBUG = false;

    /** 构建人 */
    public static final String BUILDER_NAME = "ex-builder001";
    /** 构建系统 */
    public static final String BUILDER_OSNAME = "Mac OS X:10.14.6:2020";
    /** 构建时间 */
    public static final String BUILDER_TIME = "06221545";
    /** 构件类型 */
    public static final String PACKAGE_TYPE = "ReleasePackage";
}
