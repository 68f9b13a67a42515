/*
 * Binds an expandable list of per-person schedule groups: a header with avatar, name, schedule
 * count and expand arrow, one row per schedule, and a spacer footer. On a cache miss the header
 * looks up the avatar by email through SqliteTask, caches any portrait URL that comes back, and
 * applies the result only if it still matches the view's tag. Rows format a time range from the
 * cross-day flag and pass group position, child position and the schedule to
 * OnScheduleClickListener on tap or delete. The type set by setCurType controls swiping, divider
 * visibility and footer height, and each group's isExpand() drives arrow rotation and footer
 * height.
 */
package com.evletix.fsc.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.task.SqliteTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.groupedadapter.adapter.BaseExpandableAdapter;
import com.evletix.base.ui.widget.groupedadapter.holder.BaseViewHolder;
import com.evletix.base.util.PublicUtil;
import com.evletix.fsc.schedule.R;
import com.evletix.fsc.schedule.bean.ExpandableScheduleGroupEntity;
import com.evletix.fsc.schedule.bean.ScheduleBean;
import com.evletix.yxtp.util.ImageUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程
 */
public class ScheduleGroupAdapter<T> extends BaseExpandableAdapter {


    /**
     * 适配器上下文
     */
    private Context mContext;

    /**
     * Type 2 disables swiping and drops the add-schedule space from the footer; type 1 hides the
     * divider under the last row of groups before the last.
     */
    private int mCurType = 1;
    private OnScheduleClickListener clickListener;
    /**
     * Caches portrait URLs by email so rebinding a header skips the SqliteTask lookup; filled by
     * updatePortrait and by successful lookups.
     */
    private Map<String, String> portraitMap;

    public ScheduleGroupAdapter(Context context, ArrayList<T> groupList, OnScheduleClickListener clickListener) {
        super(context, groupList);
        mContext = context;
        this.clickListener = clickListener;
        portraitMap = new HashMap<>();
    }


    public void setCurType(int mCurType) {
        this.mCurType = mCurType;
    }

    /**
     * An entry for an email already cached is replaced, and the new URL is used the next time that
     * header is bound.
     */
    public void updatePortrait(String email,String portraitUrl){
        if (portraitMap!=null){
            portraitMap.put(email,portraitUrl);
        }
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_schedule_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_schedule_footer_layout;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_schedule_list_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        final ExpandableScheduleGroupEntity group = (ExpandableScheduleGroupEntity) mGroups.get(groupPosition);
        final AsyncImageView ivHeader = holder.get(R.id.iv_schedule_user_portrait);
        TextView tvHeader = holder.get(R.id.tv_schedule_expand_header);
        TextView tvDesc = holder.get(R.id.tv_schedule_expand_desc);
        final ImageView ivExpand = holder.get(R.id.iv_schedule_expand);
        final View view = holder.get(R.id.view_schedule_header_bottom_line);

        final String userId = group.getEmail();
        String name = group.getUserName();
        // A default avatar is used before the IM login or when the group has no email; in that
        // case no lookup is made and the tag is cleared.
        ivHeader.setTag(null);
        if (!RceApp.imLogined || TextUtils.isEmpty(userId)){//没有登录im的时候采用默认图片
            ivHeader.setAvatar("",R.drawable.rc_default_portrait);
        }else{
            String portraitUrl = portraitMap.get(userId);
            if (!TextUtils.isEmpty(portraitUrl)){
                ivHeader.setAvatar(portraitUrl,R.drawable.rc_default_portrait);
            }else{
                // The tag records which email this recycled view is waiting for; the callback
                // compares against it so a late result for a group no longer shown here is
                // dropped.
                ivHeader.setTag(userId);
                SqliteTask.getInstance().getStaffInfoByEmail(userId, name, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo info) {
                        // A null result, a cleared tag, or an email that no longer matches the tag
                        // leaves the avatar untouched.
                        if (info != null && ivHeader.getTag() != null && TextUtils.equals(ivHeader.getTag().toString(),info.getEmail())) {
                            if (!TextUtils.isEmpty(info.getUserId())) {
                                if (!TextUtils.isEmpty(info.getPortraitUrl())) {
                                    ivHeader.setAvatar(info.getPortraitUrl(),
                                            R.drawable.rc_default_portrait);
                                    portraitMap.put(info.getEmail(),info.getPortraitUrl());
                                } else {
                                    // With a user id but no portrait URL, ImageUtil builds the
                                    // head from the id and name, and nothing is cached, so the
                                    // next bind looks it up again.
                                    ImageUtil.setUserHead(ivHeader, info.getUserId(),info.getName());
                                }
                            } else {
                                // Without a user id the default portrait is shown and nothing is
                                // cached.
                                ivHeader.setAvatar("",R.drawable.rc_default_portrait);
                            }
                        }
                    }
                });
            }

        }
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPortrailClick(groupPosition,userId);
                }
            }
        });

        tvHeader.setText(name);
        // A null child list counts as empty, so the "no schedule" text is shown and the expand
        // arrow is hidden.
        boolean isEmpty = group.getChildren() == null || group.getChildren().isEmpty();
        if (!isEmpty) {
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.schedule_light_blue));
            // Exactly one schedule uses a singular string; any other count is passed into the
            // multiple-schedules format string.
            if (1 == group.getChildren().size()) {
                tvDesc.setText(R.string.schedule_one_schedule);
            } else {
                tvDesc.setText(mContext.getResources().getString(R.string.schedule_multiple_schedules,group.getChildren().size()));
            }
        } else {
            tvDesc.setTextColor(Color.parseColor("#999999"));
            tvDesc.setText(R.string.not_schedule);
        }
        ivExpand.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        ivExpand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onExpandClick(groupPosition);
                }
            }
        });
        // An expanded group shows the arrow turned 180 degrees and hides the header's bottom line;
        // a collapsed one restores both.
        if (((ExpandableScheduleGroupEntity) mGroups.get(groupPosition)).isExpand()) {
            ivExpand.setRotation(180f);
            view.setVisibility(View.GONE);
        } else {
            ivExpand.setRotation(0f);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        final View view = holder.get(R.id.view_footer);
        // The footer height is rebuilt on every bind: the bottom menu height, plus the add-item
        // height unless the type is 2, plus 15 dp when the group is collapsed. For example, a
        // collapsed group with type 1 gets all three parts, and an expanded group with type 2 gets
        // only the bottom menu height.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.height= (int) mContext.getResources().getDimension(R.dimen.schedule_bottom_menu_height);
        if (2 != mCurType) {
            lp.height += (int) mContext.getResources().getDimension(R.dimen.schedule_add_schedule_item_height);
        }
        if (!((ExpandableScheduleGroupEntity) mGroups.get(groupPosition)).isExpand())
            lp.height+= PublicUtil.dp2px(mContext, 15);
    }

    /**
     * 绑定日程
     *
     * @param holder
     * @param groupPosition
     * @param childPosition
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // A short date string that makes substring throw is logged and shows empty times; any
        // other exception here is logged and leaves the row partly bound instead of crashing the list.
        try {
            //扩展日程组
            ExpandableScheduleGroupEntity group = (ExpandableScheduleGroupEntity) mGroups.get(groupPosition);
            //日程列表
            List<ScheduleBean> child = group.getChildren();
            // An empty or null child list, or a null schedule, returns early and leaves the row as
            // it was last bound.
            if (null == child || child.isEmpty()) {
                return;
            }
            //日程
            final ScheduleBean item = child.get(childPosition);
            if (null == item) {
                return;
            }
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
            // If the start substring succeeds and the end one throws, start keeps its value; for
            // flag 1 with an empty end string the row shows the start time, a dash and nothing
            // after it.
            try {
                if (1 == item.getIsCrossDays()) {//1:表示结束日期跨天
                    start = dtstart.substring(11, 16);
                    end = dtend.substring(5, 10);
                } else if (2 == item.getIsCrossDays()) {//2:表示开始、结束日期全跨天
                    start = "00:00";
                    end = "23:59";
                } else if (3 == item.getIsCrossDays()) {//3:表示开始日期跨天
                    start = dtstart.substring(5, 10);
                    end = dtend.substring(11, 16);
                } else {//表示不跨天
                    start = dtstart.substring(11, 16);
                    end = dtend.substring(11, 16);
                }
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            holder.setText(R.id.tv_schedule_title, item.getTitle());
            if (TextUtils.isEmpty(item.getLocation())) {
                holder.setText(R.id.tv_schedule_detail, String.format("%s - %s", start, end));
            } else {
                holder.setText(R.id.tv_schedule_detail, String.format("%s - %s  %s", start, end, item.getLocation()));
            }
            final SwipeMenuLayout swipeMenuLayout = holder.get(R.id.schedule_swipe_menu);
            View contentView = holder.get(R.id.ll_schedule_content);
            View view = holder.get(R.id.view_schedule_bottom_line);
            TextView tvDelete = holder.get(R.id.tv_schedule_delete);
            ImageView ivType = holder.get(R.id.iv_schedule_type);
            // Swiping is enabled only when the type is not 2 and the appointment type is empty or
            // "0", so the delete action is only reachable on those rows.
            if (2 == mCurType) {//类型2不能侧滑
                swipeMenuLayout.setSwipeEnable(false);
            } else {
                if (!TextUtils.isEmpty(item.getAppointmenttype()) && !"0".equals(item.getAppointmenttype())) {
                    swipeMenuLayout.setSwipeEnable(false);
                } else {
                    swipeMenuLayout.setSwipeEnable(true);
                }
            }

            //设置分割线显示
            int size = mGroups.size();
            if (groupPosition == size - 1) {
                view.setVisibility(View.GONE);
                if (2 == mCurType && childPosition == child.size() - 1) {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {
                if (childPosition == child.size() - 1)
                    view.setVisibility(1 == mCurType ? View.GONE : View.VISIBLE);
                else
                    view.setVisibility(View.GONE);
            }
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The positions and schedule are captured when the row is bound, so a
                        // click reports them as they were at that bind.
                        clickListener.onItemClick(groupPosition, childPosition, item);
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The callback closes the swipe menu once the listener reports success; a
                        // failure leaves the menu open.
                        clickListener.onDeleteClick(groupPosition, childPosition, item, new BaseCallback() {
                            @Override
                            public void success(Object data) {
                                if (swipeMenuLayout != null && swipeMenuLayout.isSwipeEnable()) {
                                    swipeMenuLayout.quickClose();
                                }
                            }

                            @Override
                            public void faild(FaildMsg msg) {

                            }
                        });
                    }
                }
            });

            // Rows whose appointment type is non-empty and not "0" get the meeting icon; all
            // others get the personal icon.
            if (!TextUtils.isEmpty(item.getAppointmenttype()) && !"0".equals(item.getAppointmenttype())) {
                ivType.setImageResource(R.drawable.ic_schedule_metting);
            } else {
                ivType.setImageResource(R.drawable.ic_schedule_personal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPortrailClick gets the group's email as its user id, which can be empty; the other
     * callbacks get positions taken at bind time.
     */
    public interface OnScheduleClickListener {
        void onPortrailClick(int groupPosition,String userId);
        void onExpandClick(int groupPosition);

        void onItemClick(int groupPosition, int childPosition, ScheduleBean scheduleBean);

        void onDeleteClick(int groupPosition, int childPosition, ScheduleBean scheduleBean, BaseCallback callback);
    }
}
