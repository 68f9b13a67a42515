package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Who brought a member into a group (the join_info JSON of group notifications).
 */
public class JoinInfo {
    /**
     * Only operator_id of the join_info JSON is mapped. Gson ignores the other keys.
     */
    @SerializedName("operator_id")
    private String operatorId;

    public String getOperatorId() {
        return operatorId;
    }
}
