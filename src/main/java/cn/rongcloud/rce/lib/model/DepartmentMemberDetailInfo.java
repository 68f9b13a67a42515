package cn.rongcloud.rce.lib.model;

/**
 * Detail of a member within a department; callers only pass it on.
 */
public class DepartmentMemberDetailInfo {
}
