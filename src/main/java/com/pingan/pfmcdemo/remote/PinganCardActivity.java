/*
 * Card-detail screen for the chosen card type: its next button starts IdentificationActivity and
 * its back button finishes it. The flag check in onResume means that once FinishCardActivity has
 * set PinganApplication.isfinish, this screen closes as soon as it returns to the front instead of
 * staying in the back stack.
 */
package com.pingan.pfmcdemo.remote;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//平安普卡页面
public class PinganCardActivity extends PersonListActivity{

    private TitleBar title_bar;
    private TextView opening_card_next;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_pingan_card);
        title_bar = (TitleBar) findView(R.id.title_bar);
        opening_card_next = (TextView) findView(R.id.opening_card_next);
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

        opening_card_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished when moving on, so going back from the
                // identification screen returns here.
                startActivity(new Intent(PinganCardActivity.this,IdentificationActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        title_bar.setTitle("平安普卡");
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
