/*
 * Placeholder for services that have no registered provider. newMapperProxy builds a dynamic proxy
 * of the service interface; every call on it is logged with its arguments and answered with a
 * default value.
 */
package com.evletix.fsc.service;

import android.util.Log;

import com.evletix.fsc.service.base.TpService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 未注册服务时使用的代理，只记录调用的方法和参数
 */
public class FacadeProxy implements InvocationHandler {
    private static final String TAG =  FacadeProxy.class.getSimpleName();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Log.w(TAG, "invoke | method:" + method.getName());
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            // Each argument is followed by a separator, so the arguments (5, null) log as 5, null,
            // with a trailing comma.
            for (Object arg : args) {
                sb.append(arg == null ? "null" : arg.toString()).append(", ");
            }
        }
        Log.w(TAG, "invoke | args:" + sb.toString());
        // Primitive return types get their default value, since null cannot be unboxed.
        return defaultValue(method.getReturnType());
    }

    /**
     * Reference and void return types get null; for example, a method returning String yields
     * null. toString, hashCode and equals on the proxy also pass through here, so hashCode is 0
     * and equals is false.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }

    public static <Service extends TpService> Service newMapperProxy(Class<Service> serviceCls) {
        return (Service) Proxy.newProxyInstance(
                serviceCls.getClassLoader(),
                new Class<?>[]{serviceCls},
                new FacadeProxy()
        );
    }
}
