/*
 * Connects SettingActivity's annotated fields and its click method to the inflated layout through
 * Butter Knife's Unbinder contract. The constructor looks up each required view in source and
 * casts it into the target field where one exists. For each of the ten clickable views it installs
 * a DebouncingOnClickListener that forwards to target.click, and keeps the view in a private
 * field. unbind reverses all of this: it nulls the target fields, detaches each listener and drops
 * the stored views. It may be called only once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held until unbind. It is null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so unbind can detach its listener. Six of them
   * (upload log, security, service, version row, share, logout) have no field in the activity and
   * are reachable only here.
   */
  private View view2131496136;

  private View view2131496135;

  private View view2131496134;

  private View view2131496138;

  private View view2131496137;

  private View view2131496140;

  private View view2131496141;

  private View view2131494289;

  private View view2131496139;

  private View view2131495948;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or has another type, and the description
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_setting, "field 'titleBar'", TitleBar.class);
    target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_setting_new_version, "field 'ivNewVersion'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvVersion'", TextView.class);
    // A view that is both a field and a click target is fetched once and then cast, so the field
    // and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_setting_help_feed_back, "field 'tvFeedback' and method 'click'");
    target.tvFeedback = Utils.castView(view, R.id.tv_setting_help_feed_back, "field 'tvFeedback'", TextView.class);
    view2131496135 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_custom_home_card, "field 'tvEditHomeCard' and method 'click'");
    target.tvEditHomeCard = Utils.castView(view, R.id.tv_setting_custom_home_card, "field 'tvEditHomeCard'", TextView.class);
    view2131496134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_new_msg, "field 'tvNewMsgSetting' and method 'click'");
    target.tvNewMsgSetting = Utils.castView(view, R.id.tv_setting_new_msg, "field 'tvNewMsgSetting'", TextView.class);
    view2131496138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_language_setting, "field 'tvLanguageSetting' and method 'click'");
    target.tvLanguageSetting = Utils.castView(view, R.id.tv_setting_language_setting, "field 'tvLanguageSetting'", TextView.class);
    view2131496136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the views have no field in the activity; only their click handling is wired.
    view = Utils.findRequiredView(source, R.id.tv_setting_upload_log, "method 'click'");
    view2131496141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_security_setting, "method 'click'");
    view2131496139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_service_and_support, "method 'click'");
    view2131495948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_version, "method 'click'");
    view2131494289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_share, "method 'click'");
    view2131496140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "method 'click'");
    view2131496137 = view;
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
    // A second call throws here instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivNewVersion = null;
    target.tvVersion = null;
    target.tvFeedback = null;
    target.tvEditHomeCard = null;
    target.tvNewMsgSetting = null;
    target.tvLanguageSetting = null;

    // Detaching the listeners stops the views from referencing the anonymous listeners, which
    // capture target.
    view2131496135.setOnClickListener(null);
    view2131496135 = null;
    view2131496134.setOnClickListener(null);
    view2131496134 = null;
    view2131496138.setOnClickListener(null);
    view2131496138 = null;
    view2131496136.setOnClickListener(null);
    view2131496136 = null;
    view2131496141.setOnClickListener(null);
    view2131496141 = null;
    view2131496139.setOnClickListener(null);
    view2131496139 = null;
    view2131495948.setOnClickListener(null);
    view2131495948 = null;
    view2131494289.setOnClickListener(null);
    view2131494289 = null;
    view2131496140.setOnClickListener(null);
    view2131496140 = null;
    view2131496137.setOnClickListener(null);
    view2131496137 = null;

    // Cleared last; this marks the binding as used for the check above.
    this.target = null;
  }
}
