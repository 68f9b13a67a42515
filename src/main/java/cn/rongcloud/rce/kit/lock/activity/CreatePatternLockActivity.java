package cn.rongcloud.rce.kit.lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.BaseActivity;

import java.util.List;

/**
 * 设置手势密码：绘制两次相同的图案（至少连接 4 个点）后保存，并开启应用锁
 */
public class CreatePatternLockActivity extends BaseActivity {

    /**
     * A pattern must join at least 4 cells. An error stays on screen for 600 ms before the view
     * clears it.
     */
    private static final int MIN_CELLS = 4;
    private static final long DELAY_TIME = 600;

    private LockPatternView lockPatternView;
    private TextView messageTv;
    private List<LockPatternView.Cell> firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_gesture_create);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTv = (TextView) findViewById(R.id.messageTv);
        messageTv.setText(R.string.gesture_create_draw);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // A new stroke cancels the pending clear, so the delayed clear cannot wipe the
                // drawing in progress.
                lockPatternView.removePostClearPatternRunnable();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.gesture_create_title);
        titleBar.setRightMenuVisible(View.GONE);
    }

    private void onPatternDrawn(List<LockPatternView.Cell> pattern) {
        if (firstPattern == null) {
            // Only the first drawing is checked for length; the second must equal the first, so it
            // is long enough too.
            if (pattern.size() < MIN_CELLS) {
                showError(getString(R.string.gesture_create_too_short, MIN_CELLS));
                return;
            }
            // The view hands over a copy, so its own clearPattern does not empty the kept first
            // pattern.
            firstPattern = pattern;
            messageTv.setTextColor(getResources().getColor(R.color.rce_lock_grey_a5a5a5));
            messageTv.setText(R.string.gesture_create_again);
            lockPatternView.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            // The pattern is saved before the lock is turned on, so the lock always has a pattern
            // to check.
            PatternLockManager.savePattern(this, pattern);
            LockManager.getInstance().setScreenLockEnabled(true);
            Toast.makeText(this, R.string.gesture_create_success, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A mismatch restarts the whole flow from the first drawing.
            firstPattern = null;
            showError(getString(R.string.gesture_create_mismatch));
        }
    }

    private void showError(String message) {
        messageTv.setTextColor(getResources().getColor(R.color.rce_lock_red_dd5e5e));
        messageTv.setText(message);
        lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
        lockPatternView.postClearPatternRunnable(DELAY_TIME);
    }
}
