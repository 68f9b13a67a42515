/*
 * Binds ShareAppActivity's version label and QR image fields to the layout through Butter Knife's
 * Unbinder. The constructor looks up both required views and unbind clears them; no click handlers
 * are attached.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class ShareAppActivity_ViewBinding<T extends ShareAppActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareAppActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_share_app_version, "field 'tvVersion'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_share_app_qrcode, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVersion = null;
    target.ivQrcode = null;

    this.target = null;
  }
}
