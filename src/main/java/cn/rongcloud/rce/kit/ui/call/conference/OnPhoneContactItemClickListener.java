/*
 * Declares one no-argument callback method for implementers to provide.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

public interface OnPhoneContactItemClickListener {
    void onPhoneContactItemClick();
}
