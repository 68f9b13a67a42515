/*
 * Builds underscore-joined log file names from fixed key strings, not from real values. The keys
 * start at their defaults and only resetKeys writes them, setting the same defaults again. Unlike
 * LogFileInfo names, which use "--", these names use "_" and end in ".log".
 */
package com.pingan.pfmcbase.log;

public class LogFileNameBuilder {

    private String userIdKey = "userId";
    private String sessionIdKey = "sessionId";
    private String sysIdKey = "sysId";
    private String roomTypeKey = "roomType";
    private String roomIdKey = "roomId";
    private String startTimeKey = "startTimeStamp";
    private String endTimeKey = "endTimeStamp";

    public String getUserIdKey() {
        return userIdKey;
    }

    public String getSessionIdKey() {
        return sessionIdKey;
    }

    public String getSysIdKey() {
        return sysIdKey;
    }

    public String getRoomTypeKey() {
        return roomTypeKey;
    }

    public String getRoomIdKey() {
        return roomIdKey;
    }

    public String getStartTimeKey() {
        return startTimeKey;
    }

    public String getEndTimeKey() {
        return endTimeKey;
    }

    /**
     * 初始化key值
     */
    public void resetKeys() {
        userIdKey = "userId";
        sessionIdKey = "sessionId";
        sysIdKey = "sysId";
        roomTypeKey = "roomType";
        roomIdKey = "roomId";
        startTimeKey = "startTimeStamp";
        endTimeKey = "endTimeStamp";
    }

    /**
     * 生成规范化的文件名称
     *
     * @param category 文件类别
     * @return 文件名称
     */
    public String buildFileName(String category) {
        StringBuilder builder = new StringBuilder();
        builder.append(category)
                .append("_").append(getUserIdKey())
                .append("_").append(getSessionIdKey())
                .append("_").append(getSysIdKey());

        // Only "ul" adds the room keys: buildFileName("ul") gives
        // "ul_userId_sessionId_sysId_roomType_roomId_startTimeStamp_endTimeStamp.log", while "x"
        // gives "x_userId_sessionId_sysId_startTimeStamp_endTimeStamp.log".
        if ("ul".equals(category)) {
            builder.append("_").append(getRoomTypeKey())
                    .append("_").append(getRoomIdKey());
        }
        builder.append("_").append(getStartTimeKey())
                .append("_").append(getEndTimeKey())
                .append(".log");
        return builder.toString();
    }
}
