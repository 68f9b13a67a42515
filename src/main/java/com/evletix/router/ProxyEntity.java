/*
 * Mutable pair of a service interface class and the dynamic proxy that implements it, stored per
 * module by ServiceProxyManager and built on each call by TpInvocationHandler.
 */
package com.evletix.router;

public class ProxyEntity {
    Class<?> orgService;
    Object proxyObject;

    public ProxyEntity(Class<?> orgService, Object proxyObject) {
        this.orgService = orgService;
        this.proxyObject = proxyObject;
    }

    public Class<?> getOrgService() {
        return orgService;
    }

    public void setOrgService(Class<?> orgService) {
        this.orgService = orgService;
    }

    public Object getProxyObject() {
        return proxyObject;
    }

    public void setProxyObject(Object proxyObject) {
        this.proxyObject = proxyObject;
    }
}
