/*
 * Builds the business-scenario panel. The constructor inflates the layout into this LinearLayout,
 * initView finds the five entry rows and gives each a click handler, and initData sets the title.
 * Each handler opens its own activity through the hosting Activity. The multi-person, Polycom and
 * PSTN entries also pass a "type" extra that the target screen reads to pick its mode, and the
 * remote-opening entry first clears the shared PinganApplication.isfinish flag.
 */
package com.pingan.pfmcdemo.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.meeting.MeetingMenuActivity;
import com.pingan.pfmcdemo.myview.TitleBar;
import com.pingan.pfmcdemo.polycom.dial.DialPolycomActivity;
import com.pingan.pfmcdemo.pstn.PstnActivity;
import com.pingan.pfmcdemo.remote.RemoteOpeningActivity;

/**
 * 业务场景的view
 *
 */
public class BusinessView extends LinearLayout {

    private TitleBar title_bar;
    private View business_meeting;
    private View business_multiperson_call;
    private View business_polycom_call;
    private View business_pstn_call;
    private View business_remote_opening;
    private Activity activity;


    public BusinessView(Context context) {
        super(context);
        // The cast means this view must be built with an Activity as its context; any other
        // Context throws ClassCastException here. The handlers below use this reference to start
        // activities.
        this.activity = (Activity) context;
        // Inflating with this view as the root must come before initView, because findViewById
        // only searches this view's children. If the order is reversed, every field stays null and
        // the setOnClickListener calls throw.
        inflate(context, R.layout.view_business, this);
        initView();
        initData();
    }

    private void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        business_polycom_call = findViewById(R.id.business_polycom_call);
        business_remote_opening = findViewById(R.id.business_remote_opening);
        business_multiperson_call = findViewById(R.id.business_multiperson_call);
        business_meeting = findViewById(R.id.business_meeting);
        business_pstn_call = findViewById(R.id.business_pstn_call);
        //点击事件
        business_remote_opening.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is shared across the app and is reset on every tap, before the
                // remote-opening screen starts.
                PinganApplication.isfinish = false;
                Intent intent = new Intent(activity, RemoteOpeningActivity.class);
                activity.startActivity(intent);
            }
        });
        business_multiperson_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CallLogActivity.class);
                // The value must equal CallLogActivity's multiperson constant. That match makes
                // the call-log screen request "mcu" records and open MultipersoncallListActivity
                // from its create button.
                intent.putExtra("type", "multiperson");
                activity.startActivity(intent);
            }
        });
        business_meeting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MeetingMenuActivity.class);
                activity.startActivity(intent);
            }
        });
        business_polycom_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DialPolycomActivity.class);
                intent.putExtra("type", "POLYCOM");
                activity.startActivity(intent);
            }
        });
        business_pstn_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PstnActivity.class);
                intent.putExtra("type", "PSTN");
                activity.startActivity(intent);
            }
        });
    }


    private void initData() {
        title_bar.setTitle("业务场景");
    }
}
