/*
 * Holds one received content frame: its metadata and a map from .jpg entry name to bytes, both
 * filled in by ContentReceiver.parseFrame. isComplete checks that every slice name in the metadata
 * has bytes in the map. ContentReceiver requires this before it decodes the frame.
 */
package com.valvirex.sdk.module.content;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * ZIP文件中包含以下文件：
 * 1. metadata.txt # 包含帧的元信息;
 * 2. *.jpg # 帧的图片切片
 */
public class ContentFrame implements Serializable, Cloneable {

    private FrameMetadataWrapper metadata;

    private HashMap<String, byte[]> data;

    public FrameMetadataWrapper getMetadata() {
        return metadata;
    }

    public void setMetadata(FrameMetadataWrapper metadata) {
        this.metadata = metadata;
    }

    public HashMap<String, byte[]> getData() {
        return data;
    }

    public void setData(HashMap<String, byte[]> data) {
        this.data = data;
    }

    /**
     * Returns false when the metadata or its slice-name map is missing, and a metadata with zero
     * slices counts as complete. The data map must already be set, since it is read without a null
     * check.
     */
    public boolean isComplete() {
        if (metadata == null || metadata.getSliceNames() == null)
            return false;

        Collection<String> keys = metadata.getSliceNames().values();

        for (String key : keys) {
            if (data.get(key) == null)
                return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "ContentFrame [metadata=" + metadata + ", data=" + data + "]";
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
