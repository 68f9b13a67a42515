/*
 * Binds the hint, error and gesture group views of GestureSettingActivity by id and clears them in
 * unbind. If a view is missing or has the wrong type, the constructor throws. Once unbind runs,
 * target is null and a second call throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.GestureLockViewGroup;
import com.evletix.yxtp.R;

public class GestureSettingActivity_ViewBinding<T extends GestureSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GestureSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_gesture_setting_hint, "field 'tvHint'", TextView.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_gesture_setting_error, "field 'tvErr'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.gesture_group_gesture_setting, "field 'group'", GestureLockViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHint = null;
    target.tvErr = null;
    target.group = null;

    // Nulling target last is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
