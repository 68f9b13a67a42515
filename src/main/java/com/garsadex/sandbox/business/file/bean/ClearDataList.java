package com.garsadex.sandbox.business.file.bean;

import java.util.List;

/**
 * ClearDataList.json: {"safeapps":["需要清除安全数据的应用包名", ...]}
 */
public class ClearDataList {

    /**
     * Named after the JSON key "safeapps".
     */
    private List<String> safeapps;

    public List<String> getSafeapps() {
        return safeapps;
    }

    public void setSafeapps(List<String> safeapps) {
        this.safeapps = safeapps;
    }
}
