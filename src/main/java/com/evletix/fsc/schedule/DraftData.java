package com.evletix.fsc.schedule;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 新建日程的草稿（每个登录人一条，schedule_draft 库 DRAFT_DATA 表）；time 为提前提醒的分钟数
 */
@Entity
public class DraftData {
    /**
     * AUTOINCREMENT keeps SQLite from reusing the id of a deleted draft.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String title;
    /**
     * startTime and endTime are primitives, so they are never null and read as 0 when unset; their
     * columns are NOT NULL.
     */
    private long startTime;
    private long endTime;
    private String time;
    private String adress;
    private String remark;

    /**
     * Parameter order is the column order DraftDataDao.readEntity passes in: id, userId, title,
     * startTime, endTime, time, adress, remark.
     */
    public DraftData(Long id, String userId, String title, long startTime, long endTime, String time, String adress,
                     String remark) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
        this.adress = adress;
        this.remark = remark;
    }

    public DraftData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdress() {
        return this.adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
