/*
 * Carries one flag telling whether joining a group needs permission, with a plain getter and
 * setter.
 */
package cn.rongcloud.rce.lib.model;

public class GroupInviteInfo {

    private boolean needJoinPermit;

    public boolean getNeedJoinPermit() {
        return needJoinPermit;
    }

    public void setNeedJoinPermit(boolean needJoinPermit) {
        this.needJoinPermit = needJoinPermit;
    }
}
