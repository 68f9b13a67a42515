package com.evletix.yxtp.entity;

/**
 * A file kept in the favourites (collection.db).
 */
public class CollectionEntity {
    private Long id;
    private String source;
    private long time;
    private int type;
    private long fileSize;
    private String fileMd5;
    private String fileAbsolutePath;
    private String fileName;
    private String fileType;

    public CollectionEntity() {
    }

    public CollectionEntity(Long id, String source, long time, int type, long fileSize, String fileMd5, String fileAbsolutePath, String fileName, String fileType) {
        this.id = id;
        this.source = source;
        this.time = time;
        this.type = type;
        this.fileSize = fileSize;
        this.fileMd5 = fileMd5;
        this.fileAbsolutePath = fileAbsolutePath;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileAbsolutePath() {
        return fileAbsolutePath;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
