/*
 * Event payloads for moment items. UpdateCover holds a file path and NewMoment holds an activity
 * name. UpdateMoment, DeleteMoment, InformMoment and ApprovalMoment each wrap one
 * Moment.MomentItem. These four have the same structure, so subscribers tell them apart only by
 * class. Every field is package-private with no setter.
 */
package com.evletix.yxtp.event;

import com.evletix.yxtp.net.Moment;

/**
 * onEvent 用
 */

public class MomentEvent {
    /**
     * 封面改变事件
     */
    public static class UpdateCover {
        String filePath;

        public UpdateCover(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    /**
     * 新增足记事件
     */
    public static class NewMoment {
        /**
         * NewMoment holds only an activity name string, not an item, so a subscriber must look up
         * any new data itself.
         */
        String activityName;

        public NewMoment(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityName() {
            return activityName;
        }

    }

    /**
     * 修改足记事件
     */
    public static class UpdateMoment {
        Moment.MomentItem item;

        /**
         * The item is stored by reference; a subscriber that mutates it changes the same object
         * the sender holds.
         */
        public UpdateMoment(Moment.MomentItem item) {
            this.item = item;
        }

        public Moment.MomentItem getItem() {
            return item;
        }
    }

    /**
     * 删除足记事件
     */
    public static class DeleteMoment {
        Moment.MomentItem item;

        public DeleteMoment(Moment.MomentItem item) {
            this.item = item;
        }

        public Moment.MomentItem getItem() {
            return item;
        }
    }

    /**
     * 通知足记事件
     */
    public static class InformMoment {
        Moment.MomentItem item;

        public InformMoment(Moment.MomentItem item) {
            this.item = item;
        }

        public Moment.MomentItem getItem() {
            return item;
        }
    }

    /**
     * 审核足记事件
     */
    public static class ApprovalMoment {
        Moment.MomentItem item;

        public ApprovalMoment(Moment.MomentItem item) {
            this.item = item;
        }

        public Moment.MomentItem getItem() {
            return item;
        }
    }
}
