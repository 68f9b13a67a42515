package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.AppVersionInfo;
import java.util.List;

/**
 * All released versions of the app, from /appversion/all.
 */
public class HistoryVersionInfo {
    /**
     * data is null, not an empty list, when the reply has no data key.
     */
    private List<AppVersionInfo> data;

    public List<AppVersionInfo> getData() {
        return data;
    }
}
