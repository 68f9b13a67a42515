/*
 * Base of a registry of state constants: every instance built through the protected constructor
 * appends itself to the static values list. Creating pfmcstate runs the private constructor, which
 * reads one constant from each State group class so those classes load and their constants
 * register. Instances carry mutable strCode, msg and uid set by chained setters; applyResultCode
 * copies code and message from a ResultCode.
 */
package com.pingan.pfmcbase.state;

import java.util.ArrayList;

import ouzd.content.TZContent;

public class PFMCState {
    /**
     * Declared before pfmcstate so it already exists when pfmcstate's constructor makes the group
     * constants call values.add.
     */
    public static final ArrayList<PFMCState> values = new ArrayList<>();

    public static final PFMCState pfmcstate = new PFMCState();


    private String strCode,msg,uid;
    private boolean important;
    private boolean print = true;
    public final int code;
    private PFMCState(){
        this.code = 0;
        // touch each state group so its constants get created and registered in values
        PFMCState state100 = State100.Unknown100;
        PFMCState state110 = State110.Unknown110;
        PFMCState state130 = State130.Unknown130;
        PFMCState state140 = State140.Unknown140;
        PFMCState state990 = State990.Unknown990;
        PFMCState state999 = State999.Unknown;
    }

    protected PFMCState(int code) {
        values.add(this);
        this.code = code;
    }

    PFMCState applyResultCode(ResultCode resultCode) {
        setStrCode(resultCode.getCode());
        setMsg(resultCode.getMessage());
        return this;
    }

    /**
     * Ignores null or empty messages and keeps the previous one, unlike setUid, which stores any
     * value.
     */
    public PFMCState setMsg(String msg) {
        if(!TZContent.isEmpty(msg))
            this.msg = msg;
        return this;
    }

    public PFMCState setUid(String uid) {
        this.uid = uid;
        return this;
    }

    boolean isImportant() {
        return important;
    }

    PFMCState setImportant(boolean important) {
        this.important = important;
        return this;
    }

    boolean isPrint() {
        return print;
    }

    protected PFMCState setPrint(boolean print) {
        this.print = print;
        return this;
    }

    public String getStrCode() {
        return strCode;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    protected PFMCState setStrCode(String strCode) {
        this.strCode = strCode;
        return this;
    }

    @Override
    public String toString() {
        // Example: code 0 with msg, uid and strCode unset gives "code:0 msg:null"; uid and strCode
        // are appended only when non-null.
        String info = "code:"+code+" msg:"+msg;
        if(this.uid!=null)info+=" uid:"+uid;
        if(this.strCode!=null)info+=" strCode:"+strCode;
        return info;
    }
}
