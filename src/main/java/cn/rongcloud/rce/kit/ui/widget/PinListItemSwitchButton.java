/*
 * Row view that inflates rce_pin_switch_button_list_item into itself, shows a title taken from the
 * swb_list_item_title XML attribute, and passes checked state and change callbacks straight to the
 * inner PinSwitchButton.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class PinListItemSwitchButton extends LinearLayout {

    private PinSwitchButton switchButton;

    public PinListItemSwitchButton(Context context) {
        super(context);
        // When the row is built from code there are no attributes, so the title keeps whatever the
        // layout defines.
        initView(null);
    }

    public PinListItemSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.rce_pin_switch_button_list_item, this);
        switchButton = findViewById(R.id.switch_button);
        TextView tvTitle = findViewById(R.id.tv_title);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.rce_swb_list_item);
            CharSequence title = typedArray.getText(R.styleable.rce_swb_list_item_swb_list_item_title);
            tvTitle.setText(title);
            // The TypedArray is recycled after the title is read, as the Android styled-attribute
            // API requires.
            typedArray.recycle();
        }
    }

    /**
     * The listener is attached to the inner switch, so the CompoundButton it receives is that
     * switch, not this row.
     */
    public void setSwitchButtonChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setCheckedImmediately(boolean isChecked){
        switchButton.setCheckedImmediately(isChecked);
    }

}
