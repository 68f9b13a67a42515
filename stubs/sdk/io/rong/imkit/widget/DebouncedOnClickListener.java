// Stand-in for the io.rong IM SDK: a click listener that ignores taps within 500 ms of the last.
package io.rong.imkit.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long last = -INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - last >= INTERVAL) {
            last = now;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
