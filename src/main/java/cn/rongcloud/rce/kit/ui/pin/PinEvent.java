package cn.rongcloud.rce.kit.ui.pin;

/**
 * Pin（DING）页面之间经 EventBus 传递的事件
 */
public class PinEvent {

    /**
     * 某条 Pin 被删除
     */
    public static class PinDeleteEvent {
        private String uid;

        public PinDeleteEvent(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * 某条 Pin 的内容（接收人、确认状态等）有变化，需要刷新
     */
    public static class PinMessageInfoEvent {
        private String uid;

        public PinMessageInfoEvent(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * 延时 Pin 被取消发送
     */
    public static class PinCancelEvent {
        private String uid;

        public PinCancelEvent(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    /**
     * 某条 Pin 的评论有变化
     */
    public static class PinCommentChangeEvent {
        private String pinUid;

        public PinCommentChangeEvent(String pinUid) {
            this.pinUid = pinUid;
        }

        public String getPinUid() {
            return pinUid;
        }
    }

    /**
     * 附件下载：state 1 开始，2 完成；progress 为百分比
     */
    public static class PinAttachEvent {
        private int state;
        private int progress;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /**
     * 附件复制到下载目录：state 11 失败，12 完成
     */
    public static class PinFileCopyEvent {
        private int state;

        public PinFileCopyEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
