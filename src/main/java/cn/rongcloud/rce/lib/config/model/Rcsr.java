/*
 * Recording settings read by Gson: an enable flag, a vendor string, a format string, rate, channel
 * and bit depth ints, and an app id string. enable and vendor use their field names as JSON keys;
 * the other fields use the keys in their annotations. Missing numbers stay 0 and missing strings
 * stay null, so a rate, channel or bit depth of 0 cannot be told apart from an absent key.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Rcsr {
    private boolean enable;
    //引擎提供商
    private String vendor;
    //录音保存格式
    @SerializedName("config_format")
    private String configFormat;
    @SerializedName("config_rate")
    private int configRate;
    /**
     * Read from xunfei_appid and held as a string; it is null if the key is absent.
     */
    @SerializedName("xunfei_appid")
    private String xunfeiAppid;
    @SerializedName("config_channel")
    private int configChannel;
    @SerializedName("config_bitdepth")
    private int configBitdepth;

    public int getConfigBitdepth() {
        return configBitdepth;
    }

    public void setConfigBitdepth(int configBitdepth) {
        this.configBitdepth = configBitdepth;
    }

    public int getConfigRate() {
        return configRate;
    }

    public void setConfigRate(int configRate) {
        this.configRate = configRate;
    }

    public String getConfigFormat() {
        return configFormat;
    }

    public void setConfigFormat(String configFormat) {
        this.configFormat = configFormat;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getConfigChannel() {
        return configChannel;
    }

    public void setConfigChannel(int configChannel) {
        this.configChannel = configChannel;
    }

    public String getXunfeiAppid() {
        return xunfeiAppid;
    }

    public void setXunfeiAppid(String xunfeiAppid) {
        this.xunfeiAppid = xunfeiAppid;
    }
}
