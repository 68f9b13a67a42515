/*
 * Builds a list row from an inflated layout with a title, a detail text and an arrow icon, and
 * fills them from XML attributes when the view comes from a layout. Both constructors call
 * initView, which finds the three child views and, only when attributes are given, applies arrow
 * visibility, title and detail text and colours, and an optional left icon on the title. The
 * setters and getters then read or replace the children's content directly, so they rely on
 * initView having run first.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.widget.SpannableTextView;

public class TpListItemTextView extends LinearLayout {

    private TextView titleTextView;
    private SpannableTextView detailTextView;
    private ImageView arrowImageView;

    public TpListItemTextView(Context context) {
        super(context);
        initView(null);
    }

    public TpListItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, the children keep the layout's own
     * defaults and only the background is set.
     */
    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.tp_text_list_item, this);
        arrowImageView = (ImageView) findViewById(R.id.iv_arrow);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        detailTextView = (SpannableTextView) findViewById(R.id.tv_detail);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.rce_tv_list_item);
            // The arrow stays hidden unless the attribute is explicitly true.
            boolean arrowVisible = typedArray.getBoolean(R.styleable
                    .rce_tv_list_item_tv_list_item_allow_arrow, false);
            arrowImageView.setVisibility(arrowVisible ? VISIBLE : GONE);
            CharSequence title = typedArray.getText(R.styleable.rce_tv_list_item_tv_list_item_title);
            titleTextView.setText(title);
            // If no colour attribute is given, the title falls back to the gray text colour and
            // the detail to default black.
            int titleTextColor = typedArray.getColor(R.styleable
                    .rce_tv_list_item_tv_list_item_title_color, getResources().getColor(R.color
                    .color_gray_text));
            titleTextView.setTextColor(titleTextColor);
            CharSequence detail = typedArray.getText(R.styleable.rce_tv_list_item_tv_list_item_detail);
            detailTextView.setText(detail);
            int detailTextColor = typedArray.getColor(R.styleable
                    .rce_tv_list_item_tv_list_item_detail_color, getResources().getColor(R.color
                    .default_black));
            detailTextView.setTextColor(detailTextColor);
            Drawable drawable = typedArray.getDrawable(R.styleable.rce_tv_list_item_tv_list_item_title_icon);
            if (drawable != null) {
                // setCompoundDrawables draws only within the drawable's bounds, so without these
                // bounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleTextView.setCompoundDrawables(drawable, null, null, null);
            }
            // Recycled only after the last attribute read, since the array must not be used once
            // it is recycled.
            typedArray.recycle();
        }
        // This runs after super has applied the XML attributes, so it replaces any background set
        // in the layout.
        setBackgroundResource(R.drawable.rce_selector_item_hover);
    }

    /**
     * The width is in pixels, as TextView.setMinWidth expects.
     */
    public void setTitleMinWidth(int width) {
        if (titleTextView != null) {
            titleTextView.setMinWidth(width);
        }
    }

    public void setDetail(String message) {
        detailTextView.setText(message);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * Returns a plain String, so any spans or styling on the title are lost.
     */
    public String getTitle() {
        return titleTextView.getText().toString();
    }

    public String getDetail() {
        return detailTextView.getText().toString();
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    public void setDetailTextSize(int sp){
        detailTextView.setTextSize(sp);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the arrow's space in the row.
     */
    public void setArrowVisibility(int visibility) {
        arrowImageView.setVisibility(visibility);
    }

}
