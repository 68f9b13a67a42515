/*
 * Gson-bound set of account options: flags for compatibility, use of an external uid, and whether
 * staff number, mobile and email are required, plus a username binding string and an enable flag.
 * Each field maps to the JSON key in its annotation, and enable maps to the key of the same name.
 * Missing keys leave the flags false and the binding string null. The annotated keys match those
 * in Organization, so the same payload object can fill either class.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class EAB {

    @SerializedName("staff_user_compatibility_on")
    private boolean isCompatibility;
    @SerializedName("use_external_uid")
    private boolean useExternalUid;
    @SerializedName("staff_no_required")
    private boolean staffNoRequired;
    @SerializedName("mobile_required")
    private boolean mobileRequired;
    @SerializedName("email_required")
    private boolean emailRequired;
    @SerializedName("username_binding")
    private String usernameBinding;
    private boolean enable;


    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the flag read from staff_user_compatibility_on. The setter assigns the field
     * directly because the field name already starts with is.
     */
    public boolean isCompatibility() {
        return isCompatibility;
    }

    public void setCompatibility(boolean compatibility) {
        isCompatibility = compatibility;
    }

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
}
