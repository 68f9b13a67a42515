/*
 * Binds the views of an ImageViewerActivity by id and routes clicks on its back and more views to
 * target.click. The two clickable views are also kept in fields of the binding, so unbind can
 * remove their listeners after nulling the target's view fields. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.SimpleViewPager;
import com.evletix.yxtp.R;

public class ImageViewerActivity_ViewBinding<T extends ImageViewerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the target's own field is nulled separately.
   */
  private View tvBackView;

  private View ivMoreView;

  @UiThread
  public ImageViewerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_image_viewer_order, "field 'tvOrder'", TextView.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.tv_image_viewer_back, "field 'tvBack' and method 'click'");
    // castView throws if the found view is not of the stated type.
    target.tvBack = Utils.castView(view, R.id.tv_image_viewer_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // a double tap runs click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_viewer_more, "field 'tvMore' and method 'click'");
    target.tvMore = Utils.castView(view, R.id.iv_image_viewer_more, "field 'tvMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_image_loading, "field 'ivLoading'", ImageView.class);
    target.btnDownloadDetail = Utils.findRequiredViewAsType(source, R.id.btn_image_viewer_download, "field 'btnDownloadDetail'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_image_viewer, "field 'mViewPager'", SimpleViewPager.class);
    // These three are bound as plain View, with no cast.
    target.notchHolder = Utils.findRequiredView(source, R.id.tv_image_notch_holder, "field 'notchHolder'");
    target.rlContainer = Utils.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlTitleBar = Utils.findRequiredView(source, R.id.rl_title_bar, "field 'rlTitleBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrder = null;
    target.tvBack = null;
    target.tvMore = null;
    target.ivLoading = null;
    target.btnDownloadDetail = null;
    target.mViewPager = null;
    target.notchHolder = null;
    target.rlContainer = null;
    target.rlTitleBar = null;

    // Removing the listeners stops the views from holding the cleared target through the anonymous
    // classes.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    this.target = null;
  }
}
