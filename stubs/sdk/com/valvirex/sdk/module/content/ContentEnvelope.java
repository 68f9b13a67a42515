// Stand-in for the XY NemoSDK: the metadata.txt envelope of a shared-content frame (type and JSON payload).
package com.valvirex.sdk.module.content;

public class ContentEnvelope {
    private String type;
    private String payload;

    public String getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }
}
