/*
 * Event payloads for the file-space listing. There is a marker for space updates, single-item
 * rename and delete events, move and add events that carry a list with a parent id, and a
 * selection update with a confirm flag. Unlike the other event classes here, the fields are
 * private and most have setters, so a payload can be altered after posting. Lists are kept by
 * reference as passed.
 */
package com.evletix.yxtp.event;

import com.evletix.yxtp.entity.yundoc.FileSpaceItem;

import java.util.List;

/**
 * onEvent 用
 *
 */
public class YundocEvent {

    /**
     * 空间更新
     */
    public static class UpdataSpaceEvent {

    }

    /**
     * 重命名
     */
    public static class FileRenameEvent {
        /**
         * Unlike the other payloads in this project, this item can be replaced through setItem
         * after construction.
         */
        private FileSpaceItem item;

        public FileRenameEvent(FileSpaceItem item) {
            this.item = item;
        }

        public FileSpaceItem getItem() {
            return item;
        }

        public void setItem(FileSpaceItem item) {
            this.item = item;
        }
    }

    /**
     * 删除
     */
    public static class FileDeleteEvent {
        private FileSpaceItem item;

        public FileDeleteEvent(FileSpaceItem item) {
            this.item = item;
        }

        public FileSpaceItem getItem() {
            return item;
        }

        public void setItem(FileSpaceItem item) {
            this.item = item;
        }
    }

    /**
     * 移动
     */
    public static class FileListMoveEvent {
        /**
         * parentId is fixed at construction; only the list has a setter.
         */
        private String parentId;
        private List<FileSpaceItem> items;

        public FileListMoveEvent(String parentId, List<FileSpaceItem> items) {
            this.parentId = parentId;
            this.items = items;
        }

        public String getParentId() {
            return parentId;
        }

        public List<FileSpaceItem> getItems() {
            return items;
        }

        /**
         * Named setItem in the singular although it replaces the whole list; it leaves parentId
         * untouched.
         */
        public void setItem(List<FileSpaceItem> items) {
            this.items = items;
        }
    }

    /**
     * 添加
     */
    public static class FileListAddEvent {
        private String parentId;
        private List<FileSpaceItem> items;

        public FileListAddEvent(String parentId, List<FileSpaceItem> items) {
            this.parentId = parentId;
            this.items = items;
        }

        public String getParentId() {
            return parentId;
        }

        public List<FileSpaceItem> getItems() {
            return items;
        }

        /**
         * Same shape as the move event; subscribers tell add from move only by class.
         */
        public void setItem(List<FileSpaceItem> items) {
            this.items = items;
        }
    }

    /**
     * 文件选择更新
     */
    public static class UpdataFileSelectEvent {
        private List<FileSpaceItem> items;
        /**
         * Stored next to the list in the constructor. Its accessors are isConfirm and setConfirm,
         * so JavaBeans introspection reports the property as confirm.
         */
        private boolean isConfirm;

        public UpdataFileSelectEvent(List<FileSpaceItem> items,boolean isConfirm) {
            this.items = items;
            this.isConfirm = isConfirm;
        }

        public List<FileSpaceItem> getItems() {
            return items;
        }

        public void setItems(List<FileSpaceItem> items) {
            this.items = items;
        }

        public boolean isConfirm() {
            return isConfirm;
        }

        public void setConfirm(boolean confirm) {
            isConfirm = confirm;
        }
    }

}
