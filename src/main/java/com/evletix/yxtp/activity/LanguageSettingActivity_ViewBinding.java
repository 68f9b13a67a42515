package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

/**
 * Binds LanguageSettingActivity's title bar and check marks, and sends taps on the three language
 * rows to target.click(v).
 */
public class LanguageSettingActivity_ViewBinding<T extends LanguageSettingActivity> implements Unbinder {
  protected T target;

  /**
   * The rows are kept so unbind can detach their listeners.
   */
  private View viewSystem;

  private View viewSimplified;

  private View viewEnglish;

  @UiThread
  public LanguageSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_language_setting, "field 'titleBar'", TitleBar.class);
    target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_language_setting_system, "field 'ivSystem'", ImageView.class);
    target.ivSimplified = Utils.findRequiredViewAsType(source, R.id.iv_language_setting_simplified, "field 'ivSimplified'", ImageView.class);
    target.ivEnglish = Utils.findRequiredViewAsType(source, R.id.iv_language_setting_english, "field 'ivEnglish'", ImageView.class);
    // One debouncing listener serves all three rows. A repeat click right after an accepted one is
    // dropped, so rapid taps on different rows do not all reach click.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    };
    // If a row is missing, the error message names the method 'click'.
    viewSystem = Utils.findRequiredView(source, R.id.ll_language_setting_system, "method 'click'");
    viewSystem.setOnClickListener(listener);
    viewSimplified = Utils.findRequiredView(source, R.id.ll_language_setting_simplified, "method 'click'");
    viewSimplified.setOnClickListener(listener);
    viewEnglish = Utils.findRequiredView(source, R.id.ll_language_setting_english, "method 'click'");
    viewEnglish.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.ivSystem = null;
    target.ivSimplified = null;
    target.ivEnglish = null;

    // Detaching the listeners stops taps from reaching an activity whose fields are already null.
    viewSystem.setOnClickListener(null);
    viewSystem = null;
    viewSimplified.setOnClickListener(null);
    viewSimplified = null;
    viewEnglish.setOnClickListener(null);
    viewEnglish = null;

    // Dropping the target lets the activity be collected.
    this.target = null;
  }
}
