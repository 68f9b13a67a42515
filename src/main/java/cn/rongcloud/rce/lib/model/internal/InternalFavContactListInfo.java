package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavContactInfo;
import java.util.List;

/**
 * Star contacts changed since a version, and the new version.
 */
public class InternalFavContactListInfo {
    private List<FavContactInfo> data;
    /**
     * version is a long and is the starting point of the next diff. data is null when the key is
     * absent.
     */
    private long version;

    public List<FavContactInfo> getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }
}
