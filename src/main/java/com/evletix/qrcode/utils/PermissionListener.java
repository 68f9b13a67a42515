/*
 * Callback pair for a runtime-permission request, reporting the request code with the denied or
 * granted permissions.
 */
package com.evletix.qrcode.utils;

import java.util.List;

public interface PermissionListener {
    /**
     * 授权失败回调
     */
    void onFailed(int requestCode, List<String> deniedPermissions);

    /**
     * 授权成功回调
     */
    void onSucceed(int requestCode, List<String> grantedPermissions);
}
