/*
 * Handles a tap on a grouped notification: when logged in it just finishes with no transition,
 * otherwise it restarts the app. A static flag lets only one restart through per 500 ms, even when
 * several taps arrive together.
 */
package com.evletix.yxtp.activity;

import android.os.Handler;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;

/**
 * 点击多个推送的Activity
 */
public class MultipleNotifyActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance launched by rapid taps.
     */
    private static boolean isStarting;

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init() {
        LogUtil.w("NotifyClick", "MultipleNotifyActivity.init() : " + isStarting);

        if (LoginEngine.isLogined()) {//已登录，则直接finish
            finish();
            overridePendingTransition(0,0);
        } else {//未登录时，则重启应用
            if (!isStarting) {
                isStarting = true;
                LogicEngine.restartApp(this);
                // Clears the flag after 500 ms so a later tap can restart the app again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isStarting = false;
                    }
                }, 500);
            }
        }
    }
}
