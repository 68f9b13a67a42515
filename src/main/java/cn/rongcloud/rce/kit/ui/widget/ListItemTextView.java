package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 人员详情里的一行“标题 + 内容”，即 TpListItemTextView
 */
public class ListItemTextView extends TpListItemTextView {

    /**
     * Adds nothing to TpListItemTextView; only its constructors are passed through.
     */
    public ListItemTextView(Context context) {
        super(context);
    }

    public ListItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
