/*
 * Shows a gesture pattern lock inside the BaseLockActivity frame and compares each drawn pattern
 * with the one stored under the GesturePassword key. Wrong attempts are counted in the
 * GesturePasswordFaildTimes preference, so the count carries over between launches. Once it
 * reaches 5, the group is disabled and further input is rejected. A match passes the activity to
 * LockEngine.checkSuccess.
 */
package com.evletix.yxtp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.widget.GestureLockViewGroup;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LockEngine;

/**
 * 手势锁屏
 */
public class GestureLockActivity extends BaseLockActivity {
    GestureLockViewGroup group;

    @Override
    public Class getMyclass() {
        return GestureLockActivity.class;
    }

    @Override
    public View getContent() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_lock_gesture, null);
        group = view.findViewById(R.id.gesture_group_lock_gesture);
        group.setDrawOutter(false);
        group.setOutterFill(true);
        tvHintWord.setVisibility(View.VISIBLE);
        // The content area's margins are zeroed for this layout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();
        params1.setMargins(0, 0, 0, 0);
        layoutContent.setLayoutParams(params1);

        // Checked while building the view, so a screen opened after the limit is reached starts
        // out locked.
        int faildTimes = SharedPrefsHelper.get("GesturePasswordFaildTimes", 0);
        if (faildTimes >= 5) {
            showError(getString(R.string.login_gesture_check_fail_limit));
            group.setEnabled(false);
        }
        group.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void result(String temp) {
                // Read again on each result instead of reusing the outer value, since the stored
                // count changes with every failure.
                int faildTimes = SharedPrefsHelper.get("GesturePasswordFaildTimes", 0);
                if (faildTimes >= 5) {
                    group.fingerUpInvalidate(true);
                    return;
                }
                String password = SharedPrefsHelper.get("GesturePassword", "");
                // With no stored pattern, the default is an empty string, which a drawn pattern is
                // compared against.
                if (temp.equals(password)) {
                    LockEngine.checkSuccess(GestureLockActivity.this);
                    group.fingerUpInvalidate(false);
                } else {
                    faildTimes++;
                    SharedPrefsHelper.put("GesturePasswordFaildTimes", faildTimes);
                    if (faildTimes >= 5) {
                        showError(getString(R.string.login_gesture_check_fail_limit));
                    } else {
                        // Shows the tries left, e.g. after 2 failures the hint gets 5 - 2 = 3.
                        showError(String.format(getString(R.string.login_gesture_check_fail_time), "" + (5 - faildTimes)));
                    }
                    group.fingerUpInvalidate(true);
                }
            }
        });
        return view;
    }

    private void showError(String s) {
        tvHintWord.setText(s);
    }

}
