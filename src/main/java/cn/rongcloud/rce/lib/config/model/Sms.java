package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the SMS code switch; enable is matched by its field name.
 */
public class Sms {
    private boolean enable;

    /**
     * The no-argument constructor serves parsing; the boolean one builds a value in code.
     */
    public Sms() {
    }

    public Sms(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }
}
