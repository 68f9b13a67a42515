package com.evletix.yxtp.event;

/**
 * 服务端推送的命令消息（IM 命令消息的名称和数据）
 */
public class PushEvent {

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
