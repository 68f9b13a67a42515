package com.pingan.pfmcdemo.myview.wheelView;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最多四列的条件选择器，在底部对话框中显示；各列的条目为列表元素的 toString
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final ViewGroup container;
    private final LinearLayout wheelsLayout;
    private final List<NumberPicker> wheels = new ArrayList<>();

    /**
     * Builds either the custom layout or a built-in one with a cancel/confirm bar above the
     * wheels.
     */
    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        TextView cancel;
        View submit;
        if (builder.layoutRes != 0) {
            // Inflated without a parent because the dialog becomes its parent.
            container = (ViewGroup) LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
            wheelsLayout = (LinearLayout) container.findViewById(R.id.optionspicker);
            cancel = (TextView) container.findViewById(R.id.btnCancel);
            submit = container.findViewById(R.id.btnSubmit);
        } else {
            LinearLayout root = new LinearLayout(builder.context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xffffffff);
            LinearLayout bar = new LinearLayout(builder.context);
            cancel = new TextView(builder.context);
            TextView ok = new TextView(builder.context);
            ok.setText("确定");
            ok.setGravity(Gravity.END);
            // Cancel and confirm each take half of the bar.
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheelsLayout = new LinearLayout(builder.context);
            root.addView(bar);
            root.addView(wheelsLayout);
            container = root;
            submit = ok;
        }
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four columns are read. Any that don't exist report 0.
                if (OptionsPickerView.this.builder.selectListener != null) {
                    OptionsPickerView.this.builder.selectListener.onOptionsSelect(value(0), value(1), value(2), value(3), v);
                }
                dismiss();
            }
        });
        dialog.setContentView(container);
    }

    /**
     * A column that doesn't exist reads as 0.
     */
    private int value(int column) {
        return column < wheels.size() ? wheels.get(column).getValue() : 0;
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        setNPicker(options1, options2, options3, null);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3, List<T> options4) {
        // Calling this again replaces all existing columns.
        wheels.clear();
        wheelsLayout.removeAllViews();
        List<List<T>> columns = new ArrayList<>();
        columns.add(options1);
        columns.add(options2);
        columns.add(options3);
        columns.add(options4);
        // Columns stop at the first null list, so (a, null, c) gives one column.
        for (int i = 0; i < columns.size() && columns.get(i) != null; i++) {
            List<T> items = columns.get(i);
            String[] labels = new String[items.size()];
            for (int j = 0; j < labels.length; j++) labels[j] = String.valueOf(items.get(j));
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setMinValue(0);
            // An empty list still gets one position, 0, so the range is never inverted.
            wheel.setMaxValue(Math.max(0, labels.length - 1));
            // NumberPicker needs a label for every value in range, so an empty list passes null
            // instead of an empty array.
            wheel.setDisplayedValues(labels.length == 0 ? null : labels);
            // A fourth column never wraps.
            wheel.setWrapSelectorWheel(i < 3 && builder.cyclic[i]);
            if (i < 3) wheel.setTranslationX(builder.xOffset[i]);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    OnOptionsSelectChangeListener listener = builder.changeListener;
                    if (listener == null) return;
                    // The four-argument callback is used only when four columns exist.
                    if (wheels.size() > 3) listener.onOptionsSelectChanged(value(0), value(1), value(2), value(3));
                    else listener.onOptionsSelectChanged(value(0), value(1), value(2));
                }
            });
            wheels.add(wheel);
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSelectOptions(int... options) {
        // Values beyond the number of columns are ignored.
        for (int i = 0; i < options.length && i < wheels.size(); i++) wheels.get(i).setValue(options[i]);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
