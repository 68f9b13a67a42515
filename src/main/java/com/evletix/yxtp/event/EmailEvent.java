/*
 * Event classes for the mail feature, posted and received by type. There are empty markers for
 * login and entrance control, and payload classes carrying a sync result, a single mail unid, or
 * two arrays of unids and flags. DeleteEvent, UpdateEvent and InsertOrReplaceEvent have the same
 * shape, so subscribers tell them apart only by class.
 */
package com.evletix.yxtp.event;

import com.evletix.yxtp.net.Email;

/**
 * 邮箱事件
 * 用于onEvent
 */
public class EmailEvent {
    /*
    登录事件
    */
    public static class LoginEvent {

    }

    /*
    同步数据事件
    */
    public static class SyncDataEvent {
        Email.SyncResult result;

        /**
         * The result reference is stored as passed, and null is not rejected.
         */
        public SyncDataEvent(Email.SyncResult result) {
            this.result = result;
        }

        public Email.SyncResult getResult() {
            return result;
        }
    }

    /*
    邮箱入口控制事件
    */
    public static class EntranceControlEvent {

    }

    /*
    邮件删除事件
    */
    public static class DeleteEvent{
        String unid;

        public String getUnid() {
            return unid;
        }

        public DeleteEvent(String unid) {
            this.unid = unid;
        }
    }

    /*
    邮件更新事件
    */
    public static class UpdateEvent{
        String unid;

        public String getUnid() {
            return unid;
        }

        public UpdateEvent(String unid) {
            this.unid = unid;
        }
    }

    /*
    更新回复状态事件
    */
    public static class UpdateReplyStateEvent{
        /**
         * Both arrays are kept by reference as passed; nothing checks that they have the same
         * length, so a subscriber that pairs them by index must handle a mismatch.
         */
        String[] unids;
        int[] mailFlags;

        public String[] getUnids() {
            return unids;
        }

        /**
         * Unlike the other payloads in this file, this one has setters, so a subscriber can
         * replace either array after the event is posted.
         */
        public void setUnids(String[] unids) {
            this.unids = unids;
        }

        public int[] getMailFlags() {
            return mailFlags;
        }

        public void setMailFlags(int[] mailFlags) {
            this.mailFlags = mailFlags;
        }

        public UpdateReplyStateEvent(String[] unids, int[] mailFlags) {
            this.unids = unids;
            this.mailFlags = mailFlags;
        }
    }

    /*
    邮件新增或替换事件
    */
    public static class InsertOrReplaceEvent{
        String unid;

        public String getUnid() {
            return unid;
        }

        public InsertOrReplaceEvent(String unid) {
            this.unid = unid;
        }
    }
}
