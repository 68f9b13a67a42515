/*
 * Looks up a ServerDownActivity's title and content text views and two tappable views in a source
 * view hierarchy, storing them on the target and sending taps on either tappable view to the
 * target's click method. The constructor must run first, and unbind then reverses every assignment
 * once; a second unbind throws because the target reference has already been cleared.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class ServerDownActivity_ViewBinding<T extends ServerDownActivity> implements Unbinder {
    protected T target;

    private View view2131496122;
    private View view2131496018;

    @UiThread
    public ServerDownActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_server_down_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_server_down_content, "field 'tvContent'", TextView.class);

        view2131496122 = Utils.findRequiredView(source, R.id.tv_server_down_retry, "method 'click'");
        // The debouncing listener drops taps that arrive in quick succession, so click runs once
        // per burst.
        view2131496122.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view2131496018 = Utils.findRequiredView(source, R.id.tv_offsite_attendance, "method 'click'");
        // Both views share one handler, and click gets the tapped view so it can tell them apart.
        view2131496018.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvContent = null;

        // The listener is removed before the reference is dropped, so the view no longer holds a
        // listener that captures target.
        view2131496122.setOnClickListener(null);
        view2131496122 = null;

        view2131496018.setOnClickListener(null);
        view2131496018 = null;

        this.target = null;
    }
}
