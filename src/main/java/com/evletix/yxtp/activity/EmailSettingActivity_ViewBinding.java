/*
 * Wires the layout's change-password row to the activity's click method through a debouncing
 * listener, so rapid repeat taps are dropped, and undoes that wiring in unbind. Unbind works once:
 * it clears the stored target, so a second call throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class EmailSettingActivity_ViewBinding<T extends EmailSettingActivity> implements Unbinder {
    protected T target;

    private View view2131494144;

    @UiThread
    public EmailSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_email_change_password, "method 'click'");
        view2131494144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Detaching the listener matters because the anonymous listener captures the activity and
        // would keep it reachable through the view.
        view2131494144.setOnClickListener(null);
        view2131494144 = null;

        this.target = null;
    }
}
