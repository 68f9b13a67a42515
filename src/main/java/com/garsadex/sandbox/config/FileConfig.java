package com.garsadex.sandbox.config;

import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.storage.DataStorageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * 文件隔离配置: white_paths为不隔离的路径; disable_domain_file为true时不允许访问个人区文件。
 * 初始化时传入的EXTRA_KEY_FILE_ISOLATION({"whiteRules":[...]})中的路径也不隔离。
 */
public class FileConfig extends FeatureConfig {

    public FileConfig(String name) {
        super(name);
    }

    public Set<String> getWhitePaths() {
        // A fresh set on each call, so adding the extra rules never alters the config itself.
        Set<String> paths = optStringSet("white_paths");
        // The extra rules are read again on every call; nothing is cached.
        String extra = DataStorageManager.getInstance().getGlobalValue(SFSDKExtras.EXTRA_KEY_FILE_ISOLATION.stringValue());
        if (extra != null && !extra.isEmpty()) {
            try {
                JSONArray rules = new JSONObject(extra).optJSONArray("whiteRules");
                for (int i = 0; rules != null && i < rules.length(); i++) {
                    // A bad item ends the loop through the catch. Items added before it are kept.
                    paths.add(rules.getString(i));
                }
            } catch (JSONException e) {
                // 格式不对的附加规则忽略
            }
        }
        return paths;
    }

    public synchronized boolean isDisableDomainFile() {
        // Defaults to false, so personal-area files stay reachable when the key is missing.
        return mJson.optBoolean("disable_domain_file", false);
    }
}
