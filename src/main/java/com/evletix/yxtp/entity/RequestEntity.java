package com.evletix.yxtp.entity;

import java.util.List;
import java.util.Map;

/**
 * One upload request of a cloud-document upload transaction: method, URL, headers and form
 * fields, each header / field a {name, value} map.
 */
public class RequestEntity {
    private String method;
    private String url;
    private List<Map<String, String>> header;
    private List<Map<String, Object>> form;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Map<String, String>> getHeader() {
        return header;
    }

    public List<Map<String, Object>> getForm() {
        return form;
    }
}
