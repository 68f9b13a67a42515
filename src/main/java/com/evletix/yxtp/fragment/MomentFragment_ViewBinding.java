/*
 * Connects a MomentFragment to three views in its layout and later releases them. The constructor
 * finds each view by id under the given source view and assigns it to the fragment, cast to the
 * field's type; ButterKnife's findRequiredViewAsType throws if a view is absent or of another
 * type. unbind clears those fields and its own target reference, so it can run only once per
 * binding.
 */
package com.evletix.yxtp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.MomentTitleBar;
import com.evletix.yxtp.widget.PullRecyclerView;

public class MomentFragment_ViewBinding<T extends MomentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MomentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_moment_loading_image, "field 'ivLoading'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_moment, "field 'titleBar'", MomentTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_moment, "field 'recyclerView'", PullRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoading = null;
    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
