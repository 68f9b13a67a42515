package com.jalrovik.sdk.sample.net;

/**
 * 创建会议返回：会议号即会议id
 */
public class CreateMeetingResp {
    /**
     * Gson fills these from the response; names must match the JSON keys.
     */
    public String meetingNumber;
    public String meetingName;
}
