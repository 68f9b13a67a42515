/*
 * Shows a category name with an underline view stacked vertically beneath it, inflated from a
 * layout. The name is set once from the XML attribute at construction. The underline view is kept
 * in a field so callers can show or hide it later.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * 标签列表item
 */
public class UnderlineTextView extends LinearLayout {

    private View underline;

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }


    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.rce_widget_layout_under_line_text_view, this);
        // Set after inflation, and it overrides any orientation given in XML.
        setOrientation(VERTICAL);
        // Held only in a local variable, so this class offers no way to change the name after
        // construction.
        TextView nameTextView = (TextView) findViewById(R.id.tv_category);
        underline = findViewById(R.id.rce_category_underline);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.UnderlineTextView);
            // getText keeps any styling; if the attribute is missing it returns null, and setText
            // then shows empty text.
            CharSequence name = typedArray.getText(R.styleable.UnderlineTextView_category_name);
            typedArray.getDimension(R.styleable.UnderlineTextView_underline_length,
                    getContext().getResources().getDimension(R.dimen.rce_dimen_size_50));
            nameTextView.setText(name);
            typedArray.recycle();
        }
    }

    /**
     * GONE removes the underline's space, while INVISIBLE keeps the row height unchanged.
     */
    public void setUnderlineVisibility(int visibility) {
        underline.setVisibility(visibility);
    }


}
