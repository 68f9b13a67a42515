/*
 * Declares the configuration contract that BaseConfig2 implements, extending MediaConfig with
 * identity and device values, server and user configs, video frame rates and resolutions, feature
 * flags and the client type. It also defines two path constants, computed once: the external
 * storage root and a profile picture folder under it.
 */
package com.valvirex.sdk.module.config;

import android.os.Environment;

import com.valvirex.sdk.module.rest.model.ServerConfig;
import com.valvirex.sdk.module.rest.model.UserConfig;

import vulture.module.audio.MediaConfig;

public interface ConfigStore extends MediaConfig {

    /**
     * Interface fields are implicitly public static final, so this value is read from Environment
     * once, when the interface is initialised, and never updated.
     */
    String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Ends with a slash so a file name can be appended directly.
     */
    String profilePictureDir =  externalStorageDir + "/.nemo/profile_picture/";
    void setCallNumber(String callNumber);
    String getCallNumber();
    String getDeviceNumber();
    ServerConfig getServerConfig();
    void setServerConfig(ServerConfig serverConfig);
    void setExternalId(String externalId);
    void setExtId(String extId);
    void setDeviceNumber(String deviceinfo);
    void setDeviceUri(String deviceUri);
    void setDeviceId(long deviceId);
    String getSecurity();
    void setUserConfig(UserConfig userConfig);
    UserConfig getUserConfig();
    void setSecurity(String security);
    String getDeviceUri();
    long getDeviceId();
    long getAdminId();
    String getDeviceDisplayName();
    void setDeviceDisplayName(String displayName);
    void setRxFrameRate(int frameRate);
    void setRxResolution(String resolution);
    void setTxFrameRate(int frameRate);
    void setTxResolution(String resolution);
    int getRxFrameRate();
    void setUserId(long userId);
    int getTxFrameRate();
    long getUserId();
    boolean isEnableMulti720P();

    boolean isEnableOpus();

    boolean isEnableIce();

    boolean isEnableCustomLayout();

    void setEnableCustomLayout(boolean enableCustomLayout);

    @Override
    String getVideoMaxResolutionTx();

    void setVideoMaxResolutionTx(String resolution);

    String getRxResolution();

    String getTxResolution();

    String getClientType();


}
