/*
 * Holds one string read from the JSON key device_manage_robot_id; it is null when that key is
 * absent.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Device {
    @SerializedName("device_manage_robot_id")
    private String deviceRobotId;

    public String getDeviceRobotId() {
        return deviceRobotId;
    }

    public void setDeviceRobotId(String deviceRobotId) {
        this.deviceRobotId = deviceRobotId;
    }
}
