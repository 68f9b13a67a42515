package cn.rongcloud.rce.kit.ui.searchx.common;

/**
 * 提供显示到 ActionBar 上的标题。
 */
public interface ActionBarTitleProvider {
    String getTitle();
}
