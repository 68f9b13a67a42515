/*
 * Wires up the views and tab clicks of MomentApprovalActivity: it binds five view fields and gives
 * each of the four tab views a debouncing listener that forwards to target.click. The two tab
 * labels are bound as fields and also get listeners, while the two row containers get listeners
 * only. unbind clears the fields, detaches the four listeners and drops the target, and it may run
 * only once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class MomentApprovalActivity_ViewBinding<T extends MomentApprovalActivity> implements Unbinder {
  protected T target;

  /**
   * The four views that carry click listeners, kept so that unbind can detach them.
   */
  private View view2131495958;

  private View view2131495956;

  private View view2131495239;

  private View view2131495238;

  @UiThread
  public MomentApprovalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_moment_approval_unapproved, "field 'tvUnapproved' and method 'click'");
    target.tvUnapproved = Utils.castView(view, R.id.tv_moment_approval_unapproved, "field 'tvUnapproved'", TextView.class);
    view2131495958 = view;
    // The debouncing listener drops a repeat click that arrives in the same frame; p0 is the
    // tapped view, and click() switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.vUnapprovedLine = Utils.findRequiredView(source, R.id.v_moment_approval_unapproved_line, "field 'vUnapprovedLine'");
    view = Utils.findRequiredView(source, R.id.tv_moment_approval_approved, "field 'tvApproved' and method 'click'");
    target.tvApproved = Utils.castView(view, R.id.tv_moment_approval_approved, "field 'tvApproved'", TextView.class);
    view2131495956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.vApprovedLine = Utils.findRequiredView(source, R.id.v_moment_approval_approved_line, "field 'vApprovedLine'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_moment_approval, "field 'viewPager'", ViewPager.class);
    // The row containers are looked up only for the click method; no field is bound to them.
    view = Utils.findRequiredView(source, R.id.rl_moment_approval_unapproved, "method 'click'");
    view2131495239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_moment_approval_approved, "method 'click'");
    view2131495238 = view;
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
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUnapproved = null;
    target.vUnapprovedLine = null;
    target.tvApproved = null;
    target.vApprovedLine = null;
    target.viewPager = null;

    // Removing the listeners means the views no longer point at the activity once unbinding is
    // done.
    view2131495958.setOnClickListener(null);
    view2131495958 = null;
    view2131495956.setOnClickListener(null);
    view2131495956 = null;
    view2131495239.setOnClickListener(null);
    view2131495239 = null;
    view2131495238.setOnClickListener(null);
    view2131495238 = null;

    this.target = null;
  }
}
