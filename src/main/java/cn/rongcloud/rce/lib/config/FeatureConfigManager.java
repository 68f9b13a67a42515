/*
 * Keeps one process-wide feature configuration and answers feature switches and settings from it.
 * init builds the single instance, which loads the last saved configuration JSON from the app's
 * default SharedPreferences at once, or uses a default ConfigInfo when nothing usable is stored.
 * getInstance works only after init has run. syncConfigFromServer fetches a new configuration over
 * HTTP, makes it current, hands it to the task dispatcher and the caller, then saves it for the
 * next load. The remaining methods read the current config, and most return an empty string, zero
 * or false when a section is missing.
 */
package cn.rongcloud.rce.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.config.model.MediaServer;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.config.model.Security;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.google.gson.Gson;

import io.rong.common.RLog;

public class FeatureConfigManager {

    public static final String TAG = "FeatureConfigManager";
    private static final String CONFIG_SERVER_SP = "SERVER_CONFIG";
    /**
     * Set only by init; a second init call replaces it, along with the config it loaded.
     */
    private static FeatureConfigManager mInstance;
    private HttpClientHelper mHttpClient;
    private SharedPreferences mSharedPre;
    private Gson mGson;
    private ConfigInfo mConfig;
    /**
     * True once a config came from storage or from a successful sync; false while a default
     * ConfigInfo is in use.
     */
    private boolean isExistCache = false;
    private TaskDispatcher dispatcher;
    /**
     * Group size returned by getGroupMaxMemberCount when the configured maximum is missing, zero
     * or negative.
     */
    public static final int MAX_GROUP_MEMBER_COUNT = 200;

    /**
     * The constructor loads the config, so it is ready as soon as init returns; the preferences
     * are read on the calling thread.
     */
    private FeatureConfigManager(Context context, HttpClientHelper httpClient, TaskDispatcher dispatcher) {
        this.mHttpClient = httpClient;
        mSharedPre = PreferenceManager.getDefaultSharedPreferences(context);
        mGson = new Gson();
        this.dispatcher = dispatcher;
        loadConfig();
    }

    public static FeatureConfigManager getInstance() {
        // Throws rather than returning null, so any call made before init fails immediately.
        if (mInstance == null) {
            throw new IllegalArgumentException("Feature config manager not initial yet!");
        }
        return mInstance;
    }

    public static void init(Context context, HttpClientHelper httpClient, TaskDispatcher dispatcher) {
        mInstance = new FeatureConfigManager(context, httpClient, dispatcher);
    }

    /**
     * Keys with no case here return false. The Moment, Sms, Privacy, WaterMark, Push, QrCode and
     * RemoteControl lookups fall back on null; the other features throw if the server cleared
     * them.
     */
    public boolean getFeature(ConfigType key) {
        boolean featureStatus = false;
        // A null key throws NullPointerException when switched on. Each case reads one switch
        // through ConfigInfo.Features. AUDIO and VIDEO read sub-switches of the VoIP model, and
        // the two call cases read the staff and visitor flags of the same Call model.
        switch (key) {
            case CONFIG_REDPACKET:
                featureStatus = mConfig.getFeatures().getRedPacket().getEnable();
                break;
            case CONFIG_VOIP:
                featureStatus = mConfig.getFeatures().getVoip().getEnable();
                break;
            case CONFIG_PIN:
                featureStatus = mConfig.getFeatures().getPin().getEnable();
                break;
            case CONFIG_MOMENT:
                featureStatus = mConfig.getFeatures().getMoment().isEnable();
                break;
            case CONFIG_FRIEND:
                featureStatus = mConfig.getFeatures().getFriend().getEnable();
                break;
            case CONFIG_ORG_STRUCTURE:
                featureStatus = mConfig.getFeatures().getOrganization().getEnable();
                break;
            case CONFIG_REGISTRATION:
                featureStatus = mConfig.getFeatures().getRegistration().getEnable();
                break;
            case CONFIG_VOICE_INPUT:
                featureStatus = mConfig.getFeatures().getVoiceInput().getEnable();
                break;
            case CONFIG_LOCATION:
                featureStatus = mConfig.getFeatures().getLocation().getEnable();
                break;
            case CONFIG_WORK:
                featureStatus = mConfig.getFeatures().getWork().getEnable();
                break;
            case CONFIG_EMOTICON:
                featureStatus = mConfig.getFeatures().getEmoticon().getEnable();
                break;
            case CONFIG_CONF_CALL:
                featureStatus = mConfig.getFeatures().getCall().getStaffEnable();
                break;
            case CONFIG_CONF_CALL_VISITOR_ENABLE:
                featureStatus = mConfig.getFeatures().getCall().getVisitorEnable();
                break;
            case CONFIG_SMS_ENABLE:
                featureStatus = mConfig.getFeatures().getSms().getEnable();
                break;
            case CONFIG_PRIVACY:
                featureStatus = mConfig.getFeatures().getPrivacy().isDisplayMobile();
                break;
            case CONFIG_WATER_MARK_ENABLE:
                featureStatus = mConfig.getFeatures().getWaterMark().getEnable();
                break;
            case CONFIG_PUSH:
                featureStatus = mConfig.getFeatures().getPush().isEnable();
                break;
            case CONFIG_QR_CODE:
                featureStatus = mConfig.getFeatures().getQrCode() != null
                        && mConfig.getFeatures().getQrCode().isLoginEnable();
                break;
            case CONFIG_REMOTE_CONTROL:
                featureStatus = mConfig.getFeatures().getRemoteControl().getEnable();
                break;
            case CONFIG_AUDIO:
                featureStatus = mConfig.getFeatures().getVoip().isAudioEnable();
                break;
            case CONFIG_VIDEO:
                featureStatus = mConfig.getFeatures().getVoip().isVideoEnable();
                break;
            case CONFIG_LOCK_ACCOUNT:
                featureStatus = mConfig.getFeatures().getLockAccount().isEnable();
                break;
        }
        return featureStatus;
    }

    public enum ConfigType {
        CONFIG_REDPACKET(0), CONFIG_VOIP(1), CONFIG_CONF_CALL(2), CONFIG_PIN(3), CONFIG_FRIEND(4),
        CONFIG_ORG_STRUCTURE(5), CONFIG_REGISTRATION(6), CONFIG_VOICE_INPUT(7), CONFIG_LOCATION(8),
        CONFIG_WORK(9), CONFIG_EMOTICON(10), CONFIG_CONF_CALL_VISITOR_ENABLE(11), CONFIG_SMS_ENABLE(12),
        CONFIG_PRIVACY(13), CONFIG_WATER_MARK_ENABLE(14), CONFIG_MOMENT(15), CONFIG_PUSH(16), CONFIG_QR_CODE(17),
        CONFIG_REMOTE_CONTROL(18), CONFIG_AUDIO(19), CONFIG_VIDEO(20), CONFIG_LOCK_ACCOUNT(21);

        /**
         * Each constant carries a fixed number from 0 to 21; getFeature switches on the constant
         * itself, not on this number.
         */
        int value;

        ConfigType(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    public RongIMInfo getRongIMInfo() {
        return mConfig.getFeatures().getRongIMInfo();
    }

    public MediaServer getMediaServerInfo() {
        return mConfig.getFeatures().getMediaServer();
    }



    public static final String CONFIG_NET_TYPE = "";

    /**
     * Relative path that syncConfigFromServer hands to HttpClientHelper.get.
     */
    public static final String CONFIG_SERVER_URL = "/configuration/all";

    public String getWorkUrl() {
        // Returns the work URL only while work is enabled, and an empty string otherwise.
        if (mConfig.getFeatures().getWork().getEnable()) {
            return mConfig.getFeatures().getWork().getUrl();
        }
        return "";
    }

    public String getMomentUrl() {
        // getMoment never returns null, so a missing moments section gives an empty string here
        // instead of throwing.
        if (mConfig.getFeatures().getMoment().isEnable()) {
            return mConfig.getFeatures().getMoment().getServerAddress();
        }
        return "";
    }

    public String getQRCodeUrl() {
        if (mConfig.getFeatures().getQrCode() != null) {
            return mConfig.getFeatures().getQrCode().getShareUrl();
        }
        return "";
    }

    /**
     * Get approval robot id
     * 获取群审批机器人ID
     *
     * @return the approval robot id
     */
    public String getApprovalRobotId() {
        if (mConfig.getFeatures().getGroup() != null) {
            return mConfig.getFeatures().getGroup().getApprovalRobotId();
        }

        return "";
    }

    /**
     * Get group max member count
     * 获取可建最大群成员数量
     *
     * @return the group max member count
     */
    public int getGroupMaxMemberCount() {
        int maxMemberCount = 0;
        if (mConfig.getFeatures().getGroup() != null) {
            maxMemberCount = mConfig.getFeatures().getGroup().getMaxMemberCount();
        }

        // For example, a configured 500 is returned as is, while 0, -1 or a null group all give
        // 200.
        if (maxMemberCount <= 0) {
            maxMemberCount = MAX_GROUP_MEMBER_COUNT;
        }
        return maxMemberCount;
    }

    /**
     * Gets file transfer robot id.
     *
     * @return the file transfer robot id
     */
    public String getFileTransferRobotId() {
        if (mConfig.getFeatures().getFileTransferHelper() != null) {
            return mConfig.getFeatures().getFileTransferHelper().getRobotId();
        }
        return "";
    }

    /**
     * 员工会议入口是否显示
     */
    public boolean conferenceCallEnableAsStaff() {
        return getFeature(ConfigType.CONFIG_CONF_CALL);
    }

    /**
     * 访客会议入口是否显示
     */
    public boolean conferenceCallEnableAsVisitor() {
        return getFeature(ConfigType.CONFIG_CONF_CALL_VISITOR_ENABLE);
    }

    public int getPinMaxReceiverCount() {
        if (mConfig.getFeatures().getPin() != null) {
            return mConfig.getFeatures().getPin().getMaxReceiverCount();
        }
        return 0;
    }


    /**
     * A default ConfigInfo leaves password null, so this returns 0 until a synced or stored config
     * supplies one.
     */
    public int getPasswordSecurityLevel() {
        Password password = mConfig.getFeatures().getPassword();
        if (password != null) {
            return password.getDefaultPasswordSecurityLevel();
        }
        return 0;
    }

    /**
     * Get password public key.
     *
     * @return the password public key
     */
    public String getPublicKey() {
        // A default ConfigInfo always has a Security instance, so the empty-string fallback
        // applies only when loaded data or a setter cleared it.
        Security security = mConfig.getFeatures().getSecurity();
        if (security != null) {
            return security.getPasswordPublicKeyRsa();
        }
        return "";
    }

    public boolean isExistCache() {
        return isExistCache;
    }

    /**
     * Sync config from server.
     *
     * @param callback the callback
     */
    public void syncConfigFromServer(Callback<ConfigInfo> callback) {
        RceLog.i(TAG,"Configuration features do the sync.");
        Log.i(TAG,"Configuration features do the sync.");
        Log.d(TAG, "CONFIG_SERVER_URL=" + CONFIG_SERVER_URL);
        mHttpClient.get(CONFIG_SERVER_URL, new HttpClientHelper.Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo returnConfig) {
                // A null result counts as failure: the current config, the cache flag and the
                // stored copy stay unchanged, and the caller gets onFail(null).
                if (returnConfig != null) {
                    // The new config becomes current before the dispatcher and the caller are
                    // told, so anything they read through this manager already sees it. It is
                    // persisted only after the caller's callback returns.
                    isExistCache = true;
                    mConfig = returnConfig;
                    dispatcher.refreshFeatureConfig(returnConfig);
                    if (callback != null) {
                        callback.onSuccess(returnConfig);
                    }
                    // Saved as Gson JSON under SERVER_CONFIG. apply() updates the in-memory
                    // preferences at once and writes to disk in the background. On the next init,
                    // loadConfig reuses this text only if it contains "navi_urls".
                    String configJson = mGson.toJson(returnConfig);
                    RLog.d("CONFIG_SERVER_URL: ConfigInfo", configJson);
                    mSharedPre.edit().putString(CONFIG_SERVER_SP, configJson).apply();
                } else {
                    RceLog.e(TAG,"sync feature error, use default.");
                    Log.e(TAG,"sync feature error, use default.");
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // The server's error code is not passed on, so the caller always receives null; it
                // is logged only when a callback was given.
                if (callback != null) {
                    callback.onFail(null);
                    Log.e(TAG,"sync feature failed with errorCode:" + errorCode);
                }
            }
        });
    }

    private void loadConfig() {
        String configJson = mSharedPre.getString(CONFIG_SERVER_SP, "");
        // The check looks at the raw stored text, not at parsed fields. Any text without the
        // substring "navi_urls" is ignored and a default config is built instead.
        if (TextUtils.isEmpty(configJson) || !configJson.contains("navi_urls")) {
            isExistCache = false;
            //本地没存过配置或者存过的是旧版本的配置数据，使用新初始化的配置
            mConfig = new ConfigInfo();
        } else {
            isExistCache = true;
            // Malformed stored JSON makes Gson throw here, and the exception propagates out of the
            // constructor and therefore out of init.
            mConfig = mGson.fromJson(configJson, ConfigInfo.class);
        }
    }
}
