/*
 * Binds SecuritySettingActivity's annotated fields and its onClick handler to views found in the
 * given source view, and undoes that in unbind. Each required lookup throws with the field or
 * method description in its message if the id is missing from the layout. Six rows get a
 * debouncing listener that forwards to target.onClick. Each of those views is also kept in its own
 * field so unbind can detach the listener. A second unbind call throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.SwitchButton;
import com.evletix.yxtp.R;

/**
 * The type parameter T lets the binding write the activity's package-visible fields and call its
 * onClick on any subclass of SecuritySettingActivity.
 */
public class SecuritySettingActivity_ViewBinding<T extends SecuritySettingActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * The view fields here are kept only so unbind can remove the click listener each one received.
   */
  private View view2131494275;

  private View view2131494277;

  private View view2131494278;

  private View view2131494273;

  private View view2131494276;

  private View view2131494274;

  @UiThread
  public SecuritySettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a temporary for every row that needs a listener, before being stored in its own
    // field.
    View view;
    target.tvBackgroundTime = Utils.findRequiredViewAsType(source, R.id.tv_security_setting_background_time, "field 'tvBackgroundTime'", TextView.class);
    target.switchButtonFinger = Utils.findRequiredViewAsType(source, R.id.switch_button_security_setting_fingerprint, "field 'switchButtonFinger'", SwitchButton.class);
    // The description string becomes part of the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_security_setting_fingerprint, "field 'layoutFingerPrint' and method 'onClick'");
    target.layoutFingerPrint = view;
    view2131494275 = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, on top of
    // onClick's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchButtonGestures = Utils.findRequiredViewAsType(source, R.id.switch_button_security_setting_gestures, "field 'switchButtonGestures'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_security_setting_gestures_modify, "field 'layoutGesturesModify' and method 'onClick'");
    target.layoutGesturesModify = view;
    view2131494277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security_setting_voice_print, "field 'layoutVoicePrint' and method 'onClick'");
    target.layoutVoicePrint = view;
    view2131494278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tvDeviceModel'", TextView.class);
    target.tvDeviceLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_device_login_time, "field 'tvDeviceLoginTime'", TextView.class);
    // These three rows are only click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ll_security_setting_background_time, "method 'onClick'");
    view2131494273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security_setting_gestures, "method 'onClick'");
    view2131494276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security_setting_binded_devices, "method 'onClick'");
    view2131494274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to its views.
    target.tvBackgroundTime = null;
    target.switchButtonFinger = null;
    target.layoutFingerPrint = null;
    target.switchButtonGestures = null;
    target.layoutGesturesModify = null;
    target.layoutVoicePrint = null;
    target.tvDeviceName = null;
    target.tvDeviceModel = null;
    target.tvDeviceLoginTime = null;

    // Removing the listeners drops their hold on target through the anonymous classes.
    view2131494275.setOnClickListener(null);
    view2131494275 = null;
    view2131494277.setOnClickListener(null);
    view2131494277 = null;
    view2131494278.setOnClickListener(null);
    view2131494278 = null;
    view2131494273.setOnClickListener(null);
    view2131494273 = null;
    view2131494276.setOnClickListener(null);
    view2131494276 = null;
    view2131494274.setOnClickListener(null);
    view2131494274 = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
