/*
 * Contract for components whose status-bar style can be changed and read.
 */
package com.evletix.yxtp.callback;

import com.evletix.yxtp.entity.StatusBarStyle;

public interface IStatusBarStyle {

    void changeStyle(StatusBarStyle style);

    StatusBarStyle getStyle();
}
