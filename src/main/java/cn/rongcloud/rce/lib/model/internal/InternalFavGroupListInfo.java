package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.FavGroupInfo;
import java.util.List;

/**
 * Favourite groups changed since a version, and the new version.
 */
public class InternalFavGroupListInfo {
    private List<FavGroupInfo> data;
    /**
     * version is a long and is the starting point of the next diff. data is null when the key is
     * absent.
     */
    private long version;

    public List<FavGroupInfo> getData() {
        return data;
    }

    public long getVersion() {
        return version;
    }
}
