/*
 * Entry screen of the debit-card opening flow: its next button starts SelectionCardActivity and
 * the title bar's back button closes it. Like each later screen, it closes itself in onResume once
 * PinganApplication.isfinish is true.
 */
package com.pingan.pfmcdemo.remote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//借记卡开户页面
public class RemoteOpeningActivity extends PersonListActivity{

    private TitleBar title_bar;
    private TextView opening_next;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_remote_opening);
        title_bar = (TitleBar) findViewById(R.id.title_bar);

    }

    @Override
    protected void initEvent() {
        // The next button is looked up here by id rather than kept in a field, so the layout must
        // contain opening_next or setting the listener fails on start.
        findViewById(R.id.opening_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RemoteOpeningActivity.this, SelectionCardActivity.class));
            }
        });

        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View v) {
                if (v.getId() == R.id.title_bar_back) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        title_bar.setTitle("借记卡开户");
        title_bar.isShowBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PinganApplication.isfinish){
            finish();
        }
    }
}
