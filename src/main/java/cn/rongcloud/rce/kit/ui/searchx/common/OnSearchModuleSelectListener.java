/*
 * Callback fired when a global search category entry is tapped; it receives the tapped view and
 * the module that entry stands for.
 */
package cn.rongcloud.rce.kit.ui.searchx.common;

import android.view.View;

import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;

/**
 * 点击搜全局搜索项 TextView 的事件监听器
 *
 */
public interface OnSearchModuleSelectListener {
    void onSearchModuleSelected(View title, SearchableModule module);
}
