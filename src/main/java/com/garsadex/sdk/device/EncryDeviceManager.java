package com.garsadex.sdk.device;

import com.garsadex.vpn.crypto.ConfigValueCipher;

/**
 * 设备标识加密
 */
public final class EncryDeviceManager {

    private EncryDeviceManager() {
    }

    /** 加密设备号, 作为生成mobileId的原料 */
    public static String nEncryptoMobileId(String deviceId) {
        return ConfigValueCipher.encrypt(deviceId == null ? "" : deviceId);
    }
}
