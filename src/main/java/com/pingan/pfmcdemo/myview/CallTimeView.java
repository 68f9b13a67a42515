/*
 * Floating call-timer bubble that the user can drag around the screen and tap. Each constructor
 * inflates the timer layout and computes drag limits from the display size once. onTouchEvent then
 * moves the view by rewriting its margin layout params, clamped to those limits, and reports a tap
 * to the CustomViewListener only when the finger stayed within 10 px of where it went down.
 * setTime updates the text, and setMargin snaps the view back to the top-left corner.
 */
package com.pingan.pfmcdemo.myview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class CallTimeView extends LinearLayout {


    private Activity activity;
    private CustomViewListener listener;
    private int lastX, lastY,width,height;
    boolean isclick;
    private float downRawX, downRawY;
    private Context context;
    private TextView call_time_tv;

    public CallTimeView(Context context) {
        super(context);
        this.initView(context);
    }

    public CallTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CallTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * The context must be an Activity, because it is cast here and later used for the window
     * manager; any other context throws ClassCastException.
     */
    private void initView(Context context) {
        this.activity=(Activity) context;
        inflate(activity, R.layout.view_calltime, this);
        getWH();
        call_time_tv = (TextView) findViewById(R.id.call_time_tv);
    }

    public void setTime(String time) {
        call_time_tv.setText(time);
    }


    /**
     * The parent must supply MarginLayoutParams, otherwise this cast fails.
     */
    public void setMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        params.leftMargin=0;
        params.topMargin=0;
        this.setLayoutParams(params);
    }

    /**
     * Each limit is the screen size minus 50 dp, so the bubble's top-left corner cannot pass that
     * point; at density 2 on a 1080 px wide screen, width is 1080 - 100 = 980.
     */
    private void getWH() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width=metrics.widthPixels-dpToPx(50);
        height=metrics.heightPixels-dpToPx(50);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int rawX = (int) e.getX();
        int rawY = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = rawX;
                lastY = rawY;
                downRawX = e.getRawX();
                downRawY = e.getRawY();
                isclick=true;
                break;
            case MotionEvent.ACTION_UP:
                if(isclick&&listener!=null){
                    listener.onCustomClick(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - lastX;
                int dy = rawY - lastY;

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
                // The new margin is the current left edge plus the offset from the touch-down
                // point; for example, left 200, down at x 40 and now at x 55 gives 200 + 15 = 215.
                params.leftMargin = this.getLeft() + dx;
                params.topMargin = this.getTop() + dy;

                if(params.leftMargin<0){
                    params.leftMargin=0;
                }else if(params.leftMargin>width){
                    params.leftMargin=width;
                }
                if(params.topMargin<0){
                    params.topMargin=0;
                }else if(params.topMargin>height){
                    params.topMargin=height;
                }
                this.setLayoutParams(params);
                // Tap detection uses screen coordinates, so a drag of more than 10 px on either
                // axis cancels the click for the rest of the gesture.
                if(Math.abs(e.getRawX()-downRawX)>10||Math.abs(e.getRawY()-downRawY)>10){
                    isclick=false;
                }
                break;
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    private int pxToDp(int px) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (px / scale);
    }

    private int dpToPx(int dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    public void setListener(CustomViewListener listener) {
        this.listener = listener;
    }

}
