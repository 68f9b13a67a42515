package cn.rongcloud.rce.kit.ui.picker;

import java.util.List;

/**
 * 选人管理器的回调：一批人被选中 / 取消，或超过可选人数上限
 */
public interface PickStaffListener {
    /**
     * staffIds is the batch changed together. checked is their common new state.
     */
    void onPickStaff(List<String> staffIds, boolean checked);

    /**
     * limit is the maximum pick count the page reports to the user.
     */
    void onPickStaffOverMaxLimit(int limit);
}
