package cn.rongcloud.rce.kit.ui.picker.organization;

/**
 * 勾选状态
 */
public enum CheckStatus {
    CHECKED,//被选中 + 可点击
    PART_CHECKED,//被部分选中 + 可点击
    /**
     * UN_CHECKABLE and PART_UNCHECKABLE pair a disabled control with a full or partial check,
     * unlike DISABLED, which shows no check.
     */
    UN_CHECKABLE,//禁用 + 选中
    PART_UNCHECKABLE,//禁用 + 部分选中
    UN_CHECKED,//未选中 + 可点击
    DISABLED,//禁用
}
