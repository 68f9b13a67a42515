package com.pingan.pfmcbase.signaling;

/**
 * STARTRECORD 信令的数据：sent as JSON as it stands
 */
public class Startrecord {
    /**
     * Fields are set only in the constructor and have no setters.
     */
    private String roomNo;
    private String recordType;
    private String fileName;

    public Startrecord(String roomNo, String recordType, String fileName) {
        this.roomNo = roomNo;
        this.recordType = recordType;
        this.fileName = fileName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * This is a brace-and-equals debug form, not JSON.
     */
    @Override
    public String toString() {
        return "Startrecord{roomNo=" + roomNo + ", recordType=" + recordType + ", fileName=" + fileName + '}';
    }
}
