/*
 * Looks up BindedDevicesActivity's four view fields from the inflated layout and sets them back to
 * null in unbind. No listeners are wired here, because the activity sets its own in initView.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class BindedDevicesActivity_ViewBinding<T extends BindedDevicesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindedDevicesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has the
    // wrong type.
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_devices_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_devices_loading, "field 'ivLoading'", ImageView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_devices_reload, "field 'tvReload'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_binded_devices, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.llLoading = null;
    target.ivLoading = null;
    target.tvReload = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
