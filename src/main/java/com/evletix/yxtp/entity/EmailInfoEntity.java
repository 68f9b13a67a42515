/*
 * Holds one mail item as a mutable bean: addressing strings, several body forms, attachment text,
 * a folder name, state flags and numbers, plus chairman, start and end times and place. Objects
 * come from the no-argument constructor, which keeps the field defaults, or from the full
 * constructor, which overwrites every field with what it is given. The getters and setters only
 * read and write fields. mFrom and isLoadAll each have two accessor pairs over the one field.
 */
package com.evletix.yxtp.entity;

public class EmailInfoEntity {
    private String unid;
    private String type;
    private String subject;
    /**
     * Boxed Long, null on a no-argument object until a setter or the full constructor fills it.
     */
    private Long   date;
    private String mFrom;
    private String url;
    /**
     * Stored as text, not as a number.
     */
    private String size;
    private String sendTo;
    private String copyTo;
    private String blindCopyTo;
    private String body;
    private String preBody;
    /**
     * body, preBody and textBody are three independent strings; setting one does not change the
     * others.
     */
    private String textBody;
    /**
     * Attachment data is a single String; attachmentFlag is a separate field that this class does
     * not keep in step with it.
     */
    private String attachs;
    private String folderName;
    /**
     * Defaults in this block apply only to objects built with the no-argument constructor:
     * readFlag true, attachmentFlag false, isDeleted 0, isLoadAll true, partNum 1, showAllFiles
     * false, mailFlag 0.
     */
    private Boolean readFlag = true;
    private Boolean attachmentFlag = false;
    /**
     * An Integer rather than a Boolean; the only value this class puts here itself is 0, and any
     * other value comes from a setter or the constructor.
     */
    private Integer isDeleted = 0;
    private Boolean isLoadAll = true;
    private Integer partNum = 1;
    private Boolean showAllFiles = false;
    private Integer mailFlag = 0;

    /**
     * These seven fields have no defaults, so they are null on a fresh no-argument object;
     * startDate and endDate are boxed Longs like date.
     */
    private String chairman;
    private Long   startDate;
    private Long   endDate;
    private String place;
    private String replyUnid;
    private Integer createType;
    /**
     * originalCreateType sits beside createType, but the class never derives one from the other;
     * each is set only through its own setter or the full constructor.
     */
    private Integer originalCreateType;


    /**
     * Keeps the defaults above; every other field starts null.
     */
    public EmailInfoEntity() {
    }

    /**
     * Assigns every parameter straight to its field with no checks, so a null Boolean or Integer
     * argument replaces the default with null; for example, passing null for readFlag makes
     * getReadFlag return null, not true. Parameter order does not match field order: showAllFiles
     * and mailFlag come last, after originalCreateType, so positional callers must follow this
     * list.
     */
    public EmailInfoEntity(String unid, String type, String subject, Long
            date, String mFrom, String url, String size, String sendTo,
                           String copyTo, String blindCopyTo, String body,
                           String preBody, String textBody,
                           String attachs, String folderName,
                           Boolean readFlag, Boolean attachmentFlag,
                           Integer isDeleted, Boolean isLoadAll,
                           Integer partNum, String chairman, Long startDate,
                           Long endDate, String place, String replyUnid, Integer createType, Integer originalCreateType, Boolean showAllFiles,Integer mailFlag) {
        this.unid = unid;
        this.type = type;
        this.subject = subject;
        this.date = date;
        this.mFrom = mFrom;
        this.url = url;
        this.size = size;
        this.sendTo = sendTo;
        this.copyTo = copyTo;
        this.blindCopyTo = blindCopyTo;
        this.body = body;
        this.preBody = preBody;
        this.textBody = textBody;
        this.attachs = attachs;
        this.folderName = folderName;
        this.readFlag = readFlag;
        this.attachmentFlag = attachmentFlag;
        this.isDeleted = isDeleted;
        this.isLoadAll = isLoadAll;
        this.partNum = partNum;
        this.chairman = chairman;
        this.startDate = startDate;
        this.endDate = endDate;
        this.place = place;
        this.replyUnid = replyUnid;
        this.createType = createType;
        this.originalCreateType = originalCreateType;
        this.showAllFiles = showAllFiles;
        this.mailFlag = mailFlag;
    }


    public Boolean getShowAllFiles() {
        return showAllFiles;
    }

    public void setShowAllFiles(Boolean showAllFiles) {
        this.showAllFiles = showAllFiles;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * getmFrom/setmFrom and getMFrom/setMFrom both act on mFrom, so the two spellings always
     * agree.
     */
    public String getmFrom() {
        return mFrom;
    }

    public void setmFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public String getCopyTo() {
        return copyTo;
    }

    public void setCopyTo(String copyTo) {
        this.copyTo = copyTo;
    }

    public String getBlindCopyTo() {
        return blindCopyTo;
    }

    public void setBlindCopyTo(String blindCopyTo) {
        this.blindCopyTo = blindCopyTo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPreBody() {
        return preBody;
    }

    public void setPreBody(String preBody) {
        this.preBody = preBody;
    }

    public String getTextBody() {
        return textBody;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public String getAttachs() {
        return attachs;
    }

    public void setAttachs(String attachs) {
        this.attachs = attachs;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Boolean getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(Boolean readFlag) {
        this.readFlag = readFlag;
    }

    public Boolean getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAttachmentFlag(Boolean attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    /**
     * getLoadAll/setLoadAll and getIsLoadAll/setIsLoadAll act on the one isLoadAll field; a write
     * through either pair is read by both.
     */
    public Boolean getLoadAll() {
        return isLoadAll;
    }

    public void setLoadAll(Boolean loadAll) {
        isLoadAll = loadAll;
    }

    public Integer getPartNum() {
        return partNum;
    }

    public void setPartNum(Integer partNum) {
        this.partNum = partNum;
    }

    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getReplyUnid() {
        return replyUnid;
    }

    public void setReplyUnid(String replyUnid) {
        this.replyUnid = replyUnid;
    }

    public Integer getCreateType() {
        return createType;
    }

    public void setCreateType(Integer createType) {
        this.createType = createType;
    }

    public Integer getOriginalCreateType() {
        return originalCreateType;
    }

    public void setOriginalCreateType(Integer originalCreateType) {
        this.originalCreateType = originalCreateType;
    }

    public Integer getMailFlag() {
        return mailFlag;
    }

    public void setMailFlag(Integer mailFlag) {
        this.mailFlag = mailFlag;
    }

    @Override
    public String toString() {
        // Concatenates every field, and null references print as the word null. From createType
        // on, the Integer and Boolean fields are wrapped in single quotes like the strings.
        return "EmailInfoEntity{" +
                "unid='" + unid + '\'' +
                ", type='" + type + '\'' +
                ", subject='" + subject + '\'' +
                ", date=" + date +
                ", mFrom='" + mFrom + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", sendTo='" + sendTo + '\'' +
                ", copyTo='" + copyTo + '\'' +
                ", blindCopyTo='" + blindCopyTo + '\'' +
                ", body='" + body + '\'' +
                ", preBody='" + preBody + '\'' +
                ", textBody='" + textBody + '\'' +
                ", attachs='" + attachs + '\'' +
                ", folderName='" + folderName + '\'' +
                ", readFlag=" + readFlag +
                ", attachmentFlag=" + attachmentFlag +
                ", isDeleted=" + isDeleted +
                ", isLoadAll=" + isLoadAll +
                ", partNum=" + partNum +
                ", chairman='" + chairman + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", place='" + place + '\'' +
                ", replyUnid='" + replyUnid + '\'' +
                ", createType='" + createType + '\'' +
                ", originalCreateType='" + originalCreateType + '\'' +
                ", showAllFiles='" + showAllFiles + '\'' +
                ", mailFlag='" + mailFlag + '\'' +
                '}';
    }


    public String getMFrom() {
        return mFrom;
    }

    public void setMFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public Boolean getIsLoadAll() {
        return isLoadAll;
    }

    public void setIsLoadAll(Boolean isLoadAll) {
        this.isLoadAll = isLoadAll;
    }
}
