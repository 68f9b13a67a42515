package com.evletix.yxtp.entity.yundoc;

/**
 * 云文档路径上的一级：文件夹 id 和名称
 */
public class FilePathItem {
    private String parentId;
    private String name;

    public FilePathItem() {
    }

    public FilePathItem(String parentId, String name) {
        this.parentId = parentId;
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
