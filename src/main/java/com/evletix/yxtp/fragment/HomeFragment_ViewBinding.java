/*
 * Binds views from a HomeFragment layout to the fragment's fields, and sends clicks on two of
 * those views to the fragment's click method. The constructor finds each view by id in source and
 * throws if a required view is missing. It keeps the two clickable views in private fields so that
 * unbind can remove their listeners, then clear every bound field and drop target. A second unbind
 * call throws, because target is null by then.
 */
package com.evletix.yxtp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.HomeTitleBar;
import com.evletix.yxtp.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null is what makes a repeated unbind fail.
   */
  protected T target;

  /**
   * Holds the status view while it is bound, so that unbind can detach the listener from this
   * exact view.
   */
  private View view2131495887;

  /**
   * Holds the init-reload view. Only the listener is bound to it, and no field of target refers to
   * it.
   */
  private View view2131495881;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vCover = Utils.findRequiredView(source, R.id.layout_home_cover, "field 'vCover'");
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_home_loading, "field 'ivLoading'", ImageView.class);
    target.vFaild = Utils.findRequiredView(source, R.id.layout_home_init_faild, "field 'vFaild'");
    target.progressBarPublic = Utils.findRequiredViewAsType(source, R.id.progress_bar_home_public, "field 'progressBarPublic'", ProgressBar.class);
    // This view is both a field and a click source, so it is found once and the same instance is
    // used for both.
    view = Utils.findRequiredView(source, R.id.tv_home_public_status, "field 'vPublicStatus' and method 'click'");
    target.vPublicStatus = view;
    view2131495887 = view;
    // The debouncing listener lets rapid repeat taps through as only one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPublicProgress = Utils.findRequiredViewAsType(source, R.id.tv_home_public_progress, "field 'tvPublicProgress'", TextView.class);
    target.tvPublicFaildTip = Utils.findRequiredViewAsType(source, R.id.tv_home_public_faild, "field 'tvPublicFaildTip'", TextView.class);
    target.tvPublicReload = Utils.findRequiredViewAsType(source, R.id.tv_home_public_reload, "field 'tvPublicReload'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_home, "field 'titleBar'", HomeTitleBar.class);
    target.titleBarDefault = Utils.findRequiredViewAsType(source, R.id.title_home_default, "field 'titleBarDefault'", HomeTitleBar.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'sv'", NestedScrollView.class);
    target.layoutCards = Utils.findRequiredViewAsType(source, R.id.layout_home_cards, "field 'layoutCards'", LinearLayout.class);
    target.contest = Utils.findRequiredViewAsType(source, R.id.iv_contest, "field 'contest'", ImageView.class);
    // Only the listener is bound to this view, so this class keeps the one reference to it.
    view = Utils.findRequiredView(source, R.id.tv_home_init_reload, "method 'click'");
    view2131495881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vCover = null;
    target.ivLoading = null;
    target.vFaild = null;
    target.progressBarPublic = null;
    target.vPublicStatus = null;
    target.tvPublicProgress = null;
    target.tvPublicFaildTip = null;
    target.tvPublicReload = null;
    target.titleBar = null;
    target.titleBarDefault = null;
    target.sv = null;
    target.layoutCards = null;
    target.contest = null;

    // Detaching the listeners drops the references to target that the anonymous listeners hold, so
    // the views no longer call into the fragment.
    view2131495887.setOnClickListener(null);
    view2131495887 = null;
    view2131495881.setOnClickListener(null);
    view2131495881 = null;

    this.target = null;
  }
}
