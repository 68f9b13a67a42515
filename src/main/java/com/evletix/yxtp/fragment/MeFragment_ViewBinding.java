/*
 * Binds the seven MeFragment view fields, sends clicks on the header and detail icons to
 * MeFragment.click, and undoes this in unbind. Each view is required, so a missing id or wrong
 * type throws during construction. The two clickable views are kept in private fields so their
 * listeners can be removed. A second unbind throws because target is cleared at the end of the
 * first.
 */
package com.evletix.yxtp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

import io.rong.imkit.widget.AsyncImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  private View view2131493840;

  private View view2131493839;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llTop = Utils.findRequiredViewAsType(source, R.id.rl_personal_info_top, "field 'llTop'", RelativeLayout.class);
    // The header is both a field and a click source. It is found once as a plain View, cast for
    // the field, and given the listener on the same instance.
    view = Utils.findRequiredView(source, R.id.iv_me_header, "field 'ivHeader' and method 'click'");
    target.ivHeader = Utils.castView(view, R.id.iv_me_header, "field 'ivHeader'", AsyncImageView.class);
    view2131493840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvName'", TextView.class);
    target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_me_duty, "field 'tvDuty'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_me_email, "field 'tvEmail'", TextView.class);
    target.mHoriRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_rv_service_horizontal, "field 'mHoriRecyclerView'", RecyclerView.class);
    target.mVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.me_rv_service_vertical, "field 'mVerticalRecyclerView'", RecyclerView.class);
    // The detail icon has a listener but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_me_detail, "method 'click'");
    view2131493839 = view;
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
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTop = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvDuty = null;
    target.tvEmail = null;
    target.mHoriRecyclerView = null;
    target.mVerticalRecyclerView = null;

    // Removing the listeners drops the references to target that they capture.
    view2131493840.setOnClickListener(null);
    view2131493840 = null;
    view2131493839.setOnClickListener(null);
    view2131493839 = null;

    this.target = null;
  }
}
