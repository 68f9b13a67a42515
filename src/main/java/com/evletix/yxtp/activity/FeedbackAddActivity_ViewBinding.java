/*
 * Binds the views and clicks of FeedbackAddActivity by resource id. Each required view is found in
 * source and cast into the target's fields; the drop arrow and submit button get debouncing
 * listeners that forward to target.click. unbind nulls those fields, detaches both listeners and
 * clears target, so a second call throws IllegalStateException.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class FeedbackAddActivity_ViewBinding<T extends FeedbackAddActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View ivDropView;

  private View submitView;

  @UiThread
  public FeedbackAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_func_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the ivDrop field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_drop, "field 'ivDrop' and method 'click'");
    target.ivDrop = Utils.castView(view, R.id.iv_drop, "field 'ivDrop'", ImageView.class);
    ivDropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.et_feedBack_content, "field 'editContent'", EditText.class);
    target.tvFeedbackNum = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_num, "field 'tvFeedbackNum'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'editPhone'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.et_feedback_email, "field 'editEmail'", EditText.class);
    target.mFuncRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_function, "field 'mFuncRecyclerView'", RecyclerView.class);
    target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_img, "field 'mImageRecyclerView'", RecyclerView.class);
    // The submit button gets only a listener and is stored in no target field.
    view = Utils.findRequiredView(source, R.id.btn_feedabck_submit, "method 'click'");
    submitView = view;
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
    // Guards against unbinding twice, since the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivDrop = null;
    target.editContent = null;
    target.tvFeedbackNum = null;
    target.editPhone = null;
    target.editEmail = null;
    target.mFuncRecyclerView = null;
    target.mImageRecyclerView = null;

    ivDropView.setOnClickListener(null);
    ivDropView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
