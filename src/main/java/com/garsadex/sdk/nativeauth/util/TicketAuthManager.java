package com.garsadex.sdk.nativeauth.util;

import com.garsadex.sdk.storage.DataStorageManager;

/**
 * 网关下发的本地锁策略(ticket类型)和用户已配置的解锁方式
 */
public final class TicketAuthManager {

    public enum TicketConfig {
        /** 不要求本地锁 */
        TICKET_AUTH_FREE,
        /** 指纹(手势可选) */
        TICKET_AUTH_FIGURE,
        /** 手势 */
        TICKET_AUTH_GESTURE,
        /** 指纹或手势 */
        TICKET_AUTH_BOTH,
        /** 策略无法识别 */
        TICKET_AUTH_INVALID
    }

    private static final String KEY_GESTURE_CONFIGURED = "native_auth_gesture_configured";
    private static final String KEY_FINGERPRINT_CONFIGURED = "native_auth_fingerprint_configured";
    private static final TicketAuthManager INSTANCE = new TicketAuthManager();

    private TicketAuthManager() {
    }

    public static TicketAuthManager getInstance() {
        return INSTANCE;
    }

    /** ticket类型: "0"不要求, "1"指纹, "2"手势, "3"指纹或手势; 未下发时为不要求 */
    public TicketConfig getTicketLockConfig() {
        String type = DataStorageManager.getInstance().getTicketType();
        // Null, empty and "0" all mean no lock. This is checked before the switch because
        // switching on a null string throws.
        if (type == null || type.isEmpty() || "0".equals(type)) {
            return TicketConfig.TICKET_AUTH_FREE;
        }
        switch (type) {
            case "1":
                return TicketConfig.TICKET_AUTH_FIGURE;
            case "2":
                return TicketConfig.TICKET_AUTH_GESTURE;
            case "3":
                return TicketConfig.TICKET_AUTH_BOTH;
            default:
                // Any other value is kept distinct from FREE.
                return TicketConfig.TICKET_AUTH_INVALID;
        }
    }

    public boolean isTicketAuthEnable() {
        return DataStorageManager.getInstance().isTicketEnable();
    }

    public boolean isGestureConfigured() {
        // Stored as "1"/"0" strings; a missing entry defaults to "0", meaning not configured.
        return "1".equals(DataStorageManager.getInstance().getUserNativeAuthConfigWithUserInfo(KEY_GESTURE_CONFIGURED, "0"));
    }

    public void setGesturesConfigured(boolean configured) {
        // Writes only "1" or "0", the values the getters compare against.
        DataStorageManager.getInstance().setUserNativeAuthConfig(KEY_GESTURE_CONFIGURED, configured ? "1" : "0");
    }

    public boolean isFingerprintConfigured() {
        return "1".equals(DataStorageManager.getInstance().getUserNativeAuthConfigWithUserInfo(
                KEY_FINGERPRINT_CONFIGURED, "0"));
    }

    public void setFingerprintConfigured(boolean configured) {
        DataStorageManager.getInstance().setUserNativeAuthConfig(KEY_FINGERPRINT_CONFIGURED, configured ? "1" : "0");
    }
}
