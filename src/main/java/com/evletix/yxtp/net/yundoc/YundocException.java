package com.evletix.yxtp.net.yundoc;

/**
 * 云文档接口的错误：code 交给回调（如 10001 空间已满、10002 文件名非法、400 拒绝访问）
 */
public class YundocException extends RuntimeException {

    /**
     * Code and message travel separately so callbacks can branch on the code.
     */
    private final int code;

    public YundocException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
