package com.evletix.base.ui.widget.pickview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.ui.widget.pickview.adapter.NumericWheelAdapter;
import com.evletix.base.ui.widget.pickview.builder.TimePickerBuilder;
import com.evletix.base.ui.widget.wheelview.listener.OnItemSelectedListener;
import com.evletix.base.ui.widget.wheelview.view.WheelView;

import java.util.Calendar;

/**
 * 时间选择器：底部弹出，年月日时分秒六个滚轮按 type 显示，点确定回调所选时间
 */
public class TimePickerView implements View.OnClickListener {

    /**
     * Year index 0 is 1900; only years from 1900 to 2100 inclusive can be shown.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    /**
     * Index i matches type[i] and labels[i]: year, month, day, hour, minute, second.
     */
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context, R.style.MenuDialog);
        dialog.setContentView(R.layout.pickerview_time);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.MenuDialogAnim);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(R.id.rv_topbar).setBackgroundColor(builder.titleBgColor);
        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);
        btnSubmit.setTextColor(builder.submitColor);
        btnCancel.setTextColor(builder.cancelColor);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        // The labels array needs at least six entries.
        String[] labels = builder.context.getResources().getStringArray(R.array.pickerview_labels);
        for (int i = 0; i < ids.length; i++) {
            WheelView wheel = dialog.findViewById(ids[i]);
            // A hidden wheel still keeps the value from setDate and still feeds getSelected.
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(false);
            wheel.isCenterLabel(true);
            wheel.setLabel(labels[i]);
            // Only the year is shown without zero padding.
            wheel.setFillZero(i > 0);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setTextColorOut(builder.textColorOut);
            final int field = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelSelected(field);
                }
            });
            wheels[i] = wheel;
        }
        // The day wheel gets its adapter in updateDays, since its length depends on the year and
        // month.
        wheels[0].setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wheels[1].setAdapter(new NumericWheelAdapter(1, 12));
        wheels[3].setAdapter(new NumericWheelAdapter(0, 23));
        wheels[4].setAdapter(new NumericWheelAdapter(0, 59));
        wheels[5].setAdapter(new NumericWheelAdapter(0, 59));
        // The picker starts at the current time.
        setDate(Calendar.getInstance());
    }

    /**
     * 设置滚轮当前显示的时间
     */
    public void setDate(Calendar date) {
        // Only the millis are copied, so the caller's Calendar is not kept.
        calendar.setTimeInMillis(date.getTimeInMillis());
        wheels[0].setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        // Calendar.MONTH is 0-based, which matches the index into the 1..12 adapter.
        wheels[1].setCurrentItem(calendar.get(Calendar.MONTH));
        // The day adapter must be rebuilt for this month before the day index is set.
        updateDays();
        wheels[2].setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(calendar.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(calendar.get(Calendar.SECOND));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 avoids rolling into the next month while the month length is read; February 2024
        // gives 29.
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setAdapter(new NumericWheelAdapter(1, max));
        // Keeps the day in range when the month gets shorter: index 30 (the 31st) becomes 28 for a
        // 29-day February.
        if (wheels[2].getCurrentItem() >= max) {
            wheels[2].setCurrentItem(max - 1);
        }
    }

    private void onWheelSelected(int field) {
        // 年或月变化时，日的天数随之变化
        if (field == 0 || field == 1) {
            updateDays();
        }
    }

    /**
     * 滚轮上当前选中的时间（秒以下清零）
     */
    private Calendar getSelected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes the milliseconds; the day index is 0-based, hence + 1.
        c.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                wheels[2].getCurrentItem() + 1, wheels[3].getCurrentItem(),
                wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        return c;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelect(getSelected().getTime(), v);
        }
        // Both buttons close the dialog.
        dismiss();
    }
}
