// Stand-in for the XY NemoSDK: a caption line.
package com.valvirex.sdk.model;

public class AICaptionInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
