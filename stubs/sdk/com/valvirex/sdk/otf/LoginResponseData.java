// Stand-in for the XY NemoSDK: the account the meeting cloud answers a login with.
package com.valvirex.sdk.otf;

public class LoginResponseData {
    private long userId;
    private String callNumber;
    private String displayName;

    public long getUserId() {
        return userId;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getDisplayName() {
        return displayName;
    }
}
