/*
 * Binds EmailChangePasswordActivity's title bar, two password fields and two delete icons by id.
 * Clicks on the icons and the hint area go through debouncing listeners to target.click. The three
 * clickable views are kept in fields so unbind can detach their listeners. unbind also nulls every
 * bound field and the target, so calling it twice throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class EmailChangePasswordActivity_ViewBinding<T extends EmailChangePasswordActivity> implements Unbinder {
  protected T target;

  private View view2131494145;

  private View view2131493439;

  private View view2131493441;

  @UiThread
  public EmailChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the requested
    // type, so the layout must contain all of these views.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_email_change_password, "field 'titleBar'", TitleBar.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_email_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordReply = Utils.findRequiredViewAsType(source, R.id.et_email_new_password_reply, "field 'etNewPasswordReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_email_new_password_delete, "field 'ivNewPasswordDelete' and method 'click'");
    target.ivNewPasswordDelete = Utils.castView(view, R.id.et_email_new_password_delete, "field 'ivNewPasswordDelete'", ImageView.class);
    view2131493439 = view;
    // The debouncing listener lets only one click through until the main thread re-enables it, so
    // a double tap clears a field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_email_new_password_reply_delete, "field 'ivNewPasswordReplyDelete' and method 'click'");
    target.ivNewPasswordReplyDelete = Utils.castView(view, R.id.et_email_new_password_reply_delete, "field 'ivNewPasswordReplyDelete'", ImageView.class);
    view2131493441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The hint area has no field in the activity; its stored view exists only for its click
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ll_email_change_password_hint, "method 'click'");
    view2131494145 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.etNewPassword = null;
    target.etNewPasswordReply = null;
    target.ivNewPasswordDelete = null;
    target.ivNewPasswordReplyDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the activity.
    view2131493439.setOnClickListener(null);
    view2131493439 = null;
    view2131493441.setOnClickListener(null);
    view2131493441 = null;
    view2131494145.setOnClickListener(null);
    view2131494145 = null;

    this.target = null;
  }
}
