package com.garsadex.sdk.nativeauth;

import android.app.Activity;

import java.util.List;

/**
 * 本地锁屏认证(手势/指纹)的接口
 */
public interface INativeAuth {
    boolean isNativeAuthEnabled();

    boolean isNeedAuthNow();

    boolean isVerifying();

    boolean isVerifyActivity(Activity activity);

    boolean verifyIfNeed(Activity from, int requestCode);

    void verifyNow(Activity from, int requestCode);

    void verifyBy(Activity from, int requestCode, AuthTypeEnum authType, boolean isFromSettings);

    void cancelVerify();

    void modifyGesture(Activity from, int requestCode);

    void recorderGesture(Activity from, int requestCode);

    void enableAutoAuthPolicy();

    void disableAutoAuthPolicy();

    boolean isAutoAuthPolicyEnabled();

    void setAutoAuthEventCbk(AutoNativeAuthCbk autoNativeAuthCbk);

    boolean updateNativeAuthPolicy(String policy);

    void addWhiteActivity(String activityClassName);

    void removeWhiteActivity(String activityClassName);

    List<String> getWhiteActivitiesList();
}
