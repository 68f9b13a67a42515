/*
 * Read-only holder for a media token with its target, domain and server strings; with no setters
 * or constructor arguments, every getter returns null unless the fields are filled from outside,
 * such as by deserialization.
 */
package cn.rongcloud.rce.lib.model;

public class MediaTokenInfo {
    private String target;
    private String token;
    private String domain;
    private String server;

    public String getTarget() {
        return target;
    }

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

    public String getServer() {
        return server;
    }
}
