package com.zalvetia.txcall.entity;

/**
 * 通话成员（由 IM 的员工信息 JSON 解析）
 */
public class UserInfo {
    public String id;
    public String name;
    /**
     * These field names are the JSON keys Gson fills from. Renaming one leaves that value unset.
     */
    public String portrait_url;
    /** 呼叫中（尚未进入房间）；自己进入时置为 false */
    public boolean bCalling = true;
    /**
     * This defaults to false, so the mic shows as disabled until it is set.
     */
    public boolean bAudioAvailable;
}
