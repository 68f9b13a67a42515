/*
 * Connects FeedbackDetailActivity's view fields to its inflated layout. The constructor looks up
 * each view by id in source and assigns it to the target, and unbind clears those fields again.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class FeedbackDetailActivity_ViewBinding<T extends FeedbackDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type. A layout change that drops one of these ids therefore breaks the
    // screen at bind time.
    target.tvFunc = Utils.findRequiredViewAsType(source, R.id.tv_feedback_detail_func, "field 'tvFunc'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_detail_content, "field 'tvContent'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_feedback_detail_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_feedback_detail_email, "field 'tvEmail'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_feedback_detail_reply, "field 'tvReply'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image_view, "field 'llImage'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_img, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected. target is cleared last, and that is what marks the binding as
    // already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFunc = null;
    target.tvContent = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.llReply = null;
    target.tvReply = null;
    target.llImage = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
