/*
 * Callback for a staff member's alias or portrait URI changing, keyed by staff id.
 */
package cn.rongcloud.rce.kit.ui.contactx.common;

public interface OnStaffInfoUpdateListener {

    void onStaffAliasUpdate(String staffId, String alias);

    void onStaffPortraitUpdate(String staffId, String portraitUri);

}
