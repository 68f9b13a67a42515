/*
 * Lists four status bar styles, each carrying a lowercase string that getStyle returns.
 */
package com.evletix.yxtp.entity;

public enum StatusBarStyle {
    LIGHT("light"),
    DARK("dark"),
    NONE("none"),
    FULL_SCREEN("full_screen");

    StatusBarStyle(String style) {
        this.style = style;
    }

    final String style;

    public String getStyle() {
        return style;
    }
}
