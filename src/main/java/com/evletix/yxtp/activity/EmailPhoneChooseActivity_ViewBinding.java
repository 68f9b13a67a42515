package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

/**
 * Binds EmailPhoneChooseActivity's views by id.
 */
public class EmailPhoneChooseActivity_ViewBinding<T extends EmailPhoneChooseActivity> implements Unbinder {
  protected T target;

  /**
   * A missing list view throws at once, and the message names recyclerView.
   */
  @UiThread
  public EmailPhoneChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_email_phone_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;

    // Dropping the target lets the activity be collected.
    this.target = null;
  }
}
