package com.evletix.base.util;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson 实例
 */
public class GSonUtil {

    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
