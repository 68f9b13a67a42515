package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the location switch; enable is matched by its field name.
 */
public class Location {
    /**
     * If the key is absent from the JSON, enable stays false.
     */
    private boolean enable;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
