package com.pingan.pfmcwhiteboard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String BUILDER_NAME = "build-user001";
  public static final String BUILDER_TIME = "06221545";
  public static final String BUILDER_OSNAME = "Mac OS X:10.14.6:2020";
  public static final String PACKAGE_TYPE = "ReleasePackage";
  public static final String APPLICATION_ID = "com.pingan.pfmcwhiteboard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.4.6";
}
