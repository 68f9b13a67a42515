// Stand-in for the XY NemoSDK: the geometry of a shared-content frame and its slice files (index -> name).
package com.valvirex.sdk.module.content;

import java.util.Map;

public class ContentFrameMetadata {
    long seq;
    int width;
    int height;
    int sliceWidth;
    int sliceHeight;
    Map<Integer, String> slices;

    @Override
    public String toString() {
        return "ContentFrameMetadata{seq=" + seq + ", " + width + "x" + height + ", slices=" + slices + "}";
    }
}
