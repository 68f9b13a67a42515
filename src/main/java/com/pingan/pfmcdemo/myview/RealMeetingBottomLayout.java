/*
 * Builds the bottom control bar of a meeting screen by inflating a layout that holds a chronometer
 * and five image buttons, and exposes setters that swap each button's image. The call timer is
 * driven through setTime, stopTime and getTime on the inflated Chronometer. The mute, hands-free
 * and video buttons share one scheme: setImgDefaultValue picks an _on or _off drawable by name and
 * stores the opposite state in the view tag, so getCurImgTag can read back the next state to
 * apply. Listener setters store their callbacks in fields.
 */
package com.pingan.pfmcdemo.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.pfmcdemo.R;

public class RealMeetingBottomLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout mTimeLinelayout,
            mFirstLinelayout;// 最初的lin布局
    private ImageView muteImg, handsFreeImg, openVideoImg, switchVideoImg, hangUpImg;
    /**
     * These resource-name bases are joined with a "2" and an _on or _off suffix in getImgResId to
     * look drawables up by name.
     */
    private final String RM_MUTE_RES_NAME = "real_meeting_mute";
    private final String RM_HANDS_FREE_RES_NAME = "real_meeting_hands_free";
    private final String RM_OPEN_VIDEO_RES_NAME = "real_meeting_video";
    private RealMeetingBottomLayoutListener listener;
    private Chronometer showTimeTxt;
    private TimeViewListener timeListener;


    public void setTimeListener(TimeViewListener timeListener) {
        this.timeListener = timeListener;
    }

    public RealMeetingBottomLayout(Context context) {
        super(context);
        initView(context);
    }

    public RealMeetingBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.real_meeting_bottom_layout, this);
        showTimeTxt = findViewById(R.id.real_meeting_time);
        muteImg = findViewById(R.id.real_meeting_mute);
        handsFreeImg = findViewById(R.id.real_meeting_hands_free);
        openVideoImg = findViewById(R.id.real_meeting_open_video);
        switchVideoImg = findViewById(R.id.real_meeting_switch_video);
        hangUpImg = findViewById(R.id.real_meeting_hang_up);
    }

    /**
     * startTime becomes the chronometer base, so it must be on the SystemClock.elapsedRealtime()
     * timeline; the display then counts up from that base.
     */
    public void setTime(long startTime) {
        showTimeTxt.setBase(startTime);
        Log.d("hh-tag", "startTime = " + showTimeTxt.getBase());
        showTimeTxt.start();
    }

    public Chronometer getShowTimeTxt() {
        return showTimeTxt;
    }

    public long getTime() {
        return showTimeTxt.getBase();
    }

    public void stopTime() {
        showTimeTxt.stop();
    }

    private void setMuteImg() {
        setMuteImg(getCurImgTag(muteImg));
    }

    public void setMuteImg(boolean mute) {
        setImgDefaultValue(muteImg, mute, RM_MUTE_RES_NAME);
    }

    private void setHandsFreeImg() {
        setHandsFreeImg(getCurImgTag(handsFreeImg));
    }

    public void setHandsFreeImg(boolean handsFree) {
        setImgDefaultValue(handsFreeImg, handsFree, RM_HANDS_FREE_RES_NAME);
    }

    private void setOpenVideoImg() {
        setOpenVideoImg(getCurImgTag(openVideoImg));
    }

    public void setOpenVideoImg(boolean open) {
        setImgDefaultValue(openVideoImg, open, RM_OPEN_VIDEO_RES_NAME);
    }

    private void setSwitchVideoImg() {
        setSwitchVideoImg(getCurImgTag(switchVideoImg), true);
    }

    /**
     * When the view is not the user's own video, the button is made INVISIBLE, so it keeps its
     * space in the layout. Otherwise it is shown, and its tag holds the inverse of the current
     * camera position.
     */
    public void setSwitchVideoImg(boolean curPosIsFront, boolean isCurSelf) {
        if (!isCurSelf) {
            switchVideoImg.setVisibility(INVISIBLE);
        } else {
            switchVideoImg.setVisibility(VISIBLE);
            switchVideoImg.setImageResource(R.mipmap.open_video);
            switchVideoImg.setTag(!curPosIsFront);
        }
    }

    //    切换图片
    public void setHangUpImg() {
        hangUpImg.setImageResource(R.mipmap.handup_cancel);
    }

    private void setImgDefaultValue(ImageView imgView, boolean src, String key) {
        imgView.setImageResource(getImgResId(src, key));
        // The tag holds the inverse of the image just shown, which is the state the next toggle
        // should switch to.
        imgView.setTag(!src);
    }

    /**
     * A button with no tag yet counts as true, so the first toggle on an untouched button selects
     * its _on image.
     */
    private boolean getCurImgTag(ImageView imgView) {
        return imgView.getTag() == null || (Boolean) imgView.getTag();
    }

    private int getImgResId(boolean src, String key) {
        // Example: key "real_meeting_mute" with src true looks up the drawable named
        // "real_meeting_mute2_on"; getIdentifier returns 0 when no drawable has that name.
        String baseName = key + 2;
        String fileName = (src ? baseName + "_on" : baseName + "_off");
        return getResources().getIdentifier(fileName, "drawable", getContext().getPackageName());
    }

    public interface RealMeetingBottomLayoutListener {
        void openVideo(boolean isOpen);

        void hangUp();
    }

    public interface TimeViewListener {
        void onClick(View v);

        void onLongClick(View v);
    }

    public void setRealMeetingBottomLayoutListener(RealMeetingBottomLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }
}
