/*
 * Holds one string read from the JSON key password_public_key_rsa; it stays null when that key is
 * absent from the payload.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Security {

    @SerializedName("password_public_key_rsa")
    private String passwordPublicKeyRsa;

    public String getPasswordPublicKeyRsa() {
        return passwordPublicKeyRsa;
    }

    public void setPasswordPublicKeyRsa(String passwordPublicKeyRsa) {
        this.passwordPublicKeyRsa = passwordPublicKeyRsa;
    }
}
