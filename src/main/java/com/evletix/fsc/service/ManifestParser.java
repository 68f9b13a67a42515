package com.evletix.fsc.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evletix.fsc.service.base.TpProvider;
import com.evletix.router.RouterInitialize;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析Manifest，找到对应的服务的注册信息，来匹配对应的Provider
 * <meta-data android:name="Provider类名" android:value="TpProvider" />
 * <meta-data android:name="RouterInitialize类名" android:value="RouterInitialize" />
 */
public class ManifestParser {
    private static final String  TAG        = ManifestParser.class.getSimpleName();
    private static final String  PROVIDER   = "TpProvider";
    private static final String  ROUTER     = "RouterInitialize";
    private final        Context context;

    public ManifestParser(@NonNull Context context) {
        this.context = context;
    }

    public List<TpProvider> parse() {
        return parse(PROVIDER, TpProvider.class);
    }

    public List<RouterInitialize> parseRouters() {
        return parse(ROUTER, RouterInitialize.class);
    }

    /**
     * A meta-data entry matches when its value equals tag; its key is then taken as a class name.
     * Each call creates new instances.
     */
    private <T> List<T> parse(String tag, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data, an empty list is returned.
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    if (tag.equals(appInfo.metaData.get(key))) {
                        try {
                            // The key is trimmed so surrounding whitespace doesn't break the class
                            // lookup. The class needs a public no-argument constructor.
                            Object obj = Class.forName(key.trim()).newInstance();
                            list.add(type.cast(obj));
                        } catch (Exception e) {
                            Log.e(TAG, "parse " + key + " " + e);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package is not expected to fail, so the failure is turned
            // into an unchecked exception.
            throw new RuntimeException("Unable to find metadata to parse " + tag, e);
        }
        return list;
    }
}
