package com.evletix.router.uri;

/**
 * 路由地址：模块名、方法名和按名称匹配的参数
 */
public class TpUri {
    private String module;
    private String method;
    private Param[] params;

    /**
     * With no params the array is empty, not null. The array is stored and returned without
     * copying, so callers share it.
     */
    public TpUri(String module, String method, Param... params) {
        this.module = module;
        this.method = method;
        this.params = params;
    }

    public String getModule() {
        return module;
    }

    public String getMethod() {
        return method;
    }

    public Param[] getParams() {
        return params;
    }

    /**
     * 路由参数，值以字符串传递，由接收方按参数类型转换
     */
    public static class Param {
        private String name;
        private String value;

        /**
         * Values are always strings, so numbers and booleans travel as text.
         */
        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
