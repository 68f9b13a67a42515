package com.garsadex.sandbox.business;

import android.text.TextUtils;

import com.garsadex.sandbox.config.ClipboardConfig;
import com.garsadex.sandbox.config.FeatureConfig;
import com.garsadex.sandbox.config.FileConfig;
import com.garsadex.sandbox.config.FileOperationConfig;
import com.garsadex.sandbox.config.ShareConfig;
import com.garsadex.sandbox.config.WatermarkConfig;
import com.garsadex.sdk.storage.DataStorageManager;
import com.garsadex.sdk.utils.SFLogN;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 沙箱各功能的配置。配置来自SDK保存的策略(updatePolicy写入), 启动时读取一次,
 * 策略更新时由原生层调用updateConfig刷新并通知各业务。
 */
public final class ConfigManager {

    private static final String TAG = "ConfigManager";
    /** 原生层保存策略使用的key */
    public static final String POLICY_KEY = "com.garsadex.data.policy";

    /**
     * Keys are the top-level field names in the policy JSON. LinkedHashMap keeps this insertion
     * order, so apply updates features in the order listed.
     */
    private static final Map<String, FeatureConfig> CONFIGS = new LinkedHashMap<>();

    static {
        CONFIGS.put("clipboard", new ClipboardConfig("clipboard"));
        CONFIGS.put("share_restriction", new ShareConfig("share_restriction"));
        CONFIGS.put("capture_screen", new FeatureConfig("capture_screen"));
        CONFIGS.put("water_mark", new WatermarkConfig("water_mark"));
        CONFIGS.put("file_operation", new FileOperationConfig("file_operation"));
        CONFIGS.put("file_isolation", new FileConfig("file_isolation"));
        CONFIGS.put("storage_volume", new FeatureConfig("storage_volume"));
        CONFIGS.put("broadcast", new FeatureConfig("broadcast"));
        CONFIGS.put("network_isolation", new FeatureConfig("network_isolation"));
    }

    private ConfigManager() {
    }

    /** 功能名对应的配置, 未知功能返回null */
    public static FeatureConfig getConfig(String name) {
        synchronized (CONFIGS) {
            return CONFIGS.get(name);
        }
    }

    /** 读取已保存的策略 */
    public static void initConfig() {
        // A missing or empty saved policy leaves every config at its initial state. Businesses are
        // not notified from here.
        apply(DataStorageManager.getInstance().getGlobalValue(POLICY_KEY));
    }

    /**
     * 策略更新后调用: 刷新配置并通知已启动的业务
     */
    public static void updateConfig(String policy) {
        SFLogN.info(TAG, "updateConfig");
        // Businesses are notified only when the policy parsed. An empty or non-JSON policy keeps
        // the previous configs.
        if (apply(policy)) {
            BusinessInitializer.notifyConfigUpdated();
        }
    }

    /**
     * Returns false and touches no config when the policy is empty or not a JSON object.
     */
    private static boolean apply(String policy) {
        if (TextUtils.isEmpty(policy)) {
            SFLogN.info(TAG, "no sandbox policy");
            return false;
        }
        JSONObject json;
        try {
            json = new JSONObject(policy);
        } catch (JSONException e) {
            SFLogN.error(TAG, "policy is not json", e);
            return false;
        }
        synchronized (CONFIGS) {
            for (Map.Entry<String, FeatureConfig> entry : CONFIGS.entrySet()) {
                // A feature absent from the policy gets null passed to update. The instances are
                // updated in place, so holders of getConfig results see the change.
                entry.getValue().update(json.optJSONObject(entry.getKey()));
            }
        }
        return true;
    }
}
