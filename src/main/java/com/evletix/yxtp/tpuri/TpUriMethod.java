package com.evletix.yxtp.tpuri;

/**
 * Method names as they appear as the host of a tpurl uri; they are the registry keys in
 * TpUriManager.
 */
public enum TpUriMethod {
    PORTRAIT("portrait"),
    OPEN_LIGHT_APP("openLightApp"),
    SHOW_HOT_LINE_VIEW("showHotlineView"),
    SHOW_USER_INFO_VIEW("showUserInfoView"),
    SCAN("scan");


    private final String method;

    TpUriMethod(String method) {
        this.method = method;
    }

    public String getMethodName() {
        return method;
    }
}
