package com.evletix.fsc.schedule.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 日程（服务端日程数据，本地缓存于 schedule_db 的 SCHEDULE_BEAN 表）；时间字段 dtstart/dtend 形如 yyyy-MM-dd HH:mm，
 * startTime/endTime 为其毫秒值；isCrossDays 0 不跨天，1 结束日期跨天，2 开始、结束全跨天，3 开始日期跨天
 */
@Entity
public class ScheduleBean implements Serializable {
    /**
     * Fixed so that serialized instances still load after fields are added; removing or retyping a
     * field still breaks them.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ids is the local row key and is separate from the String id field. When null on insert,
     * SQLite assigns a rowid; without AUTOINCREMENT the rowid of a deleted last row can be reused.
     */
    @Id
    private Long ids;
    private String attr1;
    private String attr2;
    private String attr3;
    private String attr4;
    private String attr5;
    private String attr6;
    private String attr7;
    private String attr8;
    private String attr9;
    private String attr10;
    /**
     * Text form yyyy-MM-dd HH:mm, 16 characters; startTime and endTime hold the same instants in
     * milliseconds.
     */
    private String dtstart;
    private String dtend;
    private String appointmenttype;
    private String alarms;
    private String alarmoffset;
    private String alarmunit;
    private String body;
    private String created;
    private String lastmodified;
    private String lastupdated;
    private String state;
    private String calid;
    private String universalid;
    private String user_LOGIN_NAME;
    private String title;
    private String location;
    private String id;
    private String url;
    private String room;
    private String loginname;
    private String requiredattendees;
    private String receivers;
    /**
     * The setters never recompute each other, so changing dtstart or dtend without also setting
     * startTime or endTime leaves the two forms disagreeing.
     */
    private long startTime;
    private long endTime;
    private boolean isEmpty;
    private int isCrossDays;

    /**
     * Parameters follow field declaration order; positional callers rely on it, so a new field has
     * to be added in the same place here and in the field list.
     */
    public ScheduleBean(Long ids, String attr1, String attr2, String attr3, String attr4, String attr5, String attr6, String attr7, String attr8, String attr9, String attr10, String dtstart, String dtend, String appointmenttype, String alarms, String alarmoffset, String alarmunit, String body, String created, String lastmodified, String lastupdated, String state, String calid, String universalid, String user_LOGIN_NAME, String title, String location, String id, String url, String room, String loginname, String requiredattendees, String receivers, long startTime, long endTime, boolean isEmpty, int isCrossDays) {
        this.ids = ids;
        this.attr1 = attr1;
        this.attr2 = attr2;
        this.attr3 = attr3;
        this.attr4 = attr4;
        this.attr5 = attr5;
        this.attr6 = attr6;
        this.attr7 = attr7;
        this.attr8 = attr8;
        this.attr9 = attr9;
        this.attr10 = attr10;
        this.dtstart = dtstart;
        this.dtend = dtend;
        this.appointmenttype = appointmenttype;
        this.alarms = alarms;
        this.alarmoffset = alarmoffset;
        this.alarmunit = alarmunit;
        this.body = body;
        this.created = created;
        this.lastmodified = lastmodified;
        this.lastupdated = lastupdated;
        this.state = state;
        this.calid = calid;
        this.universalid = universalid;
        this.user_LOGIN_NAME = user_LOGIN_NAME;
        this.title = title;
        this.location = location;
        this.id = id;
        this.url = url;
        this.room = room;
        this.loginname = loginname;
        this.requiredattendees = requiredattendees;
        this.receivers = receivers;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isEmpty = isEmpty;
        this.isCrossDays = isCrossDays;
    }

    public ScheduleBean() {
    }

    public Long getIds() {
        return this.ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getAttr1() {
        return this.attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return this.attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return this.attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return this.attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public String getAttr5() {
        return this.attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public String getAttr6() {
        return this.attr6;
    }

    public void setAttr6(String attr6) {
        this.attr6 = attr6;
    }

    public String getAttr7() {
        return this.attr7;
    }

    public void setAttr7(String attr7) {
        this.attr7 = attr7;
    }

    public String getAttr8() {
        return this.attr8;
    }

    public void setAttr8(String attr8) {
        this.attr8 = attr8;
    }

    public String getAttr9() {
        return this.attr9;
    }

    public void setAttr9(String attr9) {
        this.attr9 = attr9;
    }

    public String getAttr10() {
        return this.attr10;
    }

    public void setAttr10(String attr10) {
        this.attr10 = attr10;
    }

    public String getDtstart() {
        return this.dtstart;
    }

    public void setDtstart(String dtstart) {
        this.dtstart = dtstart;
    }

    public String getDtend() {
        return this.dtend;
    }

    public void setDtend(String dtend) {
        this.dtend = dtend;
    }

    public String getAppointmenttype() {
        return this.appointmenttype;
    }

    public void setAppointmenttype(String appointmenttype) {
        this.appointmenttype = appointmenttype;
    }

    public String getAlarms() {
        return this.alarms;
    }

    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    public String getAlarmoffset() {
        return this.alarmoffset;
    }

    public void setAlarmoffset(String alarmoffset) {
        this.alarmoffset = alarmoffset;
    }

    public String getAlarmunit() {
        return this.alarmunit;
    }

    public void setAlarmunit(String alarmunit) {
        this.alarmunit = alarmunit;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreated() {
        return this.created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getLastmodified() {
        return this.lastmodified;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    public String getLastupdated() {
        return this.lastupdated;
    }

    public void setLastupdated(String lastupdated) {
        this.lastupdated = lastupdated;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCalid() {
        return this.calid;
    }

    public void setCalid(String calid) {
        this.calid = calid;
    }

    public String getUniversalid() {
        return this.universalid;
    }

    public void setUniversalid(String universalid) {
        this.universalid = universalid;
    }

    public String getUser_LOGIN_NAME() {
        return this.user_LOGIN_NAME;
    }

    public void setUser_LOGIN_NAME(String user_LOGIN_NAME) {
        this.user_LOGIN_NAME = user_LOGIN_NAME;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoom() {
        return this.room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getLoginname() {
        return this.loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getRequiredattendees() {
        return this.requiredattendees;
    }

    public void setRequiredattendees(String requiredattendees) {
        this.requiredattendees = requiredattendees;
    }

    public String getReceivers() {
        return this.receivers;
    }

    public void setReceivers(String receivers) {
        this.receivers = receivers;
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

    /**
     * getIsEmpty and setIsEmpty are the accessor pair the entity mapping uses; isEmpty() below
     * returns the same field.
     */
    public boolean getIsEmpty() {
        return this.isEmpty;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    /**
     * Values 0 to 3 as listed in the class comment; no setter checks the range.
     */
    public int getIsCrossDays() {
        return this.isCrossDays;
    }

    public void setIsCrossDays(int isCrossDays) {
        this.isCrossDays = isCrossDays;
    }

    /**
     * 是否为"无日程"占位项
     */
    public boolean isEmpty() {
        return isEmpty;
    }
}
