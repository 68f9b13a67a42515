/*
 * Builds a meeting settings panel that shows the room number and start time, lets a presiding user
 * lock or unlock the meeting, and lets the user pick one of three video quality levels. The
 * constructor inflates the layout, wires click handling and shows the lock row only for the
 * presider. The host must call setMeetingEngine and setOnLockClickListener before any tap reaches
 * onClick, because both are used there. The isLock field mirrors the lock icon: isLock(boolean)
 * syncs it from outside, while a tap flips it, tells the engine and reports the new value to the
 * listener.
 */
package com.pingan.pfmcdemo.meeting;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcrtc.mode.Profile;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

public class SetView extends RelativeLayout implements View.OnClickListener{
    private Activity context;
    private RelativeLayout ll_lock;
    private ImageView image_lock;
    private TextView txt_meeting_no,txt_date,txt_time;
    private Button btn_standard,btn_low,btn_high;
    private String mRoomId;
    private boolean isPreside;
    /**
     * Mirrors the lock icon; onClick reads it to decide which way to toggle, so it must match what
     * isLock(boolean) last set.
     */
    private boolean isLock;
    MeetingEngine meetingEngine;
    private OnLockClickListener onLockClickListener;

    public SetView setOnLockClickListener(OnLockClickListener onLockClickListener) {
        this.onLockClickListener = onLockClickListener;
        return this;
    }

    /**
     * Receives the lock state after a user tap, already flipped, so the host can keep its own copy
     * in step.
     */
    public interface OnLockClickListener{
            void isLock(boolean isLock);
    }

    /**
     * The layout is inflated into this view before initView looks up children; isPreside is
     * unboxed, so a null argument throws.
     */
    public SetView(Activity context, Boolean isPreside) {
        super(context);
        inflate(context, R.layout.view_set, this);
        this.context=context;
        this.isPreside=isPreside;
        initView();
        initData();
    }

    private void initView() {
        ll_lock=findView(R.id.ll_lock);
        image_lock=findView(R.id.image_lock);
        txt_meeting_no=findView(R.id.txt_meeting_no);
        txt_date=findView(R.id.txt_date);
        txt_time=findView(R.id.txt_time);
        btn_standard=findView(R.id.btn_standard);
        btn_low=findView(R.id.btn_low);
        btn_high=findView(R.id.btn_high);

        image_lock.setOnClickListener(this);
        btn_standard.setOnClickListener(this);
        btn_low.setOnClickListener(this);
        btn_high.setOnClickListener(this);
    }

    /**
     * Generic wrapper so lookups need no cast; the result type is inferred from the field being
     * assigned.
     */
    private <T extends View> T findView(@IdRes int id) {
        return findViewById(id);
    }

    private void initData() {
        if (isPreside){
            ll_lock.setVisibility(VISIBLE);
        }else {
            ll_lock.setVisibility(GONE);
        }
    }

    public void setMeetingEngine(MeetingEngine meetingEngine) {
        this.meetingEngine = meetingEngine;
    }

    /**
     * Updates only the icon and local flag and calls neither the engine nor the listener, so it
     * suits syncing state that changed elsewhere.
     */
    public void isLock(boolean isLock){
        if (isLock){
            image_lock.setImageResource(R.drawable.on_light_3x);
        }else {
            image_lock.setImageResource(R.drawable.off_light_3x);
        }
        this.isLock=isLock;
    }

    /**
     * Only toggles visibility of the lock row; the stored isPreside field keeps its constructor
     * value.
     */
    public void isPreside(boolean isPreside) {
        if (isPreside){
            ll_lock.setVisibility(VISIBLE);
        }else {
            ll_lock.setVisibility(GONE);
        }
    }

    public void setRoomId(String roomId) {
        mRoomId=roomId;
        txt_meeting_no.setText(roomId);
    }

    /**
     * Example: time "10:30:45" is cut at the last colon to show "10:30"; a time with no colon is
     * shown as given, and a null time throws.
     */
    public void setMeetingBeginTime(String date, String time) {
        txt_date.setText(date);
        if (time.contains(":")){
            String substring = time.substring(0, time.lastIndexOf(":"));
            txt_time.setText(substring);
        }else {
            txt_time.setText(time);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_lock:
                // Sends the opposite of the current state to the engine before flipping the flag;
                // e.g. unlocked (false) sends lockMeeting(true), isLock becomes true, and the
                // listener receives true.
                if (isLock){
                    meetingEngine.lockMeeting(false);
                    image_lock.setImageResource(R.drawable.off_light_3x);
                }else{
                    meetingEngine.lockMeeting(true);
                    image_lock.setImageResource(R.drawable.on_light_3x);
                }
                isLock=!isLock;
                onLockClickListener.isLock(isLock);
                break;
            // The three buttons act as a single-choice group: each case marks its own button
            // selected and the other two unselected. Standard requests HIGH, low requests LOW and
            // high requests ULTRA_HIGH.
            case R.id.btn_standard:
                btn_standard.setBackgroundResource(R.drawable.btn_selected);
                btn_low.setBackgroundResource(R.drawable.btn_no_selected);
                btn_high.setBackgroundResource(R.drawable.btn_no_selected);
                meetingEngine.changeSourceFormat(Profile.Level.HIGH);
                break;
            case R.id.btn_low:
                btn_standard.setBackgroundResource(R.drawable.btn_no_selected);
                btn_low.setBackgroundResource(R.drawable.btn_selected);
                btn_high.setBackgroundResource(R.drawable.btn_no_selected);
                meetingEngine.changeSourceFormat(Profile.Level.LOW);
                break;
            case R.id.btn_high:
                btn_standard.setBackgroundResource(R.drawable.btn_no_selected);
                btn_low.setBackgroundResource(R.drawable.btn_no_selected);
                btn_high.setBackgroundResource(R.drawable.btn_selected);
                meetingEngine.changeSourceFormat(Profile.Level.ULTRA_HIGH);
                break;
        }
    }
}
