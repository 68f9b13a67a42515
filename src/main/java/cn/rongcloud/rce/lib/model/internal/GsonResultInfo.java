package cn.rongcloud.rce.lib.model.internal;

/**
 * Reply of the app server that carries a result: code (10000 on success), msg and the result
 * object of type T.
 */
public class GsonResultInfo<T> {
    private int code;
    private String msg;
    /**
     * result is null when the reply has no result key, so check code before using it.
     */
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
