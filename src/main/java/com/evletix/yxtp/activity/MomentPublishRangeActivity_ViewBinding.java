/*
 * Connects MomentPublishRangeActivity's annotated fields to views in the source layout, and sends
 * clicks on both the check icon and the name text to its click method. unbind undoes this,
 * clearing the fields and the listeners.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class MomentPublishRangeActivity_ViewBinding<T extends MomentPublishRangeActivity> implements Unbinder {
  protected T target;

  private View ivCheckAllView;

  private View tvNameView;

  @UiThread
  public MomentPublishRangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_moment_publish_range, "field 'titleBar'", TitleBar.class);
    View view;
    // One lookup serves both as the ivCheckAll field and as the click source, so the description
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_moment_publish_range_check, "field 'ivCheckAll' and method 'click'");
    target.ivCheckAll = Utils.castView(view, R.id.iv_moment_publish_range_check, "field 'ivCheckAll'", ImageView.class);
    ivCheckAllView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so the select-all toggle cannot flip twice from one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_moment_publish_range, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_moment_publish_range_name, "method 'click'");
    tvNameView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivCheckAll = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    ivCheckAllView.setOnClickListener(null);
    ivCheckAllView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;

    this.target = null;
  }
}
