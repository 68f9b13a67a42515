/*
 * Holds one meeting record and defines the order in which meetings are sorted. setCurStatus maps
 * each known status code to a numeric rank in order, and setStartTime turns the start-time string
 * into epoch milliseconds through CalendarUtils. compareTo sorts by that rank first and by start
 * time second. In-progress meetings therefore come first, then upcoming, cancelled, abnormally
 * ended and normally ended ones. Within each group, earlier starts come first. Sorting is only
 * meaningful after setCurStatus has run, or after setOrder has been called directly.
 */
package com.pingan.pfmcdemo.bean;

import android.support.annotation.NonNull;

import com.pingan.pfmcdemo.utils.CalendarUtils;

import java.io.Serializable;

public class MeetingLogEntity implements Serializable, Comparable<MeetingLogEntity> {
    /**
     * Status codes compared with the value passed to setCurStatus; each one maps to a rank there.
     */
    public static final String MEETING_STATUS_SOON_BEGIN    = "0301";
    public static final String MEETING_STATUS_DOING         = "0302";
    public static final String MEETING_STATUS_RIGHT_OVER    = "0303";
    public static final String MEETING_STATUS_CANCEL        = "0304";
    public static final String MEETING_STATUS_WRONG_OVER    = "0305";

    /**
     * Call-direction values for callType.
     */
    public static final String MEETING_CALL_TYPE_OUT        = "OUT";
    public static final String MEETING_CALL_TYPE_IN         = "IN";

    /**
     * Stays 0 when no recognised status was ever set, so such a record sorts ahead of in-progress
     * meetings (rank 1); rank 2 is never assigned.
     */
    private int order; // 排序：1 进行中，3 即将开始，4 已取消，5 异常结束，6 正常结束
    private String roomNo; // 房间号
    private String roomId; // 唯一ID
    private String subject; // 会议主题
    private String appId; // 平台ID
    private String sponsor; // 主持人
    private String presenter;
    private int duration; // 时长
    private String initTime; // 初始化时间
    private long startTime; // 开始时间
    private String preStatusTime; // 上一次状态时间
    private String preStatus; // 上一次状态
    private String curStatusTime; // 当前状态时间
    private String curStatus; // 当前状态
    private int peopleNum; // 房间参与人数
    private String callType;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getInitTime() {
        return initTime;
    }

    public void setInitTime(String initTime) {
        this.initTime = initTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // The string must match "yyyy-MM-dd HH:mm:ss.SSS", e.g. "2024-03-01 09:30:00.000"; only
        // the parsed long is kept, so the original text is not retained.
        this.startTime = CalendarUtils.getLongFromDate(startTime, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public String getPreStatusTime() {
        return preStatusTime;
    }

    public void setPreStatusTime(String preStatusTime) {
        this.preStatusTime = preStatusTime;
    }

    public String getPreStatus() {
        return preStatus;
    }

    public void setPreStatus(String preStatus) {
        this.preStatus = preStatus;
    }

    public String getCurStatusTime() {
        return curStatusTime;
    }

    public void setCurStatusTime(String curStatusTime) {
        this.curStatusTime = curStatusTime;
    }

    public String getCurStatus() {
        return curStatus;
    }

    /**
     * Stores the code and derives the sort rank from it; a null code throws NullPointerException
     * at the first equals call, and an unknown code leaves the earlier rank unchanged.
     */
    public void setCurStatus(String curStatus) {
        this.curStatus = curStatus;
        if (curStatus.equals(MEETING_STATUS_DOING)) {
            this.setOrder(1);
        } else if (curStatus.equals(MEETING_STATUS_SOON_BEGIN)) {
            this.setOrder(3);
        } else if (curStatus.equals(MEETING_STATUS_CANCEL)) {
            this.setOrder(4);
        } else if (curStatus.equals(MEETING_STATUS_WRONG_OVER)) {
            this.setOrder(5);
        } else if (curStatus.equals(MEETING_STATUS_RIGHT_OVER)) {
            this.setOrder(6);
        }
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    @Override
    public int compareTo(@NonNull MeetingLogEntity meetingLogEntity) {
        // Ranks are small, so the plain difference has the right sign: in progress (1) against
        // upcoming (3) gives 1 - 3 = -2, so the in-progress meeting sorts first.
        int i = this.getOrder() - meetingLogEntity.getOrder();
        if (i == 0) {
            // 同一状态按开始时间升序
            return Long.compare(this.getStartTime(), meetingLogEntity.getStartTime());
        }
        return i;
    }


}
