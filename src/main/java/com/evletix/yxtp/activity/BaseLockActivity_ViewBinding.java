/*
 * Binds BaseLockActivity's four view fields from the inflated layout and sends clicks on the
 * "more" button to target.click through a debouncing listener. unbind clears all of it and can run
 * only once per binding.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

import io.rong.imkit.widget.AsyncImageView;

public class BaseLockActivity_ViewBinding<T extends BaseLockActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the "more" button so unbind can detach its click listener.
   */
  private View view2131495921;

  @UiThread
  public BaseLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method name when the id is missing or
    // has the wrong type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_lock_header, "field 'ivHeader'", AsyncImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'tvName'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_lock_content, "field 'layoutContent'", LinearLayout.class);
    target.tvHintWord = Utils.findRequiredViewAsType(source, R.id.tv_lock_hint_word, "field 'tvHintWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lock_more, "method 'click'");
    view2131495921 = view;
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
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivHeader = null;
    target.tvName = null;
    target.layoutContent = null;
    target.tvHintWord = null;

    // Removing the listener drops its reference to the target.
    view2131495921.setOnClickListener(null);
    view2131495921 = null;

    this.target = null;
  }
}
