package android.common.widget.pickerview.view;

import android.app.Dialog;
import android.common.widget.pickerview.listener.OnOptionsSelectListener;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 选项选择器: a panel at the bottom with a title, cancel and confirm, and one wheel for each list
 * given (their items shown by toString); confirm reports the chosen indexes.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final TextView title;
    /**
     * There are always three wheels, and setNPicker fills them in order.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        final Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            // Keeps the wheel's text field from taking focus, so no keyboard opens for typing
            // values.
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Wheels are hidden until given a list, and a hidden wheel reports 0.
            wheels[i].setVisibility(View.GONE);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        dialog = new Dialog(context);
        // This must come before setContentView, because window features can't be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The panel takes the full width at the bottom and is as tall as its content.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissImmediately();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OptionsPickerView.this.listener != null) {
                    // The wheels are read before the dialog is dismissed.
                    OptionsPickerView.this.listener.onOptionsSelect(value(0), value(1), value(2), confirm);
                }
                dismissImmediately();
            }
        });
    }

    /**
     * Wheels that do not depend on each other; a null list leaves its wheel out.
     */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        setWheel(wheels[0], options1);
        setWheel(wheels[1], options2);
        setWheel(wheels[2], options3);
    }

    /**
     * Sets only the first wheel. An index outside its range is ignored.
     */
    public void setSelectOptions(int option1) {
        NumberPicker wheel = wheels[0];
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) wheel.setValue(option1);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismissImmediately() {
        dialog.dismiss();
    }

    private int value(int wheel) {
        return wheels[wheel].getVisibility() == View.VISIBLE ? wheels[wheel].getValue() : 0;
    }

    private static <T> void setWheel(NumberPicker wheel, List<T> options) {
        // A null list and an empty list both hide the wheel.
        if (options == null || options.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[options.size()];
        // String.valueOf shows a null item as "null".
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options.get(i));
        // The labels are cleared first, so setMaxValue never runs against the previous, possibly
        // shorter, label array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        // The wheel does not wrap from the last item back to the first.
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(View.VISIBLE);
    }
}
