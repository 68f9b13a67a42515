package com.garsadex.sandbox.common.isolation;

import android.text.TextUtils;

import com.garsadex.sdk.SFMobileSecuritySDK;
import com.garsadex.sdk.base.SFException;

/**
 * 数据在应用之间流动时是否需要隔离: 只有白名单(SDK的setWhiteAppList)中的安全应用之间可以互通
 */
public final class IsolationPolicy {

    public enum IsolateEvent {
        /** 其他应用的剪贴板数据进入本应用 */
        ISOLATE_EVENT_PASTEBOARD_IN
    }

    private IsolationPolicy() {
    }

    public static boolean needIsolate(IsolateEvent event, String sourcePackage) {
        // A null or empty source is always isolated.
        if (TextUtils.isEmpty(sourcePackage)) {
            return true;
        }
        try {
            String[] whiteApps = SFMobileSecuritySDK.getInstance().getWhiteAppList();
            if (whiteApps != null) {
                for (String app : whiteApps) {
                    // Exact match only; null entries in the list never match.
                    if (sourcePackage.equals(app)) {
                        return false;
                    }
                }
            }
        } catch (SFException e) {
            // SDK未初始化时没有白名单, 一律隔离
        }
        // The default is to isolate; only a listed package escapes it.
        return true;
    }
}
