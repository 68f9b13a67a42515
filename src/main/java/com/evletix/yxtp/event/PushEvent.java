package com.evletix.yxtp.event;

/**
 * onEvent 用：服务端通过 IM 命令消息推送的通知
 */
public class PushEvent {

    /**
     * 一条推送：type 为命令名（如 "refreshLayout"），data 为附带数据
     */
    public static class NewMsg {
        private final String type;
        private final String data;

        public NewMsg(String type, String data) {
            this.type = type;
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }
}
