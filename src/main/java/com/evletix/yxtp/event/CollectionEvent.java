/*
 * Two event payloads: AddCollection carries a CollectionEntity and UpdateSelectFileCount carries
 * an int count. The fields are package-private with no setters, so code outside the package sees
 * them fixed after construction.
 */
package com.evletix.yxtp.event;

import com.evletix.yxtp.entity.CollectionEntity;

/**
 * 收藏事件
 * 用于onEvent
 */
public class CollectionEvent {
    /*
    添加收藏事件
     */
    public static class AddCollection {
        CollectionEntity entity;

        public AddCollection(CollectionEntity entity) {
            this.entity = entity;
        }

        public CollectionEntity getEntity() {
            return entity;
        }
    }

    /*
    更新选中的文件数量事件
     */
    public static class UpdateSelectFileCount {
        int count;

        /**
         * The count is stored as passed; zero or negative values are not rejected.
         */
        public UpdateSelectFileCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
