package cn.rongcloud.rce.lib.model.internal;

/**
 * Reply of the app server that carries no result: code (10000 on success) and msg.
 */
public class GsonBaseInfo {
    /**
     * code is 0 when the key is missing, and 0 is not the success value 10000.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
