/*
 * Process-wide registry that maps module names to dynamic proxies of service interfaces and
 * dispatches URI calls to them. regist wraps each stub's interface in a proxy backed by
 * TpInvocationHandler. invoke finds the module named in the URI, builds the argument array from
 * URI parameters matched by @RouterParam name, and calls the named method on the proxy, so each
 * such call ends in TpInvocationHandler. Any exception during lookup, conversion or the call is
 * reported to the callback instead of being thrown.
 */
package com.evletix.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evletix.router.processor.TpInvocationHandler;
import com.evletix.router.uri.TpUri;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ServiceProxyManager {

    private HashMap<String, ProxyEntity> serviceStubs;
    private static ServiceProxyManager sServiceProxyManager;

    private ServiceProxyManager() {
        serviceStubs = new HashMap<>();
    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static ServiceProxyManager getInstance() {
        if (sServiceProxyManager == null) {
            sServiceProxyManager = new ServiceProxyManager();
        }
        return sServiceProxyManager;
    }


    public HashMap<String, ProxyEntity> getServiceStubs() {
        return serviceStubs;
    }

    public void regist(final ServiceStub stub) {
        Class iService = stub.getService();
        // Each proxy implements only the stub's interface, and the handler keeps that interface so
        // it can rebuild a ProxyEntity on every call.
        Object proxy = Proxy.newProxyInstance(iService.getClassLoader(), new Class[]{iService}, new TpInvocationHandler(iService));
        // Keyed by the stub's module, so registering the same module again replaces the earlier
        // entry.
        serviceStubs.put(stub.getModule(), new ProxyEntity(iService, proxy));
    }

    /**
     * 通过模板 获得执行类PROXY
     */
    public  ProxyEntity  getServiceProxy(String clazzName){
        if (clazzName == null) return null;
        if (TextUtils.isEmpty(clazzName)) return null;
        return getInstance().getServiceStubs().get(clazzName);
    }


    /**
     * 调用组件中的方法
     */
    public void invoke(TpUri uri, RouterCallback callback) {
        // Passes a null context, so Context or Activity parameters without a matching URI value
        // receive null.
        invoke(null, uri, callback);
    }

    /**
     * 调用组件中的方法
     */
    public void invoke(Context context, TpUri uri, RouterCallback callback) {
        ProxyEntity proxy = getServiceProxy(uri.getModule());
        try {
            TpUri.Param[] uriParams = uri.getParams();
            // Types come from the proxy's class and names from the interface. Both lookups go by
            // method name, and the two arrays are indexed together.
            Class[] paramTypes = MethodUtil.getParamTypes(uri.getMethod(), proxy.proxyObject);
            String[] promaNames = MethodUtil.getParamNames(uri.getMethod(), proxy.orgService);
            Object[] objects = new Object[paramTypes.length];
            for (int i = 0; i < paramTypes.length; i++) {
                // A RouterCallback parameter always receives the caller's callback, whatever the
                // URI holds.
                if (paramTypes[i] == RouterCallback.class) {
                    objects[i] = callback;
                } else {
                    // promaNames[i] is null for a parameter without @RouterParam, for which
                    // getParam returns null.
                    TpUri.Param param = getParam(promaNames[i], uriParams);
                    if (param == null) {
                        if (paramTypes[i] == Context.class) {
                            objects[i] = context;
                        } else if (paramTypes[i] == Activity.class) {
                            objects[i] = context;
                        } else {
                            throw new Exception("参数错误");
                        }
                    } else {
                        // URI values are text and primitives are parsed from it: "42" for an int
                        // gives 42, and parseBoolean yields false for anything but "true" in any
                        // case. A malformed number throws, and the failure is reported through the
                        // callback.
                        if (paramTypes[i] == String.class) {
                            objects[i] = String.valueOf(param.getValue());
                        } else if (paramTypes[i] == int.class) {
                            objects[i] = Integer.parseInt(param.getValue());
                        } else if (paramTypes[i] == boolean.class) {
                            objects[i] = Boolean.parseBoolean(param.getValue());
                        } else if (paramTypes[i] == long.class) {
                            objects[i] = Long.parseLong(param.getValue());
                        } else if (paramTypes[i] == short.class) {
                            objects[i] = Short.parseShort(param.getValue());
                        } else if (paramTypes[i] == float.class) {
                            objects[i] = Float.parseFloat(param.getValue());
                        } else if (paramTypes[i] == double.class) {
                            objects[i] = Double.parseDouble(param.getValue());
                        } else {
                            // Any other type is read from JSON with Gson, for example an object
                            // with field a built from {"a":1}.
                            objects[i] = new Gson().fromJson(param.getValue(), paramTypes[i]);
                        }

                    }
                }
            }
            Method method = MethodUtil.getMethod(uri.getMethod(), proxy.proxyObject);
            // The return value is discarded, so results reach the caller only through a
            // RouterCallback parameter.
            method.invoke(proxy.proxyObject, objects);
        } catch (Exception e) {
            // The failure goes to the callback as a Result built from 1 and the exception message,
            // passed twice.
            callback.callback(new RouterCallback.Result(1, e.getMessage(), e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Returns the first parameter whose name matches, or null if none or params or name is null.
     */
    private TpUri.Param getParam(String name, TpUri.Param[] params) {
        if (params == null || name == null) return null;
        for (TpUri.Param p : params) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Parses json into cls with a new Gson. String.valueOf turns a null json into the text "null",
     * for which Gson returns null.
     */
    private <T> T getJsonParam(String json, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(String.valueOf(json), cls);
    }
}
