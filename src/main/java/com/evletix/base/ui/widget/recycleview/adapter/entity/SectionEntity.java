package com.evletix.base.ui.widget.recycleview.adapter.entity;

import java.io.Serializable;

/**
 * 分组列表的条目：分组头（isHeader 为 true，标题 header）或数据项 t
 */
public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    /**
     * A header entry carries no data item.
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /**
     * A data entry has no header text.
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
