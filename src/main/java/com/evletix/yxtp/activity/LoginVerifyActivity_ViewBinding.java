/*
 * Connects a LoginVerifyActivity to its layout. The constructor finds five required views by id
 * and stores them in the activity's fields, and it gives the two verify buttons a debouncing
 * listener that forwards to the activity's click(View). unbind() clears those fields and listeners
 * and then the target, so it can run only once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class LoginVerifyActivity_ViewBinding<T extends LoginVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields are held only so unbind can remove the listeners set on these views.
   */
  private View viewTvLoginPhoneVerify;

  private View viewTvLoginEmailVerify;

  @UiThread
  public LoginVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_login_verify, "field 'titleBar'", TitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_login_email, "field 'tvEmail'", TextView.class);
    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_login_phone_verify, "field 'tvPhoneVerify' and method 'click'");
    target.tvPhoneVerify = Utils.castView(view, R.id.tv_login_phone_verify, "field 'tvPhoneVerify'", TextView.class);
    viewTvLoginPhoneVerify = view;
    // Both listeners call the same click method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_email_verify, "field 'tvEmailVerify' and method 'click'");
    target.tvEmailVerify = Utils.castView(view, R.id.tv_login_email_verify, "field 'tvEmailVerify'", TextView.class);
    viewTvLoginEmailVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvPhoneVerify = null;
    target.tvEmailVerify = null;

    viewTvLoginPhoneVerify.setOnClickListener(null);
    viewTvLoginPhoneVerify = null;
    viewTvLoginEmailVerify.setOnClickListener(null);
    viewTvLoginEmailVerify = null;

    this.target = null;
  }
}
