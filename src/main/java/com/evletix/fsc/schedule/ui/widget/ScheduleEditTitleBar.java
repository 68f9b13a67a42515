/*
 * Schedule-editor title bar that reuses the base bar and only changes the horizontal padding of
 * its side text views.
 */
package com.evletix.fsc.schedule.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PublicUtil;

public class ScheduleEditTitleBar extends TitleBar{

    public ScheduleEditTitleBar(Context context) {
        super(context);
    }

    public ScheduleEditTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleEditTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Runs after super.initView, which sets up tvLeft and tvRight, and either may be null. The
        // outer edge of each gets 20dp and the inner edge 12dp.
        if(tvLeft != null){
            tvLeft.setPadding(PublicUtil.dp2px(getContext(),20),0,PublicUtil.dp2px(getContext(),12),0);
        }

        if(tvRight != null){
            tvRight.setPadding(PublicUtil.dp2px(getContext(),12),0,PublicUtil.dp2px(getContext(),20),0);
        }
    }

}
