// Stand-in for the XY NemoSDK: the server addresses the meeting cloud hands out.
package com.valvirex.sdk.module.rest.model;

public class ServerConfig {
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
