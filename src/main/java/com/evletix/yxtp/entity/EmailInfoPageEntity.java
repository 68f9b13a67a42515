/*
 * Holds a mail record with a Long id, addressing and body strings, a folder name, a read flag, a
 * deletion number, a part index, a type and a mail flag, all as plain mutable fields. The
 * no-argument constructor keeps the defaults, while the sixteen-argument constructor overwrites
 * every field in declaration order. mFrom has two accessor pairs over the one field.
 */
package com.evletix.yxtp.entity;

public class EmailInfoPageEntity {
    /**
     * The only boxed numeric key here; it stays null on a no-argument object until setId or the
     * full constructor assigns it.
     */
    private Long     id;
    private String   unid;
    private String   subject;
    private Long     date;
    private String   mFrom;
    private String   sendTo;
    private String   copyTo;
    /**
     * Defaults for the no-argument constructor are readFlag true, isDeleted 0, partIndex 1 and
     * mailFlag 0; every other field starts null.
     */
    private Boolean  readFlag   = true;
    private String   body;
    private String   textBody;
    private String   attachs;
    private String   folderName;
    private Integer  isDeleted  = 0;
    /**
     * Starts at 1, not 0, on a fresh object.
     */
    private Integer  partIndex = 1;
    /**
     * type is a String kept apart from mailFlag, an Integer, and the class links neither to the
     * other.
     */
    private String   type;
    private Integer  mailFlag = 0;

    public EmailInfoPageEntity() {
    }

    /**
     * Copies each argument unchecked, in the same order the fields are declared. A null for a
     * boxed argument replaces its default; for example, passing null for partIndex makes
     * getPartIndex return null instead of 1.
     */
    public EmailInfoPageEntity(Long id, String unid, String subject, Long date, String mFrom, String sendTo, String copyTo, Boolean readFlag, String body, String textBody, String attachs, String folderName, Integer isDeleted, Integer partIndex, String type, Integer mailFlag) {
        this.id = id;
        this.unid = unid;
        this.subject = subject;
        this.date = date;
        this.mFrom = mFrom;
        this.sendTo = sendTo;
        this.copyTo = copyTo;
        this.readFlag = readFlag;
        this.body = body;
        this.textBody = textBody;
        this.attachs = attachs;
        this.folderName = folderName;
        this.isDeleted = isDeleted;
        this.partIndex = partIndex;
        this.type = type;
        this.mailFlag = mailFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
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
     * getmFrom/setmFrom and getMFrom/setMFrom read and write the same mFrom field.
     */
    public String getmFrom() {
        return mFrom;
    }

    public void setmFrom(String mFrom) {
        this.mFrom = mFrom;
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

    public Boolean getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(Boolean readFlag) {
        this.readFlag = readFlag;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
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

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(Integer partIndex) {
        this.partIndex = partIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMailFlag() {
        return mailFlag;
    }

    public void setMailFlag(Integer mailFlag) {
        this.mailFlag = mailFlag;
    }

    @Override
    public String toString() {
        // Prints every field, with the strings quoted and id, date, the flags and the numbers
        // unquoted; null values appear as the word null.
        return "EmailInfoPageEntity{" +
                "id=" + id +
                ", unid='" + unid + '\'' +
                ", subject='" + subject + '\'' +
                ", date=" + date +
                ", mFrom='" + mFrom + '\'' +
                ", sendTo='" + sendTo + '\'' +
                ", copyTo='" + copyTo + '\'' +
                ", readFlag=" + readFlag +
                ", body='" + body + '\'' +
                ", textBody='" + textBody + '\'' +
                ", attachs='" + attachs + '\'' +
                ", folderName='" + folderName + '\'' +
                ", isDeleted=" + isDeleted +
                ", partIndex=" + partIndex +
                ", type='" + type + '\'' +
                ", mailFlag=" + mailFlag +
                '}';
    }

    public String getMFrom() {
        return mFrom;
    }

    public void setMFrom(String mFrom) {
        this.mFrom = mFrom;
    }
}
