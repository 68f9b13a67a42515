package com.evletix.fsc.schedule;

import com.evletix.fsc.schedule.bean.ScheduleBean;

import java.util.List;

/**
 * 一组日程（组名一般为日期）
 */
public class ScheduleGroup {
    private String name;
    private List<ScheduleBean> schedules;

    /**
     * The list is kept by reference, so later changes by the caller show up here.
     */
    public ScheduleGroup(String name, List<ScheduleBean> schedules) {
        this.name = name;
        this.schedules = schedules;
    }

    public String getName() {
        return name;
    }

    public List<ScheduleBean> getSchedules() {
        return schedules;
    }
}
