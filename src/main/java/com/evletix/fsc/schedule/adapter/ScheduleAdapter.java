/*
 * Binds schedule rows and group headers for a grouped RecyclerView list built on
 * GroupRecyclerAdapter. refreshData stores the groups and a display type, flattens the groups into
 * a name-to-schedules map plus an ordered name list, and passes both to resetGroups. Items whose
 * isEmpty() is true get a no-data layout; the others show title, a time range picked by the
 * cross-day flag and the location, and forward clicks and deletes to OnScheduleClickListener. The
 * stored type decides swiping and whether a header's add button shows, and the stored groups are
 * what that button searches when clicked.
 */
package com.evletix.fsc.schedule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evletix.base.ui.widget.glide.GlideCircleTransform;
import com.evletix.fsc.schedule.R;
import com.evletix.fsc.schedule.ScheduleGroup;
import com.evletix.fsc.schedule.bean.ScheduleBean;
import com.evletix.fsc.schedule.group.GroupRecyclerAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 日程
 */
public class ScheduleAdapter extends GroupRecyclerAdapter<String, ScheduleBean> {
    /**
     * item类型
     */
    public enum ITEM_TYPE {
        /**
         * getItemViewType and onCreateDefaultViewHolder compare view types by ordinal, so this
         * content type is 0 and the empty type is 1.
         */
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_EMPTY
    }

    /**
     * 适配器上下文
     */
    private Context mContext;

    /**
     * The display type from refreshData: type 2 disables swiping on every row, and types 1 and 2
     * hide the header add button.
     */
    private int mCurType = 1;
    OnScheduleClickListener onScheduleClickListener;

    public ScheduleAdapter(Context context, OnScheduleClickListener onScheduleClickListener) {
        super(context);
        this.mContext = context;
        this.onScheduleClickListener = onScheduleClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            // Any view type other than the content ordinal gets the no-data layout in a plain
            // holder, which onBindViewHolder then skips because it is not a ScheduleViewHolder.
            return new ScheduleViewHolder(mInflater.inflate(R.layout.item_schedule_list_item, parent, false));
        } else
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_not_data, parent, false)) {
            };
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE type = mItems.get(position).isEmpty() ? ITEM_TYPE.ITEM_TYPE_EMPTY : ITEM_TYPE.ITEM_TYPE_CONTENT;
        return type.ordinal();
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final ScheduleBean item, final int position) {
        if (holder instanceof ScheduleViewHolder) {
            ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;

            // Null times are turned into empty strings, and a part that falls outside a shorter
            // string is shown as empty.
            String dtstart = item.getDtstart();
            String dtend = item.getDtend();
            if (dtstart == null) {
                dtstart = "";
            }
            if (dtend == null) {
                dtend = "";
            }
            String start = "";
            String end = "";
            // Worked case for flag 1: a start string of at least 16 characters gives characters 11
            // to 15, while a 3-character end string gives "" because part requires the length to
            // reach 10.
            if (item.getIsCrossDays() == 1) {//1:表示结束日期跨天
                start = part(dtstart, 11, 16);
                end = part(dtend, 5, 10);
            } else if (item.getIsCrossDays() == 2) {//2:表示开始、结束日期全跨天
                start = "00:00";
                end = "23:59";
            } else if (item.getIsCrossDays() == 3) {//3:表示开始日期跨天
                start = part(dtstart, 5, 10);
                end = part(dtend, 11, 16);
            } else {//表示不跨天
                start = part(dtstart, 11, 16);
                end = part(dtend, 11, 16);
            }
            viewHolder.tvTitle.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getLocation())) {
                viewHolder.tvDetail.setText(String.format("%s - %s", start, end));
            } else {
                viewHolder.tvDetail.setText(String.format("%s - %s  %s", start, end, item.getLocation()));
            }
            viewHolder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onScheduleClickListener != null) {
                        onScheduleClickListener.click(item);
                    }
                }
            });
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onScheduleClickListener != null) {
                        onScheduleClickListener.delete(item);
                    }
                }
            });
            // Swiping is enabled only when the type is not 2 and the appointment type is empty or
            // "0".
            if (mCurType == 2) {//类型2不能侧滑
                viewHolder.dragListItem.setSwipeEnable(false);
            } else {
                if (!TextUtils.isEmpty(item.getAppointmenttype()) && !item.getAppointmenttype().equals("0")) {
                    viewHolder.dragListItem.setSwipeEnable(false);
                } else {
                    viewHolder.dragListItem.setSwipeEnable(true);
                }
            }
            if (!TextUtils.isEmpty(item.getAppointmenttype()) && !item.getAppointmenttype().equals("0")) {
                // Both branches load the same personal drawable, cropped to a circle by
                // GlideCircleTransform.
                Glide.with(mContext).load(R.drawable.ic_schedule_personal).transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
            } else {
                Glide.with(mContext).load(R.drawable.ic_schedule_personal).transform(new GlideCircleTransform(mContext)).into(viewHolder.imageView);
            }
        }
    }

    /**
     * Returns characters begin to end-1 only when the string has at least end characters; for
     * example part("abc", 11, 16) returns "" because 3 < 16, instead of letting substring throw.
     */
    private static String part(String s, int begin, int end) {
        return s.length() >= end ? s.substring(begin, end) : "";
    }

    /**
     * ViewHolder
     */
    private static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        //日程类型
        private ImageView imageView;
        //标题
        private TextView tvTitle;
        //详情
        private TextView tvDetail;
        private TextView tvDelete;
        private LinearLayout llContent;
        private SwipeMenuLayout dragListItem;

        private ScheduleViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_schedule_content);
            imageView = itemView.findViewById(R.id.iv_schedule_type);
            tvTitle = itemView.findViewById(R.id.tv_schedule_title);
            tvDetail = itemView.findViewById(R.id.tv_schedule_detail);
            tvDelete = itemView.findViewById(R.id.tv_schedule_delete);
            dragListItem = itemView.findViewById(R.id.schedule_swipe_menu);
        }
    }

    /**
     * Kept so the header add button can map its position back to a group index.
     */
    List<ScheduleGroup> groups;

    /**
     * LinkedHashMap keeps the groups in list order. If two groups share a name, the later group's
     * schedules replace the earlier ones in the map, while the name list gets the name twice.
     */
    public void refreshData(List<ScheduleGroup> groups, int type) {
        this.groups = groups;
        mCurType = type;
        LinkedHashMap<String, List<ScheduleBean>> groupList = new LinkedHashMap<>();
        List<String> groupName = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            groupList.put(groups.get(i).getName(), groups.get(i).getSchedules());
            groupName.add(groups.get(i).getName());
        }
        resetGroups(groupList, groupName);
    }


    /**
     * GroupItem
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView group;
        TextView clickGroup;

        public HeaderHolder(View view) {
            super(view);
            group = view.findViewById(R.id.item_header_name);
            clickGroup = view.findViewById(R.id.item_header_add);
        }
    }

    public ScheduleAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_header_schedule, parent, false));
    }

    public void onBindHeaderViewHolder(HeaderHolder viewHolder, final String header, final int position) {
        viewHolder.group.setText(header);
        // For types 1 and 2 the listener is also cleared, so a recycled header cannot keep an add
        // handler bound for another type.
        if (mCurType == 1 || mCurType == 2) {
            viewHolder.clickGroup.setVisibility(View.GONE);
            viewHolder.clickGroup.setOnClickListener(null);
        } else {
            viewHolder.clickGroup.setVisibility(View.VISIBLE);
            viewHolder.clickGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onScheduleClickListener != null) {
                        // Counts schedules across groups in order until the count equals this
                        // header's position, then reports that group's index. For groups of 2 and
                        // 3 schedules and position 3, counts 0 and 1 fall in group 0 and counts 2
                        // and 3 in group 1, so clickGroup(1) fires. Groups without schedules add
                        // no count, and a position at or beyond the total number of schedules
                        // reports nothing.
                        Loop:
                        for (int i = 0, count = 0; i < groups.size(); i++) {
                            for (ScheduleBean bean : groups.get(i).getSchedules()) {
                                if (count == position) {
                                    onScheduleClickListener.clickGroup(i);
                                    break Loop;
                                }
                                count++;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives row taps, delete taps, and taps on a header's add button, which are reported as the
     * index in the list given to refreshData.
     */
    public interface OnScheduleClickListener {
        void click(ScheduleBean scheduleBean);

        void delete(ScheduleBean scheduleBean);

        void clickGroup(int groupPosition);//groupPosition：组名position
    }
}
