package com.garsadex.sandbox.base.hook;

import java.lang.reflect.Method;

/**
 * method hook abstract class
 */
public abstract class MethodHook {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * return the HookName
     * @return the target hook name
     */
    public abstract String getHookName();

    /**
     * before invoke the real method ,you could interrupte the method
     * @param receiver the target object
     * @param method the method to invoke
     * @param args the invoke args
     * @return true continue invoke method,otherwise not
     */
    public boolean beforeInvoke(Object receiver, Method method, Object... args) {
        return true;
    }

    /**
     * Exceptions thrown by the target arrive wrapped in InvocationTargetException and are rethrown
     * unchanged, without a checked-exception declaration.
     */
    public Object invokeMethod(Object receiver, Method method, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * the method invoked return
     * @param receiver the target object
     * @param method the method object
     * @param args the method param args
     * @param methodResult the origin method result
     * @return the result that the you wish return
     */
    public Object afterInvoke(Object receiver, Method method, Object[] args, Object methodResult) {
        // Default passes the real result through unchanged.
        return methodResult;
    }


    /**
     * Relies on type erasure: the cast is unchecked, so any Throwable, checked or not, is thrown
     * without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
