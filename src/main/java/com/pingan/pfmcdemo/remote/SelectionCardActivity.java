/*
 * Card-type choice screen: tapping the card image opens PinganCardActivity, and back finishes it.
 * Views come from initView and are wired in initEvent, so initView must run first. The onResume
 * check on PinganApplication.isfinish closes the screen after FinishCardActivity has run.
 */
package com.pingan.pfmcdemo.remote;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//选择卡种页面
public class SelectionCardActivity extends PersonListActivity{

    private TitleBar title_bar;
    private ImageView select_pingan_pk;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_selection_card);
        title_bar = (TitleBar) findView(R.id.title_bar);
        select_pingan_pk = (ImageView) findView(R.id.select_pingan_pk);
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

        // This image is the only clickable view besides the back button, so it is the single way
        // forward from this screen.
        select_pingan_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionCardActivity.this,PinganCardActivity.class));
            }
        });

    }

    @Override
    protected void initData() {
        title_bar.setTitle("选择卡种");
        title_bar.isShowBack(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from later screens, so this is where the shared flag takes
        // effect.
        if (PinganApplication.isfinish){
            finish();
        }
    }
}
