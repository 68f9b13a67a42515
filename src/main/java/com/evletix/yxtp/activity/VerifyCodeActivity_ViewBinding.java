/*
 * Connects VerifyCodeActivity's view fields to the inflated layout and routes taps on the get-code
 * and confirm views to its click method. The constructor looks up each view by id and fails if one
 * is absent or of the wrong type. unbind reverses all of it, so the activity keeps no view
 * references afterwards.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.yxtp.R;

public class VerifyCodeActivity_ViewBinding<T extends VerifyCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target's field has been cleared.
   */
  private View tvGetCodeView;

  private View tvConfirmView;

  @UiThread
  public VerifyCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.tv_login_module_name, "field 'tvModuleName'", TextView.class);
    target.tvModuleDetail = Utils.findRequiredViewAsType(source, R.id.tv_login_module_detail, "field 'tvModuleDetail'", TextView.class);
    target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_get_code, "field 'editVerificationCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'tvGetCode' and method 'click'");
    target.tvGetCode = Utils.castView(view, R.id.tv_login_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener filters quickly repeated taps before forwarding them to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSendCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_login_send_code_hint, "field 'tvSendCodeHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_confirm, "field 'tvConfirm' and method 'click'");
    target.tvConfirm = Utils.castView(view, R.id.tv_login_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    // A second unbind call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvModuleName = null;
    target.tvModuleDetail = null;
    target.editVerificationCode = null;
    target.tvGetCode = null;
    target.tvSendCodeHint = null;
    target.tvConfirm = null;

    // Detaching the listeners drops their references to the target activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
