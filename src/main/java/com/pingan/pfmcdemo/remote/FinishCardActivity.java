/*
 * Final screen of the card-opening flow: it shows a title and a back button and, in initData,
 * raises the shared PinganApplication.isfinish flag. Every other screen in this package checks
 * that flag in onResume and closes itself, so returning from here unwinds the whole flow.
 */
package com.pingan.pfmcdemo.remote;

import android.view.View;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//完成开户页面
public class FinishCardActivity extends PersonListActivity{

    private TitleBar title_bar;
    private TextView card_num;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_finish_card);
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        card_num = (TextView) findViewById(R.id.card_num);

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
    }

    @Override
    protected void initData() {
        PinganApplication.isfinish = true;
        title_bar.setTitle("完成开户");
        title_bar.isShowBack(true);
    }
}
