// Stand-in for the XY NemoSDK: the options the SDK is started with.
package com.valvirex.sdk.otf;

public class Settings {
    private final String extId;
    private String privateCloudAddress;
    private boolean enableAudioPeakMeter;

    public Settings(String extId) {
        this.extId = extId;
    }

    public String getExtId() {
        return extId;
    }

    public void setPrivateCloudAddress(String address) {
        this.privateCloudAddress = address;
    }

    public String getPrivateCloudAddress() {
        return privateCloudAddress;
    }

    public void setEnableAudioPeakMeter(boolean enable) {
        this.enableAudioPeakMeter = enable;
    }

    public boolean isEnableAudioPeakMeter() {
        return enableAudioPeakMeter;
    }
}
