package com.evletix.yxtp.entity;

/**
 * One file in the cloud-document upload queue (status: 0 paused, 1 uploading, 2 waiting).
 */
public class YundocFileUploadEntity {
    private Long id;
    private int userId;
    private String fileId;
    private String filePath;
    private String parentId;
    private String fileName;
    private String fileType;
    private long fileSize;
    private long fileProgress;
    private int fileStatus;
    private String tId;
    private int tStatus;
    private String storage;
    private String file_hashes;
    private String upload_requests;
    private String feedback;

    public YundocFileUploadEntity() {
    }

    public YundocFileUploadEntity(Long id, int userId, String fileId, String filePath, String parentId, String fileName, String fileType, long fileSize, long fileProgress, int fileStatus, String tId, int tStatus, String storage, String file_hashes, String upload_requests, String feedback) {
        this.id = id;
        this.userId = userId;
        this.fileId = fileId;
        this.filePath = filePath;
        this.parentId = parentId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.fileProgress = fileProgress;
        this.fileStatus = fileStatus;
        this.tId = tId;
        this.tStatus = tStatus;
        this.storage = storage;
        this.file_hashes = file_hashes;
        this.upload_requests = upload_requests;
        this.feedback = feedback;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileProgress() {
        return fileProgress;
    }

    public void setFileProgress(long fileProgress) {
        this.fileProgress = fileProgress;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public int getTStatus() {
        return tStatus;
    }

    public void setTStatus(int tStatus) {
        this.tStatus = tStatus;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getFile_hashes() {
        return file_hashes;
    }

    public void setFile_hashes(String file_hashes) {
        this.file_hashes = file_hashes;
    }

    public String getUpload_requests() {
        return upload_requests;
    }

    public void setUpload_requests(String upload_requests) {
        this.upload_requests = upload_requests;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public int gettStatus() {
        return tStatus;
    }

    public void settStatus(int tStatus) {
        this.tStatus = tStatus;
    }
}
