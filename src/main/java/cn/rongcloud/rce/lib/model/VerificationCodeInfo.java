/*
 * Receives a value from the JSON key token and exposes it through getCode, and has no setter.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

public class VerificationCodeInfo {

    @SerializedName("token")
    private String verificationCode;

    public String getCode() {
        return verificationCode;
    }
}
