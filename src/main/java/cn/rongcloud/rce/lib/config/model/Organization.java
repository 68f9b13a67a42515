/*
 * Organization account options bound by Gson, using the same annotated JSON keys as EAB plus a
 * plain enable key. Missing keys leave the flags false and usernameBinding null. The enable flag
 * has two accessor pairs, isEnable/setEnable and getEnable/isEnable(boolean). Both pairs touch the
 * same field, so callers can use either and see the same value.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Organization {

    @SerializedName("staff_user_compatibility_on")
    private boolean isCompatibility;
    private boolean enable;
    @SerializedName("use_external_uid")
    private boolean useExternalUid;
    //是否需要工号
    @SerializedName("staff_no_required")
    private boolean staffNoRequired;
    //是否需要手机号
    @SerializedName("mobile_required")
    private boolean mobileRequired;
    //是否需要邮箱
    @SerializedName("email_required")
    private boolean emailRequired;
    //账号绑定策略
    @SerializedName("username_binding")
    private String usernameBinding;

    public boolean isUseExternalUid() {
        return useExternalUid;
    }

    public void setUseExternalUid(boolean useExternalUid) {
        this.useExternalUid = useExternalUid;
    }

    public boolean isStaffNoRequired() {
        return staffNoRequired;
    }

    public void setStaffNoRequired(boolean staffNoRequired) {
        this.staffNoRequired = staffNoRequired;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isMobileRequired() {
        return mobileRequired;
    }

    public void setMobileRequired(boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public void setEmailRequired(boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public String getUsernameBinding() {
        return usernameBinding;
    }

    public void setUsernameBinding(String usernameBinding) {
        this.usernameBinding = usernameBinding;
    }

    public boolean getEnable() {
        return enable;
    }

    /**
     * Despite its is prefix, this overload is a setter: it assigns enable and returns nothing. It
     * is told apart from the no-argument isEnable only by its parameter.
     */
    public void isEnable(boolean enable) {
        this.enable = enable;
    }


    /**
     * Reads the flag from staff_user_compatibility_on. Gson binds fields, not methods, so the
     * names of these accessors do not affect the JSON mapping.
     */
    public boolean isCompatibility() {
        return isCompatibility;
    }

    public void setCompatibility(boolean compatibility) {
        isCompatibility = compatibility;
    }
}
