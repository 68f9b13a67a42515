/*
 * Shared keys, defaults and values for meeting settings and meeting logs, including the Bundle key
 * and values that pick which list a MeetingLogFragment shows.
 */
package com.pingan.pfmcdemo.meeting;

/**
 * @Description:会议设置常量
 */

public class MeetingSetConstant {
    public static final boolean DEFAULT_SET_OPEN_MEETING_JOIN_VOICE = true;
    public static final String IS_OPEN_MEETING_JOIN_VOICE = "is_open_meeting_join_voice";
    public static final String MEETING_LOG_TYPE = "meeting_log_type";
    public static final String MEETING_LOG_TYPE_CREAT_BY_ME = "meeting_log_type_creat_by_me";
    public static final String MEETING_LOG_TYPE_JOiN_BY_ME = "meeting_log_type_join_by_me";

    public static final String REQUEST_MEET_LOG_TYPE_CREAT = "created";
    public static final String REQUEST_MEET_LOG_TYPE_ATTENTED = "attended";

    public static final int ACTION_GET_MEETING_LOG_BY_TYPE = 0x00;
    public static final int ACTION_CREAT_MEETING = 0x01;

    /**
     * Mutable and static, so one value is shared across the whole process.
     */
    public static boolean isSetToday = false;

    /**
     * 60 * 60 * 1000 / 2 = 1,800,000 ms, which is 30 minutes.
     */
    public static final long MAX_DUR_TIME = 60 * 60 * 1000 / 2;
}
