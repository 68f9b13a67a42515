package com.evletix.yxtp.entity.yundoc;

import java.io.Serializable;

/**
 * A file or folder of a cloud-document volume, as the yundoc server lists it (type "file" or
 * "folder", times as ISO-8601 text).
 */
public class FileSpaceItem implements Serializable {
    private String id;
    private String name;
    private String type;
    private String parent_id;
    private String volume_id;
    private long size;
    private String created_at;
    private String updated_at;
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

    public String getParent_id() {
        return parent_id;
    }

    public String getVolume_id() {
        return volume_id;
    }

    public long getSize() {
        return size;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * 按类型筛选文件列表：全部、文件、文件夹（名称与 type 字段的值相同）
     */
    public enum FileSelectType {
        All("all"), File("file"), Folder("folder");

        private final String name;

        FileSelectType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
