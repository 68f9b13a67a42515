package com.evletix.router.processor;

import com.evletix.router.ProxyEntity;
import com.evletix.router.annotations.RouterImp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 执行代理方法：由接口方法上的 @RouterImp 找到实现类（每个实现类一个实例），再调用同名方法
 */
public class PattenProcessor {

    /**
     * One shared instance per implementation class, kept for the life of the process. It is
     * accessed only under its own lock.
     */
    private static final Map<Class<?>, Object> IMPLS = new HashMap<>();

    private ProxyEntity proxyEntity;
    private Method method;
    private Object[] args;

    private PattenProcessor(ProxyEntity proxyEntity, Method method, Object[] args) {
        this.proxyEntity = proxyEntity;
        this.method = method;
        this.args = args;
    }

    public static PattenProcessor getInstance(ProxyEntity proxyEntity, Method method, Object[] args) {
        return new PattenProcessor(proxyEntity, method, args);
    }

    public Object invoke() throws Throwable {
        RouterImp imp = method.getAnnotation(RouterImp.class);
        // void.class marks an annotation with no implementation class set. It is treated the same
        // as a missing annotation.
        if (imp == null || imp.impClass() == void.class) {
            throw new IllegalStateException(proxyEntity.getOrgService().getName() + "." + method.getName() + " 没有实现类");
        }
        Object target;
        // Lookup and creation share one lock, so two threads never create two instances of one
        // class. The class needs an accessible no-arg constructor.
        synchronized (IMPLS) {
            target = IMPLS.get(imp.impClass());
            if (target == null) {
                target = imp.impClass().newInstance();
                IMPLS.put(imp.impClass(), target);
            }
        }
        try {
            // The interface method is invoked on the implementation. If impClass does not
            // implement that interface, invoke throws IllegalArgumentException.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception so callers see what the implementation threw, not the
            // reflection wrapper.
            throw e.getCause();
        }
    }
}
