package com.evletix.router;

/**
 * 路由方法参数：@RouterParam 的名称和参数类型
 */
public class ProxyParam {
    private String name;
    private Class<?> type;

    /**
     * Both fields are set once here and have no setters.
     */
    public ProxyParam(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }
}
