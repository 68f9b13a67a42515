/*
 * Durations in seconds (60 for one minute, 3600 for one hour, 86400 for one day), with 0 meaning
 * disabled, plus string tags naming the screens a destruction applies to.
 */
package cn.rongcloud.rce.kit.secretchat;

public class SecretChatConstants {
    public static final long TIME_DISABLED = 0L;
    public static final long TIME_TEN_SECONDS = 10L;
    public static final long TIME_THIRTY_SECONDS = 30L;
    public static final long TIME_ONE_MINUTE = 60L;
    public static final long TIME_ONE_HOUR = 60L * 60L;
    public static final long TIME_ONE_DAY = 24 * 60L * 60L;

    public static final String DESTRUCTION_TAG_CHAT_ACTIVITY = "chat_activity";
    public static final String DESTRUCTION_TAG_CHAT_LIST_ACTIVITY = "chat_list_activity";
    public static final String DESTRUCTION_TAG_IMAGE_PREVIEW = "image_preview";
}
