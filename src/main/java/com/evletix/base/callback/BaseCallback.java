package com.evletix.base.callback;

/**
 * 通用异步回调：成功返回结果，失败返回错误码和错误信息
 */
public interface BaseCallback<T> {

    void success(T obj);

    /**
     * The method is spelled faild, and implementers must use that name.
     */
    void faild(FaildMsg msg);

    /**
     * 失败信息
     */
    class FaildMsg {
        private int code;
        private String msg;

        public FaildMsg(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Only the message can be changed after creation. The code stays fixed.
         */
        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "FaildMsg{code=" + code + ", msg='" + msg + "'}";
        }
    }
}
