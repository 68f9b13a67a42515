package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the push switch; enable is matched by its field name.
 */
public class Push {
    private boolean enable;

    /**
     * The no-argument constructor serves parsing; the boolean one builds a value in code.
     */
    public Push() {
    }

    public Push(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
