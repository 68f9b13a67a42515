/*
 * Binds the five annotated view fields of SetMyPhoneInfoActivity to views found by id in a source
 * view, and clears them again on unbind.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class SetMyPhoneInfoActivity_ViewBinding<T extends SetMyPhoneInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetMyPhoneInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if no view with that id exists or it has another type; the quoted field
    // name is used in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.me_set_phone_title_bar, "field 'titleBar'", TitleBar.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_my_phone_number, "field 'editPhoneNumber'", ClearEditText.class);
    target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_my_phone_virification_code, "field 'editVerificationCode'", ClearEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tvGetCode'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_my_phone_change, "field 'tvChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.editPhoneNumber = null;
    target.editVerificationCode = null;
    target.tvGetCode = null;
    target.tvChange = null;

    // Dropping the reference marks this binding as cleared.
    this.target = null;
  }
}
