/*
 * Footer view for a moment list that shows a loading state: a spinning icon while loading and a
 * line of text for each Status. setStatus sets the icon's visibility and the text, using text set
 * through setStatusText when present and a default string otherwise. Every setStatus call resets
 * the text to the small size and hides the footer line. setStatusTextLarger and addFooterLine must
 * therefore be called after it to take effect.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.yxtp.R;

import java.util.HashMap;

public class MomentFooter extends LinearLayout {
    private ImageView iv;
    private TextView tv;
    private Status status;
    private Animation animation;
    /**
     * Per-status text overrides; they persist across status changes until replaced.
     */
    private HashMap<Status,String> map = new HashMap<>();
    private View fl;
    public MomentFooter(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_moment, this);
        iv = (ImageView)vg.findViewById(R.id.iv_moment_loading);
        tv = (TextView)vg.findViewById(R.id.tv_moment_loading);
        fl = (View)vg.findViewById(R.id.moment_footer_line);
        LinearInterpolator lin = new LinearInterpolator();
        // Rotates from 10000 to 0 degrees about the icon's centre, turning counter-clockwise about
        // 27.8 times in each 2-second linear cycle and repeating forever.
        animation = new RotateAnimation(10000.0f,
                0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);// 设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(lin);
        // Starts in normal, which shows the load-more text with the icon hidden.
        setStatus(Status.normal);
    }


    public enum Status {
        normal,
        loading,
        finished,
        faild,
        empty,
    }

    public void setStatus(Status status) {
        setStatusTextLarger(false);
        addFooterLine(false);
        this.status = status;
        if(Status.loading == status) {
            iv.setVisibility(View.VISIBLE);
            iv.startAnimation(animation);
            // A null override, including one stored as null by setStatusText, falls back to the
            // default string.
            if (map.get(status) != null) {
                tv.setText(map.get(status));
            } else {
                tv.setText(R.string.moment_loading);
            }
        }else if(Status.finished == status){
            animation.cancel();
            iv.setVisibility(View.GONE);
            if (map.get(status) != null) {
                tv.setText(map.get(status));
            } else {
                tv.setText(R.string.moment_loading_load_finished);
            }
        }else if(Status.faild == status){
            animation.cancel();
            iv.setVisibility(View.GONE);
            if (map.get(status) != null) {
                tv.setText(map.get(status));
            } else {
                tv.setText(R.string.moment_loading_load_faild);
            }
        }else if(Status.empty == status){
            animation.cancel();
            iv.setVisibility(View.GONE);
            if (map.get(status) != null) {
                tv.setText(map.get(status));
            } else {
                tv.setText(R.string.moment_loading_load_empty);
            }
        } else{
            animation.cancel();
            iv.setVisibility(View.GONE);
            if (map.get(status) != null) {
                tv.setText(map.get(status));
            } else {
                tv.setText(R.string.moment_loading_load_more);
            }
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatusText(Status status,String str){
        map.put(status,str);
        // The new text applies at once only if that status is showing; otherwise it appears on the
        // next matching setStatus.
        if(this.status == status){
            tv.setText(str);
        }
    }

    /**
     *
     * 设置文字大小
     *@param isLarger true 为大，false 为小
     */
    public void setStatusTextLarger(boolean isLarger){
        if(isLarger) {
            // Sizes are in sp, and the larger text is also drawn fake-bold.
            tv.setTextSize(18);
            tv.getPaint().setFakeBoldText(true);
        }else{
            tv.setTextSize(14);
            tv.getPaint().setFakeBoldText(false);
        }
    }

    /**
     *
     * 添加底部线
     *
     */
    public void addFooterLine(boolean isShow){
        if(isShow) {
            fl.setVisibility(View.VISIBLE);
        }else {
            fl.setVisibility(View.GONE);
        }
    }


}
