/*
 * Wraps the single value read from "need_join_permit". It is kept as an int rather than a boolean,
 * so callers compare the raw number.
 */
package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;

/**
 * 群邀请，是否需要入群许可
 */
public class InternalGroupInviteInfo {

    @SerializedName("need_join_permit")
    private int needJoniPermit;

    public void setNeedJoniPermit(int needJoniPermit) {
        this.needJoniPermit = needJoniPermit;
    }

    public int getNeedJoniPermit() {
        return needJoniPermit;
    }
}
