/*
 * Hosts either an appeal page fragment or a report page fragment in fl_container. The choice comes
 * from an int extra, and both fragments receive the same URL extra.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.fragment.WebAppealFragment;
import com.evletix.yxtp.fragment.WebReportFragment;

public class WebReportActivity extends BaseActivity {

    public final static int TYPE_APPEAL = 0;
    public final static int TYPE_REPORT = 1;
    private final static String EXTRA_TYPE = "extra_type", EXTRA_URL = "extra_url";

    private int mType = TYPE_APPEAL;
    private String mUrl = "";

    private Fragment fragment;

    /**
     * Puts the type and URL into extras under the private keys that init reads back.
     */
    public static void start(Context context, int type, String url) {
        Intent intent = new Intent(context, WebReportActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_web_report;
    }

    @Override
    protected void init() {
        // A missing type defaults to appeal. Any value other than TYPE_APPEAL, including unknown
        // ones, selects the report fragment.
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_APPEAL);
        mUrl = getIntent().getStringExtra(EXTRA_URL);

        if (mType == TYPE_APPEAL) {
            fragment = WebAppealFragment.newInstance(mUrl);
        } else {
            fragment = WebReportFragment.newInstance(mUrl);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, fragment);
        // Does not throw if the activity's state has already been saved. replace swaps out any
        // fragment already in the container.
        ft.commitAllowingStateLoss();
    }
}
