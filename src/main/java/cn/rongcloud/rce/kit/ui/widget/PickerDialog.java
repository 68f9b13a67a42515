/*
 * Shows a dialog with a title, a wheel picker over a list of strings and two text buttons, and
 * reports the picked index. PickerDialogBuilder only collects the title, button texts, list and
 * starting index and hands them to the private constructor. Nothing is inflated until onCreate
 * runs when the dialog is first shown. Click listeners are set on the built dialog, and each
 * button passes the picker's current index to its listener, if one is set, then dismisses.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.numberpicker.NumberPicker;

import java.util.List;

public class PickerDialog extends AlertDialog {

    private NumberPicker picker;
    private String title;
    private String positiveText;
    private String negativeText;
    private List<String> list;
    /**
     * Index into list shown when the picker opens; the builder leaves it at 0 if setSelectedIndex
     * is never called.
     */
    private int selectedIndex;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;

    public static class PickerDialogBuilder {

        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private List<String> list;
        private int selectedIndex;

        public PickerDialogBuilder(Context context) {
            this.context = context;
        }

        public PickerDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PickerDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public PickerDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public PickerDialogBuilder setList(List<String> list) {
            this.list = list;
            return this;
        }

        public PickerDialogBuilder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * Returns a dialog that is not yet shown; list must be set first, because onCreate reads
         * its size and contents.
         */
        public PickerDialog build() {
            return new PickerDialog(context, title, positiveText, negativeText, list, selectedIndex);
        }
    }

    private PickerDialog(Context context, String title, String positiveText, String negativeText, List<String> list, int selectedIndex) {
        super(context);
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.list = list;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕分辨率

        // Fixes the window width to the rce_dimen_size_300 dimension, while the height follows the
        // content.
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_300), LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.rce_picker_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvPositive = findViewById(R.id.tv_positive);
        TextView tvNegative = findViewById(R.id.tv_negative);
        picker = findViewById(R.id.picker);
        picker.setMinValue(0);
        // The picker value is the list index: for a list of three entries the range is 0 to 2, and
        // each index shows the matching string.
        picker.setMaxValue(list.size() - 1);
        picker.setDisplayedValues(list.toArray(new String[]{}));
        picker.setValue(selectedIndex);
        picker.setSelectedTextSize(R.dimen.rce_text_size_18);
        picker.setSelectedTextColorResource(R.color.color_primary);
        picker.setTextSize(R.dimen.rce_text_size_15);
        picker.setTextColorResource(R.color.rce_conference_avatar_stroke);
        picker.setDividerColor(Color.TRANSPARENT);
        // Without wrapping, scrolling stops at the first and last entries instead of cycling
        // round.
        picker.setWrapSelectorWheel(false);
        picker.setFadingEdgeEnabled(false);
        tvTitle.setText(title);
        tvPositive.setText(positiveText);
        tvNegative.setText(negativeText);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener != null){
                    // getValue gives the list index, not the text, so the caller looks the string
                    // up in its own list.
                    positiveListener.onClick(picker.getValue());
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener != null){
                    negativeListener.onClick(picker.getValue());
                }
                dismiss();
            }
        });

    }

    /**
     * The listener is read on click, so it can be set before or after show.
     */
    public void setPositiveClickListener(OnButtonClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeClickListener(OnButtonClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public interface OnButtonClickListener {
        /**
         * position is the picker's value at click time, an index into the builder's list.
         */
        void onClick(int position);
    }
}
