/*
 * Shows a waiting-queue status panel. Each constructor inflates the same layout into this
 * LinearLayout and caches its two text views, and callers then push the number of people ahead and
 * the wait time as strings.
 */
package com.pingan.pfmcdemo.myview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class QueueInfoView extends LinearLayout {

    private TextView queue_sum,                 //8前面有8个用户
                     queue_wait_time;           //30s (等待时间)
    private Activity activity;

    public QueueInfoView(Context context) {
        super(context);
        initView(context);
    }

    public QueueInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QueueInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The cast means this view must be created with an Activity context; any other Context throws
     * ClassCastException here.
     */
    private void initView(Context context) {
        activity = (Activity) context;
        inflate(activity, R.layout.view_queue_info, this);
        queue_sum=(TextView) findViewById(R.id.queue_sum);
        queue_wait_time=(TextView)findViewById(R.id.queue_wait_time);

    }

    public void setQueueWaitTime(String waitTime){
        queue_wait_time.setText(waitTime);
    }

    /**
     * The count is placed inside red, doubly enlarged HTML tags and rendered by Html.fromHtml, so
     * "8" shows as a large red 8 inside the surrounding sentence.
     */
    public void setQueueWaitSum(String sum){
        String ss="您前面还有<font color=\"#FF0000\"><big><big>"+sum+"</big></big></font>位客户";
        queue_sum.setText(Html.fromHtml(ss));
    }


}
