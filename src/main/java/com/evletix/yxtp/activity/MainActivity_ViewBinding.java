/*
 * Fills a MainActivity's tab and vContent fields from views inside the given root view, and sets
 * them back to null on unbind, which can run only once per binding because it also drops the
 * stored target.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.CommonTabLayout;
import com.evletix.yxtp.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the layout lacks either id.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_mian_select, "field 'tab'", CommonTabLayout.class);
    target.vContent = Utils.findRequiredView(source, R.id.fl_main_fragement, "field 'vContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.vContent = null;

    this.target = null;
  }
}
