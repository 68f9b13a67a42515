/*
 * Enum of hang-up reasons, each holding an int code; getHangupCode turns string codes into these
 * constants.
 */
package com.pingan.pfmcwebrtclib.engine;

/**
 * 挂断code
 */
public enum HangupCode {
    /**
     * 0-正常
     */
    PFMCHangupNormal(0),
    /**
     * 1-异常
     */
    PFMCHangupException(1),
    /**
     * 2-媒控
     */
    PFMCHangupMC(2),
    /**
     * 0102-多重登录
     */
    PFMCHangupMultipleLogins(3),
    /**
     * 0801-session过期
     */
    PFMCHangupSessionTimeout(4),
    ;

    /**
     * The int runs 0 to 4 in declaration order and is not the string that getHangupCode matches,
     * so the constant for "0801" reports getCode 4.
     */
    private int code;

    HangupCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Uses exact string matches: "0102" gives PFMCHangupMultipleLogins (code 3). Null, "01" or any
     * other unmatched string falls back to PFMCHangupNormal.
     */
    public static HangupCode getHangupCode(String hangUpCode) {
        HangupCode hangupCode = PFMCHangupNormal;
        if ("0".equals(hangUpCode)) {
            hangupCode = PFMCHangupNormal;
        } else if ("1".equals(hangUpCode)) {
            hangupCode = PFMCHangupException;
        } else if ("2".equals(hangUpCode)) {
            hangupCode = PFMCHangupMC;
        } else if ("0102".equals(hangUpCode)) {
            hangupCode = PFMCHangupMultipleLogins;
        } else if ("0801".equals(hangUpCode)) {
            hangupCode = PFMCHangupSessionTimeout;
        }
        return hangupCode;
    }
}
