/*
 * Keeps an activity's content view as tall as the window's visible area, so the soft keyboard
 * shrinks the layout instead of covering it. A global-layout listener recomputes the usable height
 * on every layout pass. It rewrites the view's layout height only when that value changed.
 */
package com.evletix.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Android 中解决输入法弹出的布局挤压问题
 */
public class AndroidBug5497Workaround {

    private View mViewObserved;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    /**
     * No caller needs to hold the instance, because the registered listener keeps it alive as long
     * as the content view's observer does.
     */
    public static void assistActivity(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View viewObserving) {
        mViewObserved = viewObserving;
        mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        resetLayoutByUsableHeight(computeUsableHeight(viewObserving.getContext()));
                    }
                });
        frameLayoutParams = mViewObserved.getLayoutParams();
    }

    private void resetLayoutByUsableHeight(int usableHeight) {
        if (usableHeight != usableHeightPrevious) {
            frameLayoutParams.height = usableHeight;
            mViewObserved.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }

    private int computeUsableHeight(Context context) {
        Rect r = new Rect();
        mViewObserved.getWindowVisibleDisplayFrame(r);
        // The result is the visible frame's height plus the status bar height: a frame from 60 to
        // 1200 with a 60-pixel status bar gives 1200.
        return (r.bottom - r.top) + StatusBarUtil.getStatusBarHeight(context);
    }

}
