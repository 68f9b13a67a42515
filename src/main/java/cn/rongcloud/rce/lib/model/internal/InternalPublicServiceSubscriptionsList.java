/*
 * Gson-mapped holder for the subscribed public-service apps, read from "apps", plus an update
 * timestamp kept as a long.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.PublicServiceInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalPublicServiceSubscriptionsList {
    @SerializedName("apps")
    private List<PublicServiceInfo> publicServiceInfoList;
    /**
     * Exposed as getUpdateDt and setUpdateDt despite its snake_case name; it stays 0 when not
     * filled.
     */
    private long update_dt;

    public List<PublicServiceInfo> getPublicServiceInfoList() {
        return publicServiceInfoList;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setPublicServiceInfoList(List<PublicServiceInfo> publicServiceInfoList) {
        this.publicServiceInfoList = publicServiceInfoList;
    }

    public void setUpdateDt(long update_dt) {
        this.update_dt = update_dt;
    }
}
