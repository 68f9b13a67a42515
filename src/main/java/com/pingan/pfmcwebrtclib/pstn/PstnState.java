/*
 * Holds one PSTN user's state: an optional message, a user id, and a code that starts as UNKNOWN.
 */
package com.pingan.pfmcwebrtclib.pstn;

public class PstnState {

    private String msg;

    private PstnStateCode code = PstnStateCode.UNKNOWN;

    private String userId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PstnStateCode getCode() {
        return code;
    }

    /**
     * Converts the raw string through PstnStateCode.getPstnStateCode, so unrecognized strings
     * become UNKNOWN and a null string throws NullPointerException.
     */
    public void setCode(String code) {
        this.code = PstnStateCode.getPstnStateCode(code);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
