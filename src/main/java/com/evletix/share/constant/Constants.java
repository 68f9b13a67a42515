/*
 * String keys and type tags used by the share module: four tags naming what kind of content is
 * shared, a share flag key, and keys for folder, name, URL, source and the video duration and path
 * entries.
 */
package com.evletix.share.constant;

public class Constants {

    public static final String IS_SHARE="is_share";
    public final static String SHARE_LINK = "text";
    public final static String SHARE_IMAGE = "image";
    public final static String SHARE_VIDEO = "video";
    public final static String SHARE_FILE = "file";

    public final static String SHARE_FOLDER_NAME = "share_folder";
    public final static String SHARE_NAME = "share_name";
    public final static String SHARE_URL = "share_url";
    public final static String SHARE_VIDEO_TIME = "video_time";
    public final static String SHARE_VIDEO_URL = "video_url";
    public final static String SHARE_SOURCE = "share_source";
}
