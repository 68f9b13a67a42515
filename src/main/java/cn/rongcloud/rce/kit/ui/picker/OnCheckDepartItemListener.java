package cn.rongcloud.rce.kit.ui.picker;

/**
 * 选人列表里部门行的勾选监听（部门行只用于进入下一级，不勾选）
 */
public interface OnCheckDepartItemListener {
}
