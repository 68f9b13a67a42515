package com.evletix.fsc.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evletix.fsc.service.base.TpProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析Manifest，找到服务的注册信息（值为 "TpProvider" 的 meta-data，名字为 Provider 类名），生成对应的 Provider
 */
public class ManifestParser {
    private static final String  TAG          = ManifestParser.class.getSimpleName();
    private static final String  PROVIDER_TAG = "TpProvider";
    private final        Context context;

    public ManifestParser(@NonNull Context context) {
        this.context = context;
    }

    public List<TpProvider> parse() {
        List<TpProvider> providers = new ArrayList<>();
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    if (PROVIDER_TAG.equals(appInfo.metaData.get(key))) {
                        try {
                            providers.add((TpProvider) Class.forName(key.trim()).newInstance());
                        } catch (Exception e) {
                            Log.e(TAG, "parse " + key + ": " + e);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse TpProvider", e);
        }
        return providers;
    }
}
