/*
 * Screen built from activity_work; init only wires the title bar's right menu so that it opens
 * WorkEditActivity for editing common apps.
 */
package com.evletix.yxtp.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class WorkActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected int initContentView() {
        return R.layout.activity_work;
    }

    @Override
    protected void init() {

        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WorkEditActivity.class);
                startActivity(intent);
            }
        });
    }
}
