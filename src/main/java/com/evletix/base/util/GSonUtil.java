package com.evletix.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 全局共用的 Gson 实例
 */
public class GSonUtil {

    /**
     * Gson is thread-safe, so this single instance is shared by all callers instead of creating
     * one per call.
     */
    private static final GSonUtil INSTANCE = new GSonUtil();
    private final Gson mGson = new Gson();

    public static GSonUtil get() {
        return INSTANCE;
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    /**
     * A null json string gives null rather than an exception.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }
}
