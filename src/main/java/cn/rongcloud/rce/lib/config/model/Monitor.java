/*
 * Holds five on/off switches that Gson reads from the JSON keys in the annotations: admin
 * operation, message, sensitive word, device and conversation. Each switch is independent, and
 * none is derived from another. The class relies on the implicit constructor and the field
 * defaults, so any key missing from the payload leaves its switch false. The accessors only read
 * or assign these fields and add no logic, so the setters can override whatever was deserialized.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Monitor {

    @SerializedName("admin_operation_enable")
    private boolean adminOperationEnable;
    @SerializedName("message_enable")
    private boolean messageEnable;
    @SerializedName("sensitive_word_enable")
    private boolean sensitiveWordEnable;
    @SerializedName("device_enable")
    private boolean deviceEnable;
    @SerializedName("conversation_enable")
    private boolean conversationEnable;

    public boolean isAdminOperationEnable() {
        return adminOperationEnable;
    }

    public void setAdminOperationEnable(boolean adminOperationEnable) {
        this.adminOperationEnable = adminOperationEnable;
    }

    public boolean isMessageEnable() {
        return messageEnable;
    }

    public void setMessageEnable(boolean messageEnable) {
        this.messageEnable = messageEnable;
    }

    public boolean isSensitiveWordEnable() {
        return sensitiveWordEnable;
    }

    public void setSensitiveWordEnable(boolean sensitiveWordEnable) {
        this.sensitiveWordEnable = sensitiveWordEnable;
    }

    public boolean isDeviceEnable() {
        return deviceEnable;
    }

    public void setDeviceEnable(boolean deviceEnable) {
        this.deviceEnable = deviceEnable;
    }

    public boolean isConversationEnable() {
        return conversationEnable;
    }

    public void setConversationEnable(boolean conversationEnable) {
        this.conversationEnable = conversationEnable;
    }
}
