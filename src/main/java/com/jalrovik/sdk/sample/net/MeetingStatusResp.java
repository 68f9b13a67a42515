package com.jalrovik.sdk.sample.net;

import java.util.List;

/**
 * 会议中终端状态（meetingStatus）
 */
public class MeetingStatusResp {
    public String meetingNumber;
    /**
     * Null when the response omits the list, since Gson leaves absent fields null.
     */
    public List<DeviceStatus> deviceStatusList;

    public static class DeviceStatus {
        public String name;
        /** 1 静音，0 未静音 */
        public int muteStatus;
        public Device device;
    }

    public static class Device {
        public String externalUserId;
        public String participantId;
    }
}
