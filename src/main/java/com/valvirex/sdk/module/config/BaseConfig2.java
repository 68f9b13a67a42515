/*
 * Persists SDK configuration in a SharedPreferences file named "_config", which the constructor
 * opens and every getter and setter then uses. Scalar values are stored under fixed keys with
 * apply(), so later reads see them at once while the disk write happens asynchronously.
 * ServerConfig and UserConfig objects are stored as JSON strings through JsonUtil and parsed back
 * on read. Several media values are constants, while the output sample rate is read from the
 * device's AudioManager. SoftConfig extends this class to form the concrete store.
 */
package com.valvirex.sdk.module.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.valvirex.sdk.module.rest.model.ServerConfig;
import com.valvirex.sdk.module.rest.model.UserConfig;
import com.valvirex.util.JsonUtil;

public abstract class BaseConfig2 implements ConfigStore {

    protected final Context context;
    private final SharedPreferences preferences;

    public BaseConfig2(Context context, String configFileName) {
        this.context = context;
        // Every instance opens the same file, "_config", in mode 0 (Context.MODE_PRIVATE).
        preferences = context.getSharedPreferences("_config", 0);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Each putX2 helper starts a new editor and applies one key, so each call is a separate
     * asynchronous commit.
     */
    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean2(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void setCallNumber(String callNumber) {
        preferences.edit().putString("callNumber", callNumber).apply();
    }

    @Override
    public String getCallNumber() {
        // An unset call number reads back as "" rather than null, and the other identity strings
        // behave the same way.
        return preferences.getString("callNumber", "");
    }

    @Override
    public String getDeviceNumber() {
        return preferences.getString("deviceNumber", "");
    }

    @Override
    public ServerConfig getServerConfig() {
        String configStr = this.preferences.getString("ServerConfig", "");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                return JsonUtil.toObject(configStr, ServerConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void setServerConfig(ServerConfig config) {
        // Stored as a JsonUtil JSON string, which getServerConfig parses back.
        this.preferences.edit().putString("ServerConfig", JsonUtil.toJson(config)).apply();
    }

    @Override
    public void setExtId(String extId) {
        preferences.edit().putString("extId", extId).apply();
    }

    @Override
    public void setExternalId(String externalId) {
        preferences.edit().putString("externalId", externalId).apply();
    }

    @Override
    public void setDeviceNumber(String deviceNumber) {
        preferences.edit().putString("deviceNumber", deviceNumber).apply();
    }

    @Override
    public String getSecurity() {
        return preferences.getString("security", "");
    }

    @Override
    public void setSecurity(String security) {
        putString2("security", security);
    }

    @Override
    public long getDeviceId() {
        // Reads 0 when unset; adminId and userId use the same default.
        return preferences.getLong("deviceId", 0);
    }

    @Override
    public void setDeviceId(long deviceId) {
        putLong2("deviceId", deviceId);
    }

    @Override
    public void setDeviceUri(String deviceUri) {
        putString2("deviceUri", deviceUri);
    }

    @Override
    public String getDeviceUri() {
        return preferences.getString("deviceUri", "");
    }

    /**
     * This key is only read in this class, so it returns 0 unless a value for "adminId" is already
     * in the file.
     */
    @Override
    public long getAdminId() {
        return preferences.getLong("adminId", 0);
    }

    @Override
    public String getDeviceDisplayName() {
        return preferences.getString("deviceDisplayName", "");
    }

    @Override
    public void setDeviceDisplayName(String displayName) {
        putString2("deviceDisplayName",displayName);
    }

    @Override
    public void setRxFrameRate(int frameRate) {
        preferences.edit().putInt("RxFrameRate", frameRate).apply();
    }

    @Override
    public int getRxFrameRate() {
        // Unset frame rates default to 30, and unset resolutions default to "1280_720".
        return getInt("RxFrameRate", 30);
    }

    @Override
    public void setRxResolution(String resolution) {
        preferences.edit().putString("RxResolution", resolution).apply();
    }

    @Override
    public String getRxResolution() {
        return getString("RxResolution", "1280_720");
    }

    @Override
    public void setTxFrameRate(int frameRate) {
        preferences.edit().putInt("TxFrameRate", frameRate).apply();
    }

    @Override
    public int getTxFrameRate() {
        return getInt("TxFrameRate", 30);
    }

    @Override
    public void setTxResolution(String resolution) {
        preferences.edit().putString("TxResolution", resolution).apply();
    }

    @Override
    public String getTxResolution() {
        return getString("TxResolution", "1280_720");
    }

    @Override
    public boolean isEnableIce() {
        // The ICE, multi-720P and Opus flags default to true when unset. Of the feature flags,
        // only custom layout has a setter.
        return getBoolean("enableIce", true);
    }

    @Override
    public boolean isEnableMulti720P() {
        return getBoolean("enableMulit720P", true);
    }

    @Override
    public boolean isEnableOpus() {
        return getBoolean("enableOpus", true);
    }

    @Override
    public void setEnableCustomLayout(boolean enableCustomLayout) {
        putBoolean2("enableCustomLayout", enableCustomLayout);
    }

    @Override
    public void setUserConfig(UserConfig userConfig) {
        putString2("UserConfig", JsonUtil.toJson(userConfig));
    }

    /**
     * There is no empty check or catch here, unlike getServerConfig. An unset value reaches
     * JsonUtil as "", and its result or exception goes straight to the caller.
     */
    @Override
    public UserConfig getUserConfig() {
        return JsonUtil.toObject(getString("UserConfig", ""), UserConfig.class);
    }

    @Override
    public boolean isEnableCustomLayout() {
        return getBoolean("enableCustomLayout", true);
    }

    /**
     * AEC, channel count, input sample rate and client type are fixed values, not read from
     * preferences.
     */
    @Override
    public boolean isAecEnabled() {
        return false;
    }

    @Override
    public int getAudioChannels() {
        return 7;
    }

    @Override
    public int getInputSampleRate() {
        return 16000;
    }

    /**
     * Starts at 48000 and replaces it with AudioManager's PROPERTY_OUTPUT_SAMPLE_RATE when that
     * string is non-empty, so "44100" gives 44100. A null context or AudioManager keeps 48000, and
     * a non-numeric string would make parseInt throw.
     */
    @Override
    public int getOutputSampleRate() {
        int monSampleRate = 48000;
        if(context!=null){
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                String sampleRateStr = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                if (!TextUtils.isEmpty(sampleRateStr)) {
                    monSampleRate = Integer.parseInt(sampleRateStr);
                }
                return monSampleRate;

            }

        }
        return monSampleRate;
    }

    @Override
    public void setVideoMaxResolutionTx(String resolution) {
        preferences.edit().putString("videoMaxResolutionTx", resolution).apply();
    }

    @Override
    public String getVideoMaxResolutionTx() {
        // Defaults to "1280_720", matching the Rx and Tx resolution defaults.
        return getString("videoMaxResolutionTx", "1280_720");
    }

    @Override
    public long getUserId() {
        return getLong("userId", 0);
    }

    @Override
    public void setUserId(long userId) {
        preferences.edit().putLong("userId", userId).apply();
    }

    @Override
    public String getClientType() {
        // SoftConfig overrides this and returns the same value.
        return "SOFT";
    }
}
