package com.evletix.router;

/**
 * 路由调用结果回调
 */
public interface RouterCallback {

    void callback(Result result);

    /**
     * 调用结果：code 0 成功，1 失败；data 为结果内容（一般为 JSON）
     */
    class Result {
        private int code;
        private String msg;
        private String data;

        /**
         * Values are stored as given. code is not checked against 0 or 1, and msg and data may be
         * null.
         */
        public Result(int code, String msg, String data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getData() {
            return data;
        }
    }
}
