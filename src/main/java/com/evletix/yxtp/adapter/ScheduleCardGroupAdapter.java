/*
 * Shows schedule entries grouped under date headers using BaseSectionQuickAdapter. Header entities
 * carry a "yyyy-MM-dd HH:mm" string, and item entities wrap a JSONObject. convertHead shows the
 * month-day and weekday, colors the current day blue, and labels the next two days. convert shows
 * title, location, times and a line drawable. It sets vertical margins from the entity's group
 * flags, which the caller must set before binding. One Calendar is shared by both methods and
 * reset with setTime before each read.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseSectionQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.ui.widget.recycleview.adapter.entity.SectionEntity;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ScheduleCardGroupAdapter extends BaseSectionQuickAdapter<ScheduleCardGroupAdapter.ScheduleGroupEntity, BaseViewHolder> {
    private SimpleDateFormat defaultSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private Context context;
    /**
     * Shared between header and item binding. Each use sets its time first, so no state carries
     * over between binds.
     */
    private Calendar calendar;

    public ScheduleCardGroupAdapter(Context context, List<ScheduleGroupEntity> list) {
        // Item layout and header layout are passed to the base class, which calls convert or
        // convertHead for each.
        super(R.layout.item_schedule_card_list_item, R.layout.item_schedule_card_header, list);
        this.context = context;
        calendar = Calendar.getInstance();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ScheduleGroupEntity item) {

        try {
            String headTxt = item.header;
            // The header text must parse as "yyyy-MM-dd HH:mm". A ParseException jumps to the
            // catch and skips all header updates for this bind.
            Date headDate = defaultSdf.parse(headTxt);
            // The month-day pattern comes from string resources, so it can differ by language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.data_pattern_mm_dd));
            String monthStr = dateFormat.format(headDate);
            // The first ten characters are the yyyy-MM-dd part of the header string.
            String weekStr = DateUtil.dateForWeek(context, headTxt.substring(0, 10));

            TextView date = helper.getView(R.id.tv_schedule_card_header_date);
            date.setText(monthStr + " " + weekStr);

            TextView day = helper.getView(R.id.tv_schedule_card_header_day);
            // Reset to VISIBLE on every bind because a recycled header may have hidden it.
            day.setVisibility(View.VISIBLE);
            calendar.setTime(headDate);
            long time = calendar.getTimeInMillis();
            // Today gets blue text and a "today" label. Other days are grey and labelled only for
            // tomorrow or the day after; any later day hides the label.
            if (DateUtil.isToday(time)) {
                date.setTextColor(context.getResources().getColor(R.color.default_light_blue));
                day.setTextColor(context.getResources().getColor(R.color.default_light_blue));
                day.setText(String.format("(%s)", context.getResources().getString(R.string.date_todays)));
            } else {
                date.setTextColor(Color.parseColor("#C0C4CC"));
                day.setTextColor(Color.parseColor("#C0C4CC"));
                if (DateUtil.isTomorrow(time)) {
                    day.setText(String.format("(%s)", context.getResources().getString(R.string.date_tomorrow)));
                } else if (DateUtil.isTheDayAfterTomorrow(time)) {
                    day.setText(String.format("(%s)", context.getResources().getString(R.string.date_the_day_after_tomorrow)));
                } else {
                    day.setVisibility(View.GONE);
                }
            }

            // Only the first header gets the dimen top margin. Every other header is set to 0, so
            // a recycled view doesn't keep the extra space.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            if (item.isFirstHeader) {
                params.topMargin = (int) this.context.getResources().getDimension(R.dimen.schedule_card_header_top_margin);
            } else {
                params.topMargin = PublicUtil.dp2px(this.context, 0);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleGroupEntity item) {
        try {
            // optString without a fallback returns an empty string for a missing key.
            helper.setText(R.id.tv_schedule_card_title, item.t.optString("title"));
            helper.setText(R.id.tv_schedule_card_location, item.t.optString("location"));

            // Missing times fall back to a fixed default so parsing still has input.
            String dtStart = item.t.optString("dtstart", "2019-03-16 00:00");
            String dtEnd = item.t.optString("dtend", "2019-03-16 00:00");
            // Any exception here skips the rest of the binding, leaving the times, line and
            // margins as the recycled view had them.
            Date dtStartDate = defaultSdf.parse(dtStart);
            Date dtEndDate = defaultSdf.parse(dtEnd);

            helper.setText(R.id.tv_schedule_card_start_time, timeFormat.format(dtStartDate));
            helper.setText(R.id.tv_schedule_card_end_time, timeFormat.format(dtEndDate));
            calendar.setTime(dtStartDate);
            ImageView line = helper.getView(R.id.iv_line_schedule_card);

            // The line drawable marks items that start today apart from all other days.
            if (DateUtil.isToday(calendar.getTimeInMillis())) {
                line.setImageResource(R.drawable.shape_schedule_card_today_line);
            } else {
                line.setImageResource(R.drawable.shape_schedule_card_other_line);
            }

            // Items at a group edge get the full margin and inner edges get half, so two adjacent
            // items are vMargin apart. With vMargin 16px, a lone item gets 16/16, a first item
            // 16/8, a last item 8/16 and a middle item 8/8. Integer division rounds odd values
            // down, so 15 gives 7.
            int vMargin = (int) context.getResources().getDimension(R.dimen.schedule_card_list_top_margin);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.view_schedule_content).getLayoutParams();
            if (item.isGroupFirst && item.isGroupLast) {
                layoutParams.topMargin = vMargin;
                layoutParams.bottomMargin = vMargin;
            } else if (item.isGroupFirst) {
                layoutParams.topMargin = vMargin;
                layoutParams.bottomMargin = vMargin / 2;
            } else if (item.isGroupLast) {
                layoutParams.topMargin = vMargin / 2;
                layoutParams.bottomMargin = vMargin;
            } else {
                layoutParams.topMargin = vMargin / 2;
                layoutParams.bottomMargin = vMargin / 2;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three flags default to false. The caller sets them to place headers and items in their
     * groups.
     */
    public static class ScheduleGroupEntity extends SectionEntity<JSONObject> {

        private boolean isFirstHeader;
        private boolean isGroupFirst;
        private boolean isGroupLast;

        public boolean isFirstHeader() {
            return isFirstHeader;
        }

        public void setFirstHeader(boolean firstHeader) {
            isFirstHeader = firstHeader;
        }

        public boolean isGroupFirst() {
            return isGroupFirst;
        }

        public void setGroupFirst(boolean groupFirst) {
            isGroupFirst = groupFirst;
        }

        public boolean isGroupLast() {
            return isGroupLast;
        }

        public void setGroupLast(boolean groupLast) {
            isGroupLast = groupLast;
        }

        /**
         * A normal section item.
         *
         * @param t Section data.
         */
        public ScheduleGroupEntity(JSONObject t) {
            super(t);
        }

        /**
         * A section header.
         *
         * @param isHeader  True if this item is a header, false otherwise
         * @param header    The text associated with the section header
         */
        public ScheduleGroupEntity(boolean isHeader, String header) {
            super(isHeader, header);
        }
    }
}
