/*
 * Attaches debouncing click listeners to the two cover buttons, both calling the activity's click
 * method, and keeps each view in a field so unbind can detach them. unbind also drops the target
 * reference, which makes it single-use.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class MomentUpdateCoverActivity_ViewBinding<T extends MomentUpdateCoverActivity> implements Unbinder {
  protected T target;

  private View view2131495959;

  private View view2131495960;

  @UiThread
  public MomentUpdateCoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the text names the bound method
    // for that error.
    view = Utils.findRequiredView(source, R.id.tv_moment_change_cover_from_album, "method 'click'");
    view2131495959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moment_change_cover_take_photo, "method 'click'");
    view2131495960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131495959.setOnClickListener(null);
    view2131495959 = null;
    view2131495960.setOnClickListener(null);
    view2131495960 = null;

    this.target = null;
  }
}
