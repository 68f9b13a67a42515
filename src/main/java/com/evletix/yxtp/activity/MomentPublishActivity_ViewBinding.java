/*
 * Wires three views of the moment publish layout into fields of a MomentPublishActivity and clears
 * them again. The constructor looks up each view by id, failing if it is absent or of the wrong
 * type; unbind nulls the fields and the target.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.RequestLoadingView;

public class MomentPublishActivity_ViewBinding<T extends MomentPublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MomentPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_moment_publish, "field 'titleBar'", TitleBar.class);
    target.recyclerViewRange = Utils.findRequiredViewAsType(source, R.id.recycle_view_moment_publish_range, "field 'recyclerViewRange'", RecyclerView.class);
    target.requestLoadingView = Utils.findRequiredViewAsType(source, R.id.view_moment_publish_range_loading, "field 'requestLoadingView'", RequestLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerViewRange = null;
    target.requestLoadingView = null;

    this.target = null;
  }
}
