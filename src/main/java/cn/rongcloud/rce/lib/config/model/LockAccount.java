package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the account lock switch; enable is matched by its field name.
 */
public class LockAccount {
    /**
     * This is read-only; the value comes only from parsing, and it is false when absent.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
