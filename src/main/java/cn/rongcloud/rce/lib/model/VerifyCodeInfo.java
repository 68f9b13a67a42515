/*
 * Reads the JSON key phone_number into the code field and returns it from getCode.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeInfo {
    @SerializedName("phone_number")
    private String code;

    public String getCode() {
        return code;
    }

}
