/*
 * Binds the views of a WorkEditActivity layout into the activity's fields and routes taps on the
 * reload view to the activity's click method. The constructor looks up each view by id in the
 * given source view and assigns it to the target. unbind later clears those fields and the
 * listener, so it must run after construction and only once, since a second call finds no target
 * and throws.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class WorkEditActivity_ViewBinding<T extends WorkEditActivity> implements Unbinder {
  protected T target;

  private View view2131495797;

  @UiThread
  public WorkEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_work, "field 'titleBar'", TitleBar.class);
    target.vEditCover = Utils.findRequiredView(source, R.id.layout_edit_cover, "field 'vEditCover'");
    target.ivEditLoading = Utils.findRequiredViewAsType(source, R.id.iv_edit_loading, "field 'ivEditLoading'", ImageView.class);
    target.vEditFaild = Utils.findRequiredView(source, R.id.layout_edit_init_faild, "field 'vEditFaild'");
    target.rvCommom = Utils.findRequiredViewAsType(source, R.id.rv_work_edit_commom, "field 'rvCommom'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_work_edit, "field 'recyclerView'", RecyclerView.class);
    // Only the reload view is kept in a field, because unbind needs it to remove its click
    // listener; the other views stay reachable through the target.
    view2131495797 = Utils.findRequiredView(source, R.id.tv_edit_init_reload, "method 'click'");
    view2131495797.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.vEditCover = null;
    target.ivEditLoading = null;
    target.vEditFaild = null;
    target.rvCommom = null;
    target.recyclerView = null;

    view2131495797.setOnClickListener(null);
    view2131495797 = null;

    this.target = null;
  }
}
