/*
 * Binds the schedule fragment's only view field to the wv view of its layout and nulls it on
 * unbind; a second unbind throws.
 */
package com.evletix.yxtp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.TpWebView;

public class H5ScheduleFragment_ViewBinding<T extends H5ScheduleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public H5ScheduleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", TpWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
