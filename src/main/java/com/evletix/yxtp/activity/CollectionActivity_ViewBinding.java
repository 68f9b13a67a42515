/*
 * Binds CollectionActivity's seven view fields for ButterKnife: the constructor finds each id in
 * the source view and assigns the matching field, and unbind sets them all back to null and
 * forgets the target.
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

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // viewContainer is a plain View field, so findRequiredView is used with no type check; a
    // missing id still throws.
    target.viewContainer = Utils.findRequiredView(source, R.id.view_collletion_container, "field 'viewContainer'");
    // The typed lookups also throw when the view at an id has another class, and the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collection_list, "field 'recyclerView'", RecyclerView.class);
    target.llConfirmLayout = Utils.findRequiredViewAsType(source, R.id.ll_collection_select_confirm_layout, "field 'llConfirmLayout'", LinearLayout.class);
    target.tvSelectLimit = Utils.findRequiredViewAsType(source, R.id.tv_collection_select_limit, "field 'tvSelectLimit'", TextView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_collection_select_count, "field 'tvSelectCount'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_collection_select_confirm, "field 'tvConfirm'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_collection_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views after unbinding.
    target.viewContainer = null;
    target.recyclerView = null;
    target.llConfirmLayout = null;
    target.tvSelectLimit = null;
    target.tvSelectCount = null;
    target.tvConfirm = null;
    target.llNoData = null;

    // Clearing target marks these bindings as released, which the null check above relies on.
    this.target = null;
  }
}
