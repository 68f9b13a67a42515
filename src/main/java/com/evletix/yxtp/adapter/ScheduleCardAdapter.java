/*
 * Binds schedule cards from JSONObject entries. setDataList replaces the data and resizes the
 * cards. The width depends on whether there is more than one card. onBindViewHolder applies that
 * width, parses "dtstart" and "dtend" with defaultSdf, and fills the date and the "start - end"
 * time range. A click on a card passes its JSONObject to the listener.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.listener.CardItemListener;
import com.evletix.yxtp.viewholder.ScheduleCardViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ScheduleCardAdapter extends RecyclerView.Adapter<ScheduleCardViewHolder> {

    private List<JSONObject> mDataList = new ArrayList<>();
    /**
     * Parses the raw dtstart/dtend strings. The two formats below only produce display text.
     */
    private SimpleDateFormat defaultSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private CardItemListener<JSONObject> cardItemListener;
    private Context context;
    /**
     * Card width in pixels: screen width minus a dp margin that setDataList chooses.
     */
    private int itemWidth = 0;

    public ScheduleCardAdapter(Context context, CardItemListener<JSONObject> listener) {
        this.context = context;
        // Starts with the single-card margin of 40dp, the same as setDataList uses for zero or one
        // item.
        this.itemWidth = PublicUtil.getScreenWidth(context) - PublicUtil.dp2px(context, 40);
        this.cardItemListener = listener;
    }

    /**
     * A null list keeps the old data, but the width is still recomputed. No change notification is
     * sent. Example at 1080px screen width and density 3: more than one item gives 1080 - 255 =
     * 825px, otherwise 1080 - 120 = 960px.
     */
    public void setDataList(List<JSONObject> list) {

        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
        }

        if (mDataList.size() > 1) {
            itemWidth = PublicUtil.getScreenWidth(context) - PublicUtil.dp2px(context, 85);
        } else {
            itemWidth = PublicUtil.getScreenWidth(context) - PublicUtil.dp2px(context, 40);
        }
    }


    @Override
    public ScheduleCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ScheduleCardViewHolder.LAYOUT_RES, parent, false);
        return new ScheduleCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleCardViewHolder holder, int position) {
        // Applied on every bind so recycled holders pick up a width changed by setDataList.
        holder.setItemWidth(itemWidth);
        final JSONObject obj = mDataList.get(position);
        // Missing keys fall back to a fixed default string so parsing still has input.
        String dtStart = obj.optString("dtstart", "2019-03-16 00:00");
        String dtEnd = obj.optString("dtend", "2019-03-16 00:00");
        String date = "";
        String time = "";
        // date and time are assigned only after both parses succeed. A parse failure in either
        // leaves both texts empty.
        try {
            Date dtStartDate = defaultSdf.parse(dtStart);
            Date dtEndDate = defaultSdf.parse(dtEnd);
            date = dateFormat.format(dtStartDate);
            time = String.format("%s - %s", timeFormat.format(dtStartDate), timeFormat.format(dtEndDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.date.setText(date);
        holder.time.setText(time);
        holder.location.setText(obj.optString("location", ""));
        holder.title.setText(obj.optString("title", ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when no listener was given.
                if (ScheduleCardAdapter.this.cardItemListener != null) {
                    ScheduleCardAdapter.this.cardItemListener.onItemClick(obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
