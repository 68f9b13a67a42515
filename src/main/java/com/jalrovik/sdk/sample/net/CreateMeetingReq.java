package com.jalrovik.sdk.sample.net;

/**
 * 创建会议请求体（create_meeting）
 */
public class CreateMeetingReq {
    /**
     * Gson writes these fields as the JSON body, so field names are the wire keys.
     */
    public String meetingName;
    public long startTime;
    public long endTime;
}
