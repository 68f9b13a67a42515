package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.base.ui.widget.TitleBar;

/**
 * Binds MomentDetailAcitivty's views by id.
 */
public class MomentDetailAcitivty_ViewBinding<T extends MomentDetailAcitivty> implements Unbinder {
  protected T target;

  /**
   * Binding throws if an id is missing from the layout or its view has another type.
   */
  @UiThread
  public MomentDetailAcitivty_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared last, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
