package com.garsadex.sandbox.base;

import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sandbox.base.install.InstallableHook;
import com.garsadex.sandbox.base.mirror.ServiceManager;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 系统服务接口的代理: 调用先经过按方法名(或"hook_all")登记的MethodHook, 再到原始接口。
 * 同一方法有多个钩子时依次串联, 每个钩子的invokeMethod调用的是下一环。
 */
public abstract class ServiceStubBase implements InstallableHook {

    private static final String TAG = "ServiceStubBase";
    public static final String HOOK_ALL = "hook_all";

    private final IInterface mBaseInterface;
    private final List<MethodHook> mHooks = new ArrayList<>();
    private IInterface mProxyInterface;
    private IBinder mProxyBinder;

    protected ServiceStubBase(IInterface baseInterface) {
        mBaseInterface = baseInterface;
    }

    public IInterface getBaseInterface() {
        return mBaseInterface;
    }

    public void addHook(MethodHook hook) {
        // Hooks run in the order they were added; hooksFor reads the list under the same lock.
        synchronized (mHooks) {
            mHooks.add(hook);
        }
    }

    /** 代理后的接口对象; 原始接口为空时为null */
    public synchronized IInterface getProxyInterface() {
        // The proxy is built once, on first use; a null base interface leaves it null.
        if (mProxyInterface == null && mBaseInterface != null) {
            mProxyInterface = (IInterface) newChainProxy(0);
        }
        return mProxyInterface;
    }

    /**
     * 包装原始binder, queryLocalInterface返回代理接口, 用于替换ServiceManager中缓存的服务
     */
    public synchronized IBinder getProxyBinder() {
        if (mProxyBinder == null && mBaseInterface != null) {
            final IBinder base = mBaseInterface.asBinder();
            final IInterface proxy = getProxyInterface();
            mProxyBinder = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                    new Class<?>[]{IBinder.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                            // Returning the proxy from queryLocalInterface makes asInterface
                            // callers get the hooked interface; every other call goes to the real
                            // binder.
                            if ("queryLocalInterface".equals(method.getName())) {
                                return proxy;
                            }
                            try {
                                return method.invoke(base, args);
                            } catch (InvocationTargetException e) {
                                // Unwrapping rethrows what the real binder threw, such as
                                // RemoteException, instead of InvocationTargetException.
                                throw e.getCause();
                            }
                        }
                    });
        }
        return mProxyBinder;
    }

    /** 用代理binder替换ServiceManager缓存中的服务 */
    protected void replaceService(String name) {
        // If either the cache or the binder is missing, nothing is replaced and only a warning is
        // logged.
        Map<String, IBinder> cache = ServiceManager.sCache.get();
        IBinder binder = getProxyBinder();
        if (cache == null || binder == null) {
            SFLogN.warn(TAG, "replaceService failed: " + name);
            return;
        }
        cache.put(name, binder);
    }

    private Object newChainProxy(final int index) {
        Set<Class<?>> interfaces = new HashSet<>();
        // Interfaces are collected along the whole superclass chain, so the proxy implements
        // interfaces declared on a parent class of the base object.
        for (Class<?> c = mBaseInterface.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                interfaces.add(i);
            }
        }
        return Proxy.newProxyInstance(mBaseInterface.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object self, Method method, Object[] args) throws Throwable {
                        // Each proxy is bound to one position in the chain; the public proxy
                        // starts at 0.
                        return dispatch(index, method, args);
                    }
                });
    }

    private Object dispatch(int from, Method method, Object[] args) throws Throwable {
        // Hooks are matched again on every call, so hooks added or disabled later take effect at
        // once.
        List<MethodHook> hooks = hooksFor(method.getName());
        if (from >= hooks.size()) {
            try {
                return method.invoke(mBaseInterface, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        MethodHook hook = hooks.get(from);
        // With two hooks, hook 0 gets a proxy that routes to hook 1, and hook 1 gets the base
        // interface itself.
        Object next = from + 1 < hooks.size() ? newChainProxy(from + 1) : mBaseInterface;
        // Hooks always get an array, even for methods without arguments.
        Object[] callArgs = args == null ? new Object[0] : args;
        // If beforeInvoke returns false, the call and afterInvoke are skipped and null is
        // returned. For a primitive return type, the proxy then throws NullPointerException.
        if (!hook.beforeInvoke(next, method, callArgs)) {
            return null;
        }
        Object result = hook.invokeMethod(next, method, callArgs);
        return hook.afterInvoke(next, method, callArgs, result);
    }

    private List<MethodHook> hooksFor(String name) {
        List<MethodHook> result = new ArrayList<>();
        synchronized (mHooks) {
            for (MethodHook hook : mHooks) {
                String hookName = hook.getHookName();
                // hook_all hooks match every method and keep their place among the named ones.
                if ((name.equals(hookName) || HOOK_ALL.equals(hookName)) && hook.isEnabled()) {
                    result.add(hook);
                }
            }
        }
        return result;
    }
}
