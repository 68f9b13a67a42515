/*
 * Hosts a single MomentFragment in the activity_moment layout; start() launches the screen from
 * any context.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.fragment.MomentFragment;

public class MomentActivity extends BaseActivity {

    private static final String TAG = "MomentActivity";

    /**
     * 跳转方法
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MomentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_moment;
    }

    @Override
    protected void init() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each run of init creates a new fragment and puts it into the moment_fragment container,
        // replacing whatever was there.
        MomentFragment momentFragment = new MomentFragment();
        ft.replace(R.id.moment_fragment, momentFragment);
        ft.commit();
    }

}
