package com.evletix.yxtp.entity.yundoc;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A file or folder of a cloud-document volume, as the yundoc server lists it (type "file" or
 * "folder", times as ISO-8601 text). Lists sort folders first, then the latest changed first;
 * an item is the same item as long as its id is.
 */
public class FileSpaceItem implements Serializable, Comparable<FileSpaceItem> {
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

    @Override
    public int compareTo(FileSpaceItem o) {
        boolean folder = "folder".equals(type);
        if (folder != "folder".equals(o.type)) {
            return folder ? -1 : 1;
        }
        String a = updated_at == null ? "" : updated_at;
        return (o.updated_at == null ? "" : o.updated_at).compareTo(a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileSpaceItem && TextUtils.equals(id, ((FileSpaceItem) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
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
