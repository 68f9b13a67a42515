package com.zalvetia.txcall.util;

public class Constant {

    /**
     * 通话通知消息的类型
     */
    public enum CallNotificationType {
        /**
         * These numbers are the type values carried in call messages, so existing numbers must
         * stay as they are.
         */
        CALLING(1),
        REJECT_CALL(2),
        HANG_UP(3),
        STOP_CALLING(4);

        private final int value;

        CallNotificationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
