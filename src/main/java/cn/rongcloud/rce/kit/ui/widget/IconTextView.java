/*
 * A compound row that inflates an icon and a label into this LinearLayout and fills them from XML
 * attributes. Both constructors call initView, but the one-argument path skips attribute reading
 * and leaves the inflated layout's defaults. setEnabled is overridden to change the icon's enabled
 * state and to switch the label between two color resources.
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

public class IconTextView extends LinearLayout {

    private ImageView itvIcon;
    private TextView itvText;

    public IconTextView(Context context) {
        super(context);
        initView(null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.rce_icon_text_view_item, this);
        itvIcon = (ImageView) findViewById(R.id.iv_itv_icon);
        itvText = (TextView) findViewById(R.id.tv_itv_text);

        if (attrs != null) {
            // Attributes are read only when the view comes from XML, and the typed array is
            // recycled at the end of this block.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextView);
            Drawable icon = typedArray.getDrawable(R.styleable.IconTextView_itv_icon);
            String text = typedArray.getString(R.styleable.IconTextView_itv_text);
            // The attribute defaults to true, and setEnabled is called only for false. An enabled
            // view therefore keeps the text color from the inflated layout.
            boolean enabled = typedArray.getBoolean(R.styleable.IconTextView_itv_enabled, true);
            if (!enabled) {
                setEnabled(enabled);
            }
            // A missing itv_icon or itv_text attribute yields null, which clears the image and
            // leaves the label empty.
            itvIcon.setImageDrawable(icon);
            itvText.setText(text);
            typedArray.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the icon's enabled state changes here; the label is recolored from resources rather
        // than disabled.
        itvIcon.setEnabled(enabled);
        if (enabled) {
            itvText.setTextColor(getResources().getColor(R.color.color_normal_text));
        } else {
            itvText.setTextColor(getResources().getColor(R.color.color_text_operation_disable));
        }
    }
}
