/*
 * Lock screen where the user draws a pattern to unlock. patternListener checks each finished
 * pattern with PatternLockManager, and updateStatus sets the message, colour and pattern display.
 * On success the lock state is set and, if the screen was started from background, MainActivity
 * opens. Each failure raises an error count that PatternLockManager persists and onCreate reloads.
 * When the count reaches MAX_ERROR_COUNT, toLoginActivityWithDelay turns the pattern lock off and
 * logs out to LoginActivity after two seconds. The change-login-mode control logs out at once, and
 * back presses are ignored.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.evletix.yxtp.activity.LoginActivity;
import com.evletix.yxtp.activity.MainActivity;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class PatternLockLoginActivity extends BaseActivity implements ILock {

    private Context mContext;
    private LockPatternView lockPatternView;
    private TextView messageTv;
    /**
     * Milliseconds a wrong pattern stays shown before the view clears it.
     */
    private static final long DELAY_TIME = 600;
    private static final int MAX_ERROR_COUNT = 5;
    /**
     * Mirrors the persisted count; loaded in onCreate and written back on every attempt.
     */
    private int errorCount;
    /**
     * Kept so onDestroy can cancel a pending logout.
     */
    private CountDownTimer timer;
    private boolean relogin;
    /**
     * From the START_FROM_BACKGROUND extra, defaulting to false; decides whether success opens
     * MainActivity.
     */
    private boolean isStartFromBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_gesture_login);
        mContext = this;
        isStartFromBackground = getIntent().getBooleanExtra(Const.START_FROM_BACKGROUND, false);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTv = (TextView) findViewById(R.id.messageTv);
        findViewById(R.id.changeLoginMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginActivity();
            }
        });
        // The persisted count is restored, so failures before a restart still count toward the
        // limit.
        errorCount = PatternLockManager.getErrorCount(this);
        initView();
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setVisibility(View.GONE);
    }

    private void initView() {
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (staffInfo != null) {
            Uri portrait = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
            AsyncImageView imgView = (AsyncImageView) findViewById(R.id.img_user_portrait);
            imgView.setAvatar(portrait);
            TextView tvMobile = (TextView) findViewById(R.id.tv_user_mobile);
            tvMobile.setText(staffInfo.getMobile());
        }
        lockPatternView.setOnPatternListener(patternListener);

        // A count of 0 shows the default prompt, and a count at the limit logs out right away;
        // counts 1 to 4 apply no status at start.
        if (errorCount == 0) {
            updateStatus(Status.DEFAULT);
        } else if (errorCount == MAX_ERROR_COUNT) {
            toLoginActivityWithDelay();
        }
    }

    /**
     * 手势验证页面状态，通过状态，处理手势界面文字提示信息和手势选择框颜色状态
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.gesture_default, R.color.rce_lock_grey_a5a5a5),

        //密码输入错误
        ERROR(R.string.pattern_password_incorrect, R.color.rce_lock_red_dd5e5e),

        //密码输入正确
        CORRECT(R.string.gesture_correct, R.color.rce_lock_grey_a5a5a5);

        /**
         * String and colour resources that updateStatus applies to the message view.
         */
        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }

    /**
     * 手势监听类
     */
    private LockPatternView.OnPatternListener patternListener =
            new LockPatternView.OnPatternListener() {

                @Override
                public void onPatternStart() {
                    // A new stroke cancels the clear still pending from a previous error, so it
                    // can't wipe the pattern being drawn.
                    lockPatternView.removePostClearPatternRunnable();
                }

                @Override
                public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                    if (pattern != null) {
                        if (PatternLockManager.isPatternCorrect(PatternLockLoginActivity.this, pattern)) {
                            updateStatus(Status.CORRECT);
                            PatternLockManager.setErrorCount(mContext, 0);
                        } else {
                            // Incremented before updateStatus so the ERROR branch reads the new
                            // count; a third wrong pattern gives 3 and shows 5 - 3 = 2 tries left.
                            errorCount++;
                            PatternLockManager.setErrorCount(mContext, errorCount);
                            updateStatus(Status.ERROR);
                        }
                    }
                }
            };

    /**
     * 更新当前手势验证状态
     */
    private void updateStatus(Status status) {
        // Each status first sets its colour and clears the text, so the DEFAULT and CORRECT states
        // show no message.
        messageTv.setTextColor(getResources().getColor(status.colorId));
        messageTv.setText("");
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;

            case ERROR:
                // The first failure shows the plain error text, failures 2 to 4 show the tries
                // left, and the fifth starts the lock-out.
                if (errorCount == 1) {
                    messageTv.setText(status.strId);
                } else if (errorCount > 1 && errorCount < MAX_ERROR_COUNT) {
                    messageTv.setText(getString(R.string.pattern_error_many_times, MAX_ERROR_COUNT - errorCount));
                } else if (errorCount == MAX_ERROR_COUNT) {
                    toLoginActivityWithDelay();
                }
                // The error display and the delayed clear happen for every error count, including
                // the one that starts the lock-out.
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAY_TIME);
                break;

            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
        }
    }

    /**
     * 手势验证正确后解锁，从后台启动时进入主页面
     */
    private void loginGestureSuccess() {
        LockManager.getInstance().setLockState(1);
        // Only a start from background opens MainActivity; otherwise finishing returns to the
        // screen underneath.
        if (isStartFromBackground) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("relogin", relogin);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void toLoginActivity() {
        // Logout is started without a callback. The clear-task and new-task flags leave
        // LoginActivity alone in a new task, so back cannot return to locked screens.
        AuthTask.getInstance().logout(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void toLoginActivityWithDelay() {
        // Turns pattern lock off in PatternLockManager and disables the view, so no further
        // attempts are taken during the two-second wait.
        PatternLockManager.setIsAllowed(this, false);
        lockPatternView.setEnabled(false);
        Toast.makeText(this, getString(R.string.pattern_password_multiple_errors), Toast.LENGTH_SHORT).show();
        // The interval equals the total time, so onTick has nothing to do; logout happens in
        // onFinish unless onDestroy cancels the timer first.
        timer = new CountDownTimer(2000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                toLoginActivity();
            }
        };
        timer.start();
    }

    @Override
    public void onBackPressed() {
        //禁止返回键
    }
}
