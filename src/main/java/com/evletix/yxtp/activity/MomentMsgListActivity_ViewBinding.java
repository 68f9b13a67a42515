package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.base.ui.widget.TitleBar;

/**
 * Binds MomentMsgListActivity's views by id.
 */
public class MomentMsgListActivity_ViewBinding<T extends MomentMsgListActivity> implements Unbinder {
  protected T target;

  /**
   * These ids belong to this screen's own layout; a missing id or a wrong view type throws while
   * binding.
   */
  @UiThread
  public MomentMsgListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_moment_msg_list, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_moment_msg_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since this.target is set to null only after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
