package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the chat watermark switch; enable is matched by its field name.
 */
public class WaterMark {
    private boolean enable;

    /**
     * The no-argument constructor serves parsing; the boolean one builds a value in code.
     */
    public WaterMark() {
    }

    public WaterMark(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }
}
