package com.garsadex.sandbox.common.reflect;

import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

/**
 * Android P起对隐藏接口的反射受限, 这里把全部隐藏接口加入豁免
 */
public final class HiddenApiAccess {

    private HiddenApiAccess() {
    }

    public static void unlock() {
        try {
            Class<?> runtimeClass = Class.forName("dalvik.system.VMRuntime");
            Method getRuntime = runtimeClass.getDeclaredMethod("getRuntime");
            Method setExemptions = runtimeClass.getDeclaredMethod("setHiddenApiExemptions", String[].class);
            Object runtime = getRuntime.invoke(null);
            // The array is wrapped in Object[] so invoke passes it as one argument instead of
            // spreading it as varargs.
            setExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
        } catch (Throwable e) {
            SFLogN.warn("HiddenApiAccess", "unlock hidden api failed", e);
        }
    }
}
