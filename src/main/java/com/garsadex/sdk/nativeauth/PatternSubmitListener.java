/*
 * Verification listener: each finished pattern of any length becomes a string and goes to the
 * page's submit listener; the other callbacks do nothing.
 */
package com.garsadex.sdk.nativeauth;

import java.util.List;

class PatternSubmitListener implements LockPatternView.OnPatternListener {

    final LockPageView lockPageView;

    PatternSubmitListener(LockPageView lockPageView) {
        this.lockPageView = lockPageView;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {

        // With no submit listener set, the drawn pattern is dropped.
        if (lockPageView.mSubmitListener != null) {
            String password = LockPatternUtils.patternToString(pattern);
            lockPageView.mSubmitListener.onSubmit(password);
        }
    }
}
