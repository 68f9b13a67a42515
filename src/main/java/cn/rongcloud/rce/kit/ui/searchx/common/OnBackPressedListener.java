/*
 * Callbacks for the three ways a user can leave a screen: the back key, the back arrow and the
 * close button.
 */
package cn.rongcloud.rce.kit.ui.searchx.common;

public interface OnBackPressedListener {
    /**
     * 回退键
     */
    boolean onBackPressed();

    /**
     * 回退箭头
     */
    boolean onBackClick();

    /**
     * 关闭键
     */
    boolean onCloseClick();
}
