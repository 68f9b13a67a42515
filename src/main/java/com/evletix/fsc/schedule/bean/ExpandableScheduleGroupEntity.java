package com.evletix.fsc.schedule.bean;

import com.evletix.base.ui.widget.groupedadapter.adapter.BaseExpandableAdapter;

import java.util.List;

/**
 * 按人分组的日程（组头为该人的姓名、邮箱，可展开为其日程列表）
 */
public class ExpandableScheduleGroupEntity implements BaseExpandableAdapter.ExpandableGroup {
    private String userName;
    private String email;
    private boolean isExpand;
    private List<ScheduleBean> children;

    /**
     * children is held by reference, not copied.
     */
    public ExpandableScheduleGroupEntity(String userName, String email, boolean isExpand, List<ScheduleBean> children) {
        this.userName = userName;
        this.email = email;
        this.isExpand = isExpand;
        this.children = children;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only flips the flag; the adapter showing this group has to be notified separately to redraw.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public List<ScheduleBean> getChildren() {
        return children;
    }

    /**
     * Replaces the list outright; the old list is not cleared.
     */
    public void setChildren(List<ScheduleBean> children) {
        this.children = children;
    }
}
