package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.base.ui.widget.page.CustomScrollViewPager;

/**
 * Binds NewFuncShowActivity's views by id.
 */
public class NewFuncShowActivity_ViewBinding<T extends NewFuncShowActivity> implements Unbinder {
  protected T target;

  /**
   * Binding throws if R.id.viewPager is absent or is not a CustomScrollViewPager.
   */
  @UiThread
  public NewFuncShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;

    this.target = null;
  }
}
