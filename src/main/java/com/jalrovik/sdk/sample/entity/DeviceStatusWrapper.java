package com.jalrovik.sdk.sample.entity;

import com.jalrovik.sdk.sample.net.MeetingStatusResp;

/**
 * 参会终端状态加上员工信息（姓名、头像）
 */
public class DeviceStatusWrapper {
    public MeetingStatusResp.DeviceStatus deviceStatus;
    /**
     * All fields start null until the caller fills them.
     */
    public String userId;
    public String name;
    public String avatar;
}
