/*
 * Carries the metadata of one log file, either parsed from an existing file's name or started
 * fresh for a category with the current session, user, app id and time. buildFileName joins the
 * fields with "--" in the same order the File constructor reads them back. The strings "roomId",
 * "roomType" and "operateEndTime" stand for unset values: the setters store them for empty input
 * and the getters turn them back into "" or the current time.
 */
package com.pingan.pfmcbase.log;

import com.pingan.pfmcbase.PFMCBase;

import java.io.File;

import ouzd.content.TZContent;
import ouzd.io.TZFile;

public class LogFileInfo {
    /**
     * The File constructor leaves this at the current session id while sessionId takes the value
     * parsed from the name.
     */
    private String validSessionId = PFMCBase.getSessionId();
    private String sessionId = PFMCBase.getSessionId();
    private String userId = PFMCBase.data().getUid();
    private String roomId = "roomId";
    private String roomType = "roomType";
    private String category = "ul";
    private String source = "android";
    /**
     * Taken when the object is created; the File constructor replaces it with the parsed start
     * time.
     */
    private String operateStartTime = Lsdk.currentTime() + "";
    private String operateEndTime = "operateEndTime";
    private String appId = PFMCBase.getSysID();
    private final String separator = "--";
    private String filePath;
    /**
     * Only the File constructor sets this to true, so objects made from a category stay false
     * unless setValid is called.
     */
    private boolean valid;
    private String fileType = "file";

    public String getFileType() {
        return fileType;
    }

    /**
     * @param file 日志文件
     */
    public LogFileInfo(File file) {
        try {
            filePath = file.getPath();
            // Parses a name such as "ul--roomType--sid--uid--room--100--200.log". Index 1 holds
            // the room type; with fewer than seven parts the array access
            // throws, which marks the object invalid.
            String name = TZFile.getFileName(filePath).replace(".log", "");
            String[] nameArray = name.split(separator);
            setCategory(nameArray[0]);
            setRoomType(nameArray[1]);
            setSessionId(nameArray[2]);
            setUserId(nameArray[3]);
            setRoomId(nameArray[4]);
            if (TZContent.isEmpty(this.roomId)) {
                roomType = " ";
            }
            setOperateStartTime(nameArray[5]);
            // A name that still holds the "operateEndTime" placeholder gets the parse time here,
            // through setOperateEndTime.
            setOperateEndTime(nameArray[6]);
            valid = true;
        } catch (Exception e) {
            // Any failure, including a short name or a null file, lands here; filePath is then
            // null if the file itself was null.
            valid = false;
        }
    }

    /**
     * @param category 日志类别
     */
    public LogFileInfo(String category) {
        // Other fields keep their initializer values, including the placeholders for room id, room
        // type and end time.
        setCategory(category);
        setValidSessionId(PFMCBase.getSessionId());
        setSessionId(PFMCBase.getSessionId());
    }

    public boolean isValid() {
        return valid;
    }

    public String buildFileName() {
        // Keeps every segment of the name non-empty, e.g. category "ul", roomId "" gives
        // "ul--roomType--<sid>--<uid>--roomId--<start>--operateEndTime".
        if (TZContent.isEmpty(roomId)) {
            roomId = "roomId";
            roomType = "roomType";
        }
        // The end time is read from the field, not the getter, so an unset end time stays as the
        // "operateEndTime" placeholder in the name.
        String name = category + separator + roomType + separator + sessionId + separator + userId + separator + roomId
                + separator + operateStartTime + separator + operateEndTime;
        return name;
    }

    @Override
    public String toString() {
        // Reads fields directly, so placeholders appear here as stored.
        return new StringBuffer()
                .append("validSessionId").append(":").append(validSessionId).append("  ")
                .append("sessionId").append(":").append(sessionId).append("  ")
                .append("userId").append(":").append(userId).append("  ")
                .append("roomId").append(":").append(roomId).append("  ")
                .append("roomType").append(":").append(roomType).append("  ")
                .append("category").append(":").append(category).append("  ")
                .append("source").append(":").append(source).append("  ")
                .append("operateStartTime").append(":").append(operateStartTime).append("  ")
                .append("operateEndTime").append(":").append(operateEndTime).append("  ")
                .append("appId").append(":").append(appId)
                .toString();
    }

    public String getValidSessionId() {
        return validSessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        // For category "ul" the room is always reported empty; for others, empty, the string
        // "null" and the "roomId" placeholder all read as "".
        if ("ul".equals(category)) {
            return "";
        } else {
            if (TZContent.isEmpty(this.roomId)) {
                return "";
            } else {
                if ("null".equals(roomId)) {
                    return "";
                } else {
                    if ("roomId".equals(roomId)) {
                        return "";
                    } else {
                        return roomId;
                    }
                }
            }
        }
    }

    public String getRoomType() {
        // Same rule as getRoomId, but only the "roomType" placeholder is treated as unset.
        if ("ul".equals(category)) {
            return "";
        } else {
            if ("roomType".equals(this.roomType)) {
                return "";
            } else {
                return roomType;
            }
        }
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public String getOperateStartTime() {
        return operateStartTime;
    }

    public String getOperateEndTime() {
        // The first call replaces the placeholder with the current time and stores it, so later
        // calls return that same value.
        if ("operateEndTime".equals(operateEndTime)) {
            operateEndTime = Lsdk.currentTime() + "";
        }
        return operateEndTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setValidSessionId(String validSessionId) {
        this.validSessionId = validSessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoomId(String roomId) {
        // Empty input is stored as the "roomId" placeholder, which getRoomId and buildFileName
        // treat as unset.
        this.roomId = TZContent.isEmpty(roomId) ? "roomId" : roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = TZContent.isEmpty(roomType) ? "roomType" : roomType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOperateStartTime(String operateStartTime) {
        this.operateStartTime = operateStartTime;
    }

    public void setOperateEndTime(String operateEndTime) {
        // Passing the placeholder stores the current time instead, so the field holds a real time
        // after this call.
        this.operateEndTime = "operateEndTime".equals(operateEndTime) ? Lsdk.currentTime() + "" : operateEndTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSeparator() {
        return separator;
    }
}
