package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

/**
 * Binds ServiceSupportActivity's views by id.
 */
public class ServiceSupportActivity_ViewBinding<T extends ServiceSupportActivity> implements Unbinder {
  protected T target;

  /**
   * Both views must exist with these types or binding throws; tvReload gets no click handler here.
   */
  @UiThread
  public ServiceSupportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.tvReload = null;

    this.target = null;
  }
}
