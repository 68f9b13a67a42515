package ouzd.util;

import ouzd.ouzd.OUZD;

/**
 * Short toasts through the shared OUZD toast.
 */
public final class TZToast {

    private TZToast() {
    }

    /**
     * Display and duration are left to OUZD.toast.
     */
    public static void showToast(CharSequence text) {
        OUZD.toast(text);
    }
}
