/*
 * Invocation handler behind each registered service proxy. Every call on the proxy is wrapped,
 * together with the service interface, in a new ProxyEntity and handed with the method and
 * arguments to PattenProcessor, whose invoke result becomes the call's return value. The handler
 * keeps only the interface class, so one instance serves all calls on its proxy.
 */
package com.evletix.router.processor;

import com.evletix.router.ProxyEntity;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class TpInvocationHandler implements InvocationHandler {

    Class<?> orgService;

    public TpInvocationHandler(Class<?> orgService) {
        this.orgService = orgService;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A fresh entity is built for each call instead of using the one held in the registry.
        ProxyEntity proxyEntity = new ProxyEntity(this.orgService, proxy);
        PattenProcessor processor = PattenProcessor.getInstance(proxyEntity, method, args);
        return processor.invoke();
    }


    /**
     * Null gives null and a String gives its own text. Any value that no branch matches is
     * serialized to JSON with Gson.
     */
    private String conver2String(Object value) {
        if (value == null) return null;
        if (value.getClass() == String.class) {
            return String.valueOf(value);
        } else if (value.getClass() == int.class) {
            return String.valueOf(value);
        } else if (value.getClass() == boolean.class) {
            return String.valueOf(value);
        } else if (value.getClass() == long.class) {
            return String.valueOf(value);
        } else if (value.getClass() == short.class) {
            return String.valueOf(value);
        } else if (value.getClass() == float.class) {
            return String.valueOf(value);
        } else if (value.getClass() == double.class) {
            return String.valueOf(value);
        } else if (value.getClass() == char.class) {
            return String.valueOf(value);
        }
        Gson gson = new Gson();

        return gson.toJson(value);
    }
}
