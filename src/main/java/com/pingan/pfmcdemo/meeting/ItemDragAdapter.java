/*
 * Binds a list of meeting log entries into item_meeting_log rows for a RecyclerView.
 * onCreateViewHolder inflates one row layout into a CommonHodler. onBindViewHolder fills that
 * row's icon, time, initiator line and status text, taking the status wording from
 * getMeetLogStatusString and its colour from the status code. The adapter keeps the caller's list
 * itself rather than a copy, so changes to that list need the usual RecyclerView notify calls.
 */
package com.pingan.pfmcdemo.meeting;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.MeetingLogEntity;
import com.pingan.pfmcdemo.utils.CalendarUtils;
import com.pingan.pfmcdemo.utils.ResourceUtils;

import java.util.Date;
import java.util.List;

public class ItemDragAdapter extends RecyclerView.Adapter {
    private String TAG = ItemDragAdapter.class.getSimpleName();
    private List<MeetingLogEntity> mList;
    private Context mContext;
    private boolean isCreatType;
    private long MAX_DUR_TIME = 30 * 60 * 1000;  //30 分钟

    /**
     * @param context  父Activity 对象
     * @param mList
     * @param listType ："meeting_log_type_creat_by_me" 表示主叫的会议列表
     */
    public ItemDragAdapter(Context context, List<MeetingLogEntity> mList, String listType) {
        this.mList = mList;
        if (listType == "meeting_log_type_creat_by_me"){
            isCreatType = true;
        }
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_log, parent, false);
        return new CommonHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null){
            return;
        }

        if (holder instanceof CommonHodler){
            CommonHodler hodler = (CommonHodler) holder;
            MeetingLogEntity entity = mList.get(position);
            Date curDate = new Date();
            long date = entity.getStartTime();
            // The start time is formatted by CalendarUtils together with the current Date.
            hodler.meet_log_time_tv.setText(CalendarUtils.getDateByTime(date, curDate));
            hodler.meet_log_status_tv.setText(getMeetLogStatusString(entity));

            String sponr = entity.getSponsor();
            // The current user's own meetings get a fixed label. Sponsors longer than five
            // characters are shown by their last four, so "abcdefg" becomes 尾号defg; shorter ones
            // appear in full.
            if (PinganApplication.uid.equals(sponr)==true){
                hodler.meet_log_ins_tv.setText("本人发起的会议(" + entity.getPeopleNum() + "人)");
            }else{
                if (sponr.length() > 5){
                    hodler.meet_log_ins_tv.setText("尾号"+sponr.substring(sponr.length()-4)+"发起的会议(" + entity.getPeopleNum() + "人)");
                }else{
                    hodler.meet_log_ins_tv.setText(sponr + "发起的会议(" + entity.getPeopleNum() + "人)");
                }
            }
            // Image level 1 marks an "IN" call type; level 2 marks any other value.
            hodler.meet_log_img.setImageLevel(entity.getCallType().equals("IN")?1:2);
            // Statuses 0303, 0304 and 0305 are grayed; every other status uses the green
            // rgb(94,187,43).
            boolean isGrayTxt = entity.getCurStatus().equals("0304")||entity.getCurStatus().equals("0305")
                    ||entity.getCurStatus().equals("0303");
            hodler.meet_log_status_tv.setTextColor(isGrayTxt?Color.GRAY:Color.rgb(94,187,43));

        }
    }


    /**
     *
     * @param entity 获取会议纪录对应的文案内容。
     * @return 当前状态对应的文案
     */
    private String getMeetLogStatusString(MeetingLogEntity entity) {
        // Maps the status code to a string resource. 0302 gives the doing text. 0301 gives the
        // song_begin text when getOrder() is 2 and the no_begin text otherwise. 0305 gives the
        // over text and 0304 the cancel text. Any other value, null included, falls back to the
        // over text.
        String result = "";
        String currentStatus = entity.getCurStatus();
        if ("0302".equals(currentStatus)){
            result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_doing);
        }else if("0301".equals(currentStatus)){
            if (entity.getOrder() == 2){
                result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_song_begin);
            }else{
                result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_no_begin);
            }
        }else if("0305".equals(currentStatus)) {

            result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_over);
        }else if ("0305".equals(currentStatus)){
            result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_doing);

        }else if("0304".equals(currentStatus)){
            result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_cancel);
        }else{
            result = ResourceUtils.getStringById(mContext, R.string.meet_log_status_over);
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // The row count follows the live size of the caller's list.
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is returned only for 0301 entries in a creator list, but onCreateViewHolder
        // ignores viewType, so both types use the same layout.
        if (mList.get(position).getCurStatus().equals("0301")&& isCreatType)
            return 1;
        return 2;
    }

    /**
     * Caches the four row views, looked up by id once per inflated row.
     */
    private class CommonHodler extends RecyclerView.ViewHolder {
        public ImageView meet_log_img;
        public TextView meet_log_ins_tv;
        public TextView meet_log_time_tv;
        public TextView meet_log_status_tv;

        public CommonHodler(View view) {
            super(view);
            meet_log_img = (ImageView) view.findViewById(R.id.item_meet_log_type_img);
            meet_log_ins_tv = (TextView) view.findViewById(R.id.item_meet_log_ins_tv);
            meet_log_time_tv = (TextView) view.findViewById(R.id.item_meet_log_time_tv);
            meet_log_status_tv = (TextView) view.findViewById(R.id.item_meet_log_status_tv);
        }
    }


}
