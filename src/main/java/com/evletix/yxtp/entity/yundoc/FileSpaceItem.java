package com.evletix.yxtp.entity.yundoc;

import java.io.Serializable;

/**
 * A file or folder of a cloud-document volume, as the yundoc server lists it.
 */
public class FileSpaceItem implements Serializable {
    private String id;
    private String name;
    private String type;
    private String parentId;
    private String volumeId;
    private long size;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getParentId() {
        return parentId;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public long getSize() {
        return size;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
