/*
 * Connects a LoginActivity to the views of its layout and later disconnects them. The constructor
 * looks up each required view by id and stores it in a field of the activity. For each clickable
 * view it also keeps the view here and attaches a debouncing listener that forwards to the
 * activity's single click(View) method, which must tell the views apart by id. unbind() reverses
 * this: it clears the activity's view fields, removes every listener it set and drops the target,
 * so a second call fails at once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.yxtp.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these view fields is kept only so unbind can detach the listener placed on it; the
   * last four have no matching field in the activity.
   */
  private View viewIvLoginCancel;

  private View viewLlLoginLanguageChange;

  private View viewLlLoginRememberPwd;

  private View viewTvLoginMailSuffix;

  private View viewIvLoginAccountSelectArrow;

  private View viewIvLoginSwitchInputType;

  private View viewTvLogin;

  private View viewRlLoginAccountSelect;

  private View viewRlLoginSwitchInputType;

  private View viewTvFaceLogin;

  private View viewTvLoginHelp;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.llLoginView = Utils.findRequiredViewAsType(source, R.id.ll_login_view, "field 'llLoginView'", LinearLayout.class);
    // One holder is reused for each view that needs both a field and a listener, so the same
    // instance is cast, stored and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_login_cancel, "field 'ivCancel' and method 'click'");
    // castView checks the found view against the field's type and throws with the description on a
    // mismatch.
    target.ivCancel = Utils.castView(view, R.id.iv_login_cancel, "field 'ivCancel'", ImageView.class);
    viewIvLoginCancel = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending
    // dispatch, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same click method, which has to branch on v's id
        // to know which view was tapped.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_language_change, "field 'llLanguageSwitch' and method 'click'");
    target.llLanguageSwitch = Utils.castView(view, R.id.ll_login_language_change, "field 'llLanguageSwitch'", LinearLayout.class);
    viewLlLoginLanguageChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    target.loginTextLl = Utils.findRequiredViewAsType(source, R.id.login_text_area, "field 'loginTextLl'", LinearLayout.class);
    // lineView is stored as a plain View, and so is llRememberPwd below, so neither needs a cast.
    target.lineView = Utils.findRequiredView(source, R.id.login_lineView, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.ll_login_remember_pwd, "field 'llRememberPwd' and method 'click'");
    target.llRememberPwd = view;
    viewLlLoginRememberPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    target.edtUser = Utils.findRequiredViewAsType(source, R.id.edt_login_user, "field 'edtUser'", ClearEditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edtPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_mail_suffix, "field 'tvMail' and method 'click'");
    target.tvMail = Utils.castView(view, R.id.tv_login_mail_suffix, "field 'tvMail'", TextView.class);
    viewTvLoginMailSuffix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    target.llHelpLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_help_layout, "field 'llHelpLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_login_account_select_arrow, "field 'ivArrow' and method 'click'");
    target.ivArrow = Utils.castView(view, R.id.iv_login_account_select_arrow, "field 'ivArrow'", ImageView.class);
    viewIvLoginAccountSelectArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_switch_input_type, "field 'ivSwitch' and method 'click'");
    target.ivSwitch = Utils.castView(view, R.id.iv_login_switch_input_type, "field 'ivSwitch'", ImageView.class);
    viewIvLoginSwitchInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    target.ivRememberPwd = Utils.findRequiredViewAsType(source, R.id.iv_login_remember_pwd, "field 'ivRememberPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'click'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });

    // These four ids carry only a click handler and no activity field; the view is kept here
    // solely so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rl_login_account_select, "method 'click'");
    viewRlLoginAccountSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_switch_input_type, "method 'click'");
    viewRlLoginSwitchInputType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_login, "method 'click'");
    viewTvFaceLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_help, "method 'click'");
    viewTvLoginHelp = view;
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
    // target is cleared only at the very end, so this check catches a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be garbage-collected even if the activity
    // object lives on.
    target.llLoginView = null;
    target.ivCancel = null;
    target.llLanguageSwitch = null;
    target.loginTextLl = null;
    target.lineView = null;
    target.llRememberPwd = null;
    target.edtUser = null;
    target.edtPwd = null;
    target.tvMail = null;
    target.llHelpLayout = null;
    target.ivArrow = null;
    target.ivSwitch = null;
    target.ivRememberPwd = null;
    target.tvLogin = null;

    // Removing the listeners breaks the path from each view back to the activity through the
    // anonymous listener classes.
    viewIvLoginCancel.setOnClickListener(null);
    viewIvLoginCancel = null;
    viewLlLoginLanguageChange.setOnClickListener(null);
    viewLlLoginLanguageChange = null;
    viewLlLoginRememberPwd.setOnClickListener(null);
    viewLlLoginRememberPwd = null;
    viewTvLoginMailSuffix.setOnClickListener(null);
    viewTvLoginMailSuffix = null;
    viewIvLoginAccountSelectArrow.setOnClickListener(null);
    viewIvLoginAccountSelectArrow = null;
    viewIvLoginSwitchInputType.setOnClickListener(null);
    viewIvLoginSwitchInputType = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewRlLoginAccountSelect.setOnClickListener(null);
    viewRlLoginAccountSelect = null;
    viewRlLoginSwitchInputType.setOnClickListener(null);
    viewRlLoginSwitchInputType = null;
    viewTvFaceLogin.setOnClickListener(null);
    viewTvFaceLogin = null;
    viewTvLoginHelp.setOnClickListener(null);
    viewTvLoginHelp = null;

    // Marks this binding as used up.
    this.target = null;
  }
}
