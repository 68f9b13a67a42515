/*
 * Three-tab filter bar for the schedule list that tracks one selected data type. A click sets
 * type, updateStatus repaints the selected state from it, and the registered callback then
 * receives the type. updateMenu hides single optional tabs or the whole bar.
 */
package com.evletix.fsc.schedule.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.fsc.schedule.R;

public class ScheduleListMenu extends LinearLayout implements View.OnClickListener {


    public  static final int TYPE_ME = 1;
    public  static final int TYPE_FOCUS = 2;
    public  static final int TYPE_LEADER = 3;

    public interface MenuClickCallback {
        void onClick(int dataType);
    }

    /**
     * Starts at TYPE_ME, so the first tab appears selected as soon as initView calls updateStatus.
     */
    private int type = TYPE_ME;


    private MenuClickCallback callback;

    private TextView tvMy, tvFocus;
    private TextView tvLeader;

    public ScheduleListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public void setCallback(MenuClickCallback callback) {
        this.callback = callback;
    }

    private void initView() {
        inflate(getContext(), R.layout.item_schedule_list_menu, this);
        tvMy = (TextView) findViewById(R.id.tv_schedule_menu_my);
        tvFocus = (TextView) findViewById(R.id.tv_schedule_menu_focus);
        tvLeader = (TextView) findViewById(R.id.tv_schedule_menu_leader);

        updateStatus();

        tvMy.setOnClickListener(this);
        tvFocus.setOnClickListener(this);
        tvLeader.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A click on the tab that is already selected leaves type unchanged, but the state is
        // still repainted and the callback still fires with the same type.
        if (viewId == R.id.tv_schedule_menu_my && !tvMy.isSelected()) {
            type = TYPE_ME;
        } else if (viewId == R.id.tv_schedule_menu_focus && !tvFocus.isSelected()) {
            type = TYPE_FOCUS;
        } else if (viewId == R.id.tv_schedule_menu_leader && !tvLeader.isSelected()) {
            type = TYPE_LEADER;
        }
        updateStatus();

        // The callback is optional; without one, a click only changes the highlight.
        if (this.callback != null) {
            callback.onClick(type);
        }
    }


    /**
     * Clears all three tabs and then selects only the one matching type, so exactly one tab is
     * selected for each of the three values onClick can set.
     */
    public void updateStatus() {
        tvMy.setSelected(false);
        tvFocus.setSelected(false);
        tvLeader.setSelected(false);
        if (TYPE_ME == type) {
            tvMy.setSelected(true);
        } else if (TYPE_FOCUS == type) {
            tvFocus.setSelected(true);
        } else if (TYPE_LEADER == type) {
            tvLeader.setSelected(true);
        }

    }


    public void updateMenu(boolean showTvFocus, boolean showLeader) {

        // With both optional tabs hidden only the own tab would remain, so the whole bar is hidden
        // instead. The selected type is not changed here.
        if (!showTvFocus && !showLeader) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tvFocus.setVisibility(showTvFocus ? VISIBLE : GONE);
            tvLeader.setVisibility(showLeader ? VISIBLE : GONE);
        }
    }
}
