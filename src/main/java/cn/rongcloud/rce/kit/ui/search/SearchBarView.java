package cn.rongcloud.rce.kit.ui.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索栏：与 App 的 com.evletix.yxtp.widget.SearchBarView 是同一个控件，IM 套件在此名下使用
 */
public class SearchBarView extends com.evletix.yxtp.widget.SearchBarView {

    /**
     * Only the XML-inflation constructor exists, so the view is meant to be declared in layouts.
     */
    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
