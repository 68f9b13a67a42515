// Stand-in for the XY NemoSDK: read access to a frame's metadata.
package com.valvirex.sdk.module.content;

import java.util.Map;

public class FrameMetadataWrapper {
    private final ContentFrameMetadata metadata;

    public FrameMetadataWrapper(ContentFrameMetadata metadata) {
        this.metadata = metadata;
    }

    public long getSeq() {
        return metadata.seq;
    }

    public int getWidth() {
        return metadata.width;
    }

    public int getHeight() {
        return metadata.height;
    }

    public int getSliceWidth() {
        return metadata.sliceWidth;
    }

    public int getSliceHeight() {
        return metadata.sliceHeight;
    }

    public Map<Integer, String> getSliceNames() {
        return metadata.slices;
    }

    public Map<Integer, String> getSliceKeys() {
        return metadata.slices;
    }

    @Override
    public String toString() {
        return String.valueOf(metadata);
    }
}
