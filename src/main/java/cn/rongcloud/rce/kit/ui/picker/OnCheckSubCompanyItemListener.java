package cn.rongcloud.rce.kit.ui.picker;

/**
 * 选人列表里子公司行的勾选监听（子公司行只用于进入下一级，不勾选）
 */
public interface OnCheckSubCompanyItemListener {
}
