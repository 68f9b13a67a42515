/*
 * Pages through schedule cards, one page per JSONObject, in a ViewPager. instantiateItem inflates
 * the card, fills date with weekday, time range, location and title, adds it to the container, and
 * returns the view itself as the page key. destroyItem removes that view. getItemPosition returns
 * POSITION_NONE, so every page is rebuilt after a data change.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.base.util.DateUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.viewholder.ScheduleCardViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ScheduleViewPagerAdapter extends PagerAdapter {

    private List<JSONObject> mDataList = new ArrayList<>();
    private SimpleDateFormat defaultSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private CardItemListener<JSONObject> cardItemListener;
    private Context context;
    private Calendar calendar;

    public ScheduleViewPagerAdapter(Context context, CardItemListener<JSONObject> listener) {
        this.context = context;
        cardItemListener = listener;
        calendar = Calendar.getInstance();
    }

    /**
     * A null list keeps the current data. No notification is sent here, and ViewPager needs
     * notifyDataSetChanged once the count changes.
     */
    public void setDataList(List<JSONObject> list) {

        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own views, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(ScheduleCardViewHolder.LAYOUT_RES, container, false);
        ScheduleCardViewHolder holder = new ScheduleCardViewHolder(view);
        final JSONObject obj = mDataList.get(position);
        String dtStart = obj.optString("dtstart", "2019-03-16 00:00");
        String dtEnd = obj.optString("dtend", "2019-03-16 00:00");
        String date = "";
        String time = "";
        String week = "";
        try {
            Date dtStartDate = defaultSdf.parse(dtStart);
            Date dtEndDate = defaultSdf.parse(dtEnd);
            // In English, the pattern-formatted date is replaced by a month name from DateUtil and
            // the day number. Calendar.MONTH is zero-based, so March is passed as 2.
            date = dateFormat.format(dtStartDate);
            time = String.format("%s - %s", timeFormat.format(dtStartDate), timeFormat.format(dtEndDate));
            if ("en".equals(LanguageUtil.getAppLanguage())) {
                calendar.setTime(dtStartDate);
                int monthSubEn = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                date = new StringBuffer().append(DateUtil.getMonthSubEn(context, monthSubEn)).append(" ").append(day).toString();
            }
            // The weekday uses the first ten characters of the raw start string. It runs only
            // after both parses succeed, so a failure leaves date and week empty and the text a
            // single space.
            week = DateUtil.dateForWeek(context, dtStart.substring(0, 10));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.date.setText(date + " " + week);
        holder.time.setText(time);
        String location = obj.optString("location", "");
        // An empty location hides the row instead of showing a blank line.
        holder.location.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        holder.location.setText(location);
        holder.title.setText(obj.optString("title", ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardItemListener != null) {
                    cardItemListener.onItemClick(obj);
                }
            }
        });
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so replaced data always shows.
        return PagerAdapter.POSITION_NONE;
    }

}
