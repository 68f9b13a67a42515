/*
 * Holds a mutable status record: an id, a date, a history flag, a folder name, a start value, a
 * haveMore flag, an unid and two update markers. It implements Cloneable, so a copy can be taken
 * and changed without altering the original. isHistory has two accessor pairs over one field.
 */
package com.evletix.yxtp.entity;

public class EmailObtainStatusEntity implements Cloneable{
    private Long   id;
    private Long   date;
    private Boolean   isHistory;
    private String folderName;
    private Integer  start;
    private Boolean  haveMore;
    private String   unid;
    private String   updateDate;
    /**
     * A primitive long, so it is 0 rather than null on a no-argument object, while updateDate is a
     * String that starts null.
     */
    private long     updateTime;

    public EmailObtainStatusEntity() {
    }

    public EmailObtainStatusEntity(Long id, Long date, Boolean isHistory, String folderName, Integer start, Boolean haveMore, String unid, String updateDate, long updateTime) {
        this.id = id;
        this.date = date;
        this.isHistory = isHistory;
        this.folderName = folderName;
        this.start = start;
        this.haveMore = haveMore;
        this.unid = unid;
        this.updateDate = updateDate;
        this.updateTime = updateTime;
    }

    @Override
    public EmailObtainStatusEntity clone() throws CloneNotSupportedException {
        return (EmailObtainStatusEntity) super.clone();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * getHistory/setHistory and getIsHistory/setIsHistory act on the one isHistory field.
     */
    public Boolean getHistory() {
        return isHistory;
    }

    public void setHistory(Boolean history) {
        isHistory = history;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Boolean getHaveMore() {
        return haveMore;
    }

    public void setHaveMore(Boolean haveMore) {
        this.haveMore = haveMore;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // updateTime is printed inside single quotes although it is a number.
        return "EmailObtainStatusEntity{" +
                "id=" + id +
                ", date=" + date +
                ", isHistory=" + isHistory +
                ", folderName='" + folderName + '\'' +
                ", start=" + start +
                ", haveMore=" + haveMore +
                ", unid='" + unid + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    public Boolean getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(Boolean history) {
        isHistory = history;
    }
}
