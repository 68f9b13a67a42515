/*
 * Identity-recognition step: a button leads on to UploadIDcardActivity and the title bar's back
 * button closes the screen. Views are looked up in initView and wired in initEvent, so initEvent
 * relies on initView having run first. onResume closes the screen once PinganApplication.isfinish
 * is set, which FinishCardActivity does at the end of the flow.
 */
package com.pingan.pfmcdemo.remote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//识别身份页面
public class IdentificationActivity extends PersonListActivity{
    private TextView id_button;
    private TitleBar title_bar;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_identification);
        title_bar = (TitleBar) findView(R.id.title_bar);
        id_button = (TextView) findView(R.id.id_button);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View v) {
                if (v.getId() == R.id.title_bar_back) {
                    finish();
                }
            }
        });

        id_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IdentificationActivity.this,UploadIDcardActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        title_bar.setTitle("身份识别");
        title_bar.isShowBack(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first, so if the flag is already set when this
        // screen opens, it closes at once.
        if (PinganApplication.isfinish){
            finish();
        }
    }
}
