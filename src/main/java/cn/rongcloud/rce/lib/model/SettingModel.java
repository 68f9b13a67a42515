package cn.rongcloud.rce.lib.model;

/**
 * A row of t_setting: a local setting by type, with its value and extra.
 */
public class SettingModel {
    /**
     * settingType can be set but not read back through this class. No format is enforced on value
     * or extra here.
     */
    private String settingType;
    private String value;
    private String extra;

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
