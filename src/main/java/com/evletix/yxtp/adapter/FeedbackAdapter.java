package com.evletix.yxtp.adapter;

/**
 * Feedback list adapter; its item type is also the row type of FeedbackListRes.
 */
public class FeedbackAdapter {

    public static class FeedbackItem {
        private long id;
        private String type;
        private String module;
        private String content;
        private String createTime;
        private String status;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getModule() {
            return module;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
