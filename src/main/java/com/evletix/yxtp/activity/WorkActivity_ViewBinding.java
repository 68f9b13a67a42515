package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.base.ui.widget.TitleBar;

/**
 * Binds WorkActivity's views by id.
 */
public class WorkActivity_ViewBinding<T extends WorkActivity> implements Unbinder {
  protected T target;

  /**
   * Throws while binding if title_bar is missing or not a TitleBar.
   */
  @UiThread
  public WorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared last, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;

    this.target = null;
  }
}
