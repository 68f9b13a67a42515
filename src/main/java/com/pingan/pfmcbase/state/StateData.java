/*
 * Carries optional data, uid and cid alongside a state, with setters that return this for
 * chaining.
 */
package com.pingan.pfmcbase.state;

public class StateData {
    private String data;
    private String uid;
    private long cid;
    public String getData() {
        return data;
    }

    public StateData setData(String data) {
        this.data = data;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public StateData setUid(String uid) {
        this.uid = uid;
        return this;
    }


    public long getCid() {
        return cid;
    }

    public StateData setCid(long cid) {
        this.cid = cid;
        return this;
    }

    /**
     * A null or non-numeric string makes parseLong throw, and the exception is swallowed, so cid
     * keeps its previous value: setCid(5) followed by setCid("abc") leaves 5.
     */
    public StateData setCid(String cid) {
        try{
            this.cid = Long.parseLong(cid);
        }catch(Exception e){
            //非关键性异常
        }
        return this;
    }
}
