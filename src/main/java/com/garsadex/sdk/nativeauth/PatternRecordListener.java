/*
 * Records a new gesture on a LockPageView in two draws, reading and writing the page's fields
 * directly. The first valid draw is stored as a pattern string and the page moves to a
 * confirmation phase after a delay. The second draw must match it exactly; on a match the stored
 * password goes to the page's submit listener.
 */
package com.garsadex.sdk.nativeauth;

import android.view.View;

import com.garsadex.sangforsdk.R;

import java.util.List;

class PatternRecordListener implements LockPatternView.OnPatternListener {

    /**
     * Page whose tips, lock view, state and password this listener reads and writes.
     */
    final LockPageView lockPageView;

    PatternRecordListener(LockPageView lockPageView) {
        this.lockPageView = lockPageView;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {
        // Restores the normal tip color after a clear so that an error color from a rejected draw
        // does not persist.
        lockPageView.mTipsView.setTextColor(lockPageView.mRes.getColor(R.color.pattern_lock_tips_normal));
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {

        // 录制的手势至少4个点
        if (pattern.size() < 4) {
            // Example: a 3-cell draw is rejected here and mRecordState is untouched, so the user
            // redraws in the same phase.
            lockPageView.mTipsView.setText(R.string.pattern_lock_record_draw_error);
            lockPageView.mTipsView.setTextColor(lockPageView.mRes.getColor(R.color.pattern_lock_tips_error));
            lockPageView.mLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }
        // State 0 is the first draw; any other value means this draw is the confirmation.
        if (lockPageView.mRecordState == 0) {
            lockPageView.mPassword = LockPatternUtils.patternToString(pattern);
            lockPageView.mLockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // Drawing is disabled while the delayed move to the next phase is pending.
            lockPageView.mLockView.setEnabled(false);
            // 手势已通过第一次输入，延时到下一个阶段：确认阶段
            lockPageView.gotoNextPhaseDelay();
        } else {
            /**
             * 确认阶段，对比两次手势密码是否一致
             * 不一致: 显示错误
             * 成功： 提交密码
             */
            String password = LockPatternUtils.patternToString(pattern);
            if (!lockPageView.mPassword.equals(password)) {
                lockPageView.mTipsView.setText(R.string.pattern_lock_record_draw_mismatch);
                lockPageView.mTipsView.setTextColor(lockPageView.mRes.getColor(R.color.pattern_lock_tips_error));
                lockPageView.mLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // The first password is kept, and the reset button lets the user start over.
                lockPageView.mResetButton.setVisibility(View.VISIBLE);
                return;
            }
            lockPageView.mTipsView.setText(R.string.pattern_lock_record_draw_done);
            lockPageView.mTipsView.setTextColor(lockPageView.mRes.getColor(R.color.pattern_lock_tips_normal));
            lockPageView.mLockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // Without a listener, the done tip shows but nothing is submitted.
            if (lockPageView.mSubmitListener != null) {
                lockPageView.mSubmitListener.onSubmit(lockPageView.mPassword);
            }
        }
    }
}
