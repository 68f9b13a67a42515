// Stand-in for the XY NemoSDK: error codes handed to the callbacks, with their messages.
package com.valvirex.sdk.otf;

public enum NemoSDKErrorCode {
    SUCCESS(0, "成功"),
    INVALID_PARAM(1, "参数无效"),
    WRONG_PASSWORD(2, "密码错误"),
    NETWORK_UNAVAILABLE(3, "网络不可用"),
    HOST_ERROR(4, "服务器地址错误"),
    UNAUTHORIZED(5, "未登录或登录已失效"),
    INVALID_APPID(6, "企业id无效"),
    LOGIN_ACCOUNT_PASSWORD_NOT_MATCH(7, "账号或密码错误"),
    LOGIN_TOKEN_AUTH_FAIL(8, "登录验证失败"),
    CONTAINS_SPEC_CHARS(9, "名称含有特殊字符"),
    RECORD_PERMISSION(10, "没有录制权限"),
    RECORD_STORAGE(11, "录制存储空间不足");

    private final int code;
    private final String msg;

    NemoSDKErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
