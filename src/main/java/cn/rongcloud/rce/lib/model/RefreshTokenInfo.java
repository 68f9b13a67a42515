/*
 * Holds only a token string, readable through getToken and with no setter.
 */
package cn.rongcloud.rce.lib.model;

public class RefreshTokenInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
