/*
 * Finds pluggable application modules declared as manifest meta-data. parse reads the app's
 * meta-data, treats each key whose value is exactly IApplication as a class name, and instantiates
 * it through parseApplication. A module that fails is logged and skipped, while a missing package
 * aborts the whole parse.
 */
package com.evletix.fsc.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evletix.fsc.service.base.IApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析Manifest，找到对应的服务的注册信息，来匹配对应的Provider
 */
public class ApplicationManifestParser {
    private static final String   TAG     = ManifestParser.class.getSimpleName();
    private static final String   APP_TAG = "IApplication";
    private final        Context  context;

    public ApplicationManifestParser(@NonNull Context context) {
        this.context = context;
    }


    public List<IApplication> parse() {
        List<IApplication> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When there is no meta-data at all, the result is an empty list, not an error.
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    if (APP_TAG.equals(appInfo.metaData.get(key))) {
                        try {
                            // Whitespace around the class name in the key is trimmed before the
                            // class is loaded.
                            modules.add(parseApplication(key.trim()));
                        } catch (Exception e) {
                            Log.e(TAG, "parse " + e.getMessage());
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse IApplication", e);
        }
        return modules;
    }

    /**
     * Loads the class, creates it through its accessible no-argument constructor and checks that
     * it implements IApplication. Each failure is thrown and caught by parse, so one bad entry
     * does not stop the others.
     */
    private static IApplication parseApplication(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(
                    "Unable to find IApplication implementation", e);
        }
        Object module;
        try {
            module = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(
                    "Unable to instantiate IApplication implementation for " + clazz, e);
        }
        if (!(module instanceof IApplication)) {
            throw new RuntimeException("Expected instanceof IApplication, but found: " + module);
        }
        return (IApplication) module;
    }
}
