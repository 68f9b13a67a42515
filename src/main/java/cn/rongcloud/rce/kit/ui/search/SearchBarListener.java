package cn.rongcloud.rce.kit.ui.search;

/**
 * 搜索栏的回调：开始搜索、点清除、点软键盘上的搜索
 */
public interface SearchBarListener extends com.evletix.yxtp.widget.SearchBarView.SearchBarListener {
}
