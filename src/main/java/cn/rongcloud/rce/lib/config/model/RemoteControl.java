package cn.rongcloud.rce.lib.config.model;

/**
 * Gson model for the remote control switch; enable is matched by its field name.
 */
public class RemoteControl {
    private boolean enable;

    /**
     * The no-argument constructor serves parsing; the boolean one builds a value in code.
     */
    public RemoteControl() {
    }

    public RemoteControl(boolean enable) {
        this.enable = enable;
    }

    public boolean getEnable() {
        return enable;
    }
}
