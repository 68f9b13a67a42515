/*
 * Base class for registering a module. A subclass supplies the module name through initModule and
 * the service interface as its generic type argument, and the constructor rejects a type that is
 * not an interface.
 */
package com.evletix.router;

import java.lang.reflect.ParameterizedType;

public abstract class ServiceStub<T> {
    /**
     * Field initializers run before the subclass's own fields are set, so initModule must not
     * depend on them.
     */
    private String module = initModule();
    /**
     * Works only when the direct superclass is ServiceStub with a concrete argument, as in FooStub
     * extends ServiceStub<IFoo>.
     */
    private Class<T> service = (Class<T>) ((ParameterizedType) getClass()
            .getGenericSuperclass()).getActualTypeArguments()[0];


    public String getModule() {
        return module;
    }

    public Class<T> getService() {
        return service;
    }

    public void setService(Class<T> service) {
        this.service = service;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public ServiceStub() {
        validateServiceInterface(service);
    }

    private void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("该组件注册的并不是一个接口类型.");
        }
    }

    public abstract String initModule();
}
