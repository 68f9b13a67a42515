package com.garsadex.sandbox.config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 策略中一项沙箱功能的配置, 对应策略json中同名的一段:
 * {"hook":true, "enable":true, "mode":0, "methods":{"方法名":{"enable":true,"mode":0}}, ...}
 * hook为false时不安装钩子; enable为功能开关; methods中列出的方法才会被拦截。
 */
public class FeatureConfig {

    protected final String mName;
    protected JSONObject mJson = new JSONObject();

    public FeatureConfig(String name) {
        mName = name;
    }

    /** 用新策略中的这一段替换当前配置(对象本身不变, 持有它的业务直接看到新值) */
    public synchronized void update(JSONObject json) {
        // Null resets to an empty object, so every getter falls back to its default.
        mJson = json != null ? json : new JSONObject();
    }

    public synchronized boolean isHookEnabled() {
        // The hook default is true while the enable default is false. A missing section therefore
        // installs hooks that stay inactive.
        return mJson.optBoolean("hook", true);
    }

    public synchronized boolean isEnabled() {
        return mJson.optBoolean("enable", false);
    }

    public synchronized int getMode() {
        return mJson.optInt("mode", 0);
    }

    public synchronized Entry getEntry(String methodName) {
        JSONObject methods = mJson.optJSONObject("methods");
        JSONObject entry = methods == null ? null : methods.optJSONObject(methodName);
        // A listed method without "enable" counts as on. An unlisted method gives null.
        return entry == null ? null : new Entry(entry.optBoolean("enable", true), entry.optInt("mode", 0));
    }

    /** 功能开启且该方法在methods中开启 */
    public boolean isMethodEnable(String methodName) {
        // getEntry and isEnabled each take the lock separately, so an update between them can mix
        // old and new values.
        Entry entry = getEntry(methodName);
        return isEnabled() && entry != null && entry.enabled;
    }

    /** 方法开启且其mode包含给定的位 */
    public boolean isModeMatched(String methodName, int mode) {
        Entry entry = getEntry(methodName);
        // Any shared bit matches. For example, mode 5 matches bit 4 but not bit 2.
        return isMethodEnable(methodName) && (entry.getMode() & mode) != 0;
    }

    protected synchronized List<String> optStringList(String key) {
        List<String> list = new ArrayList<>();
        org.json.JSONArray array = mJson.optJSONArray(key);
        // A missing or non-array value gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    protected Set<String> optStringSet(String key) {
        // Duplicates collapse and the order is lost.
        return new HashSet<>(optStringList(key));
    }

    @Override
    public synchronized String toString() {
        // The name is followed directly by the json, e.g. watermark{"enable":true}.
        return mName + mJson;
    }

    /**
     * Snapshot of one method entry when it was read; a later update does not change it.
     */
    public static final class Entry {
        final boolean enabled;
        private final int mode;

        Entry(boolean enabled, int mode) {
            this.enabled = enabled;
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }
}
