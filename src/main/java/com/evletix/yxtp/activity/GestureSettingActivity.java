/*
 * Lets the user set a gesture pattern by drawing it twice. The first pattern of at least 4 points
 * is held in temp, and the hint asks for a repeat. A matching second pattern is saved under
 * GesturePassword, GestureEnable is set true, and the screen closes a second later. A mismatch
 * clears temp and starts over, and patterns shorter than 4 are rejected without touching temp.
 */
package com.evletix.yxtp.activity;

import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.GestureLockViewGroup;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;

public class GestureSettingActivity extends BaseActivity {

    @BindView(R.id.tv_gesture_setting_hint) TextView tvHint;
    @BindView(R.id.tv_gesture_setting_error) TextView tvErr;
    @BindView(R.id.gesture_group_gesture_setting) GestureLockViewGroup group;
    /**
     * Null until a valid first pattern is drawn; the listener parameter of the same name shadows
     * it, hence the qualified GestureSettingActivity.this.temp below.
     */
    String temp;

    @Override
    protected int initContentView() {
        return R.layout.activity_gesture_setting;
    }

    @Override
    protected void init() {
        tvHint.setText(R.string.login_gesture_set_hint1);
        group.setDrawOutter(false);
        group.setOutterFill(true);
        group.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void result(String temp) {
                // Clears any earlier error before the new pattern is judged.
                tvErr.setText("");
                // A 3-point pattern, for example, is rejected in either step, and a short second
                // attempt keeps the stored first pattern.
                if (temp.length() < 4) {
                    tvErr.setText(R.string.login_gesture_length_hint);
                    group.fingerUpInvalidate(true);
                } else {
                    if (null == GestureSettingActivity.this.temp) {
                        GestureSettingActivity.this.temp = temp;
                        tvHint.setText(R.string.login_gesture_set_hint2);
                        group.fingerUpInvalidate(false);
                    } else {
                        if (temp.equals(GestureSettingActivity.this.temp)) {
                            SharedPrefsHelper.put("GesturePassword", temp);
                            ToastUtil.showToast(getContext(), R.string.login_gesture_toast_set_success);
                            SharedPrefsHelper.put("GestureEnable", true);
                            // The one-second delay lets the success toast be seen before the
                            // screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                            group.fingerUpInvalidate(false);
                        } else {
                            showError(getString(R.string.login_gesture_set_fail));
                            tvHint.setText(R.string.login_gesture_set_hint1);
                            GestureSettingActivity.this.temp = null;
                            group.fingerUpInvalidate(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * The error clears itself after 1000 ms; an older runnable also clears a newer message set
     * within that time.
     */
    private void showError(String message) {
        tvErr.setText(message);
        tvErr.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvErr.setText("");
            }
        }, 1000);
    }
}
