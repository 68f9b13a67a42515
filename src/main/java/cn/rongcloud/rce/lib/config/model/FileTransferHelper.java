/*
 * Holds one robot id string read from the JSON key file_transfer_robot_id; it stays null if that
 * key is absent.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class FileTransferHelper {
    @SerializedName("file_transfer_robot_id")
    private String robotId;

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getRobotId() {
        return robotId;
    }
}
