// Stand-in for the XY NemoSDK: the account's options from the meeting cloud.
package com.valvirex.sdk.module.rest.model;

public class UserConfig {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
