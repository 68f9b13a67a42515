package com.garsadex.sdk.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * 调用方法, 被调方法抛出的异常原样抛出
     */
    public static Object invoke(Object receiver, Method method, Object[] args) {
        try {
            return method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception unwrapped, checked ones included; the generic
            // cast lets this compile without a throws clause.
            throw ReflectUtils.<RuntimeException>sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
