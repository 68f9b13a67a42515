/*
 * Looks up each of the eight views the group picker needs in the source view, by id, and assigns
 * them to MomentPublishSelectGroupActivity's fields. Each lookup is required, so a missing id or a
 * view of the wrong type fails at once with a message naming the field. No click listeners are
 * bound here, so unbind only nulls the fields and its own target reference.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.rongcloud.rce.kit.ui.search.SearchBarView;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class MomentPublishSelectGroupActivity_ViewBinding<T extends MomentPublishSelectGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MomentPublishSelectGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent or the view cannot be cast to the requested class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_moment_publish_select_group, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_moment_publish_select_group, "field 'recyclerView'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_moment_publish_select_group_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_moment_publish_select_group_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_moment_publish_select_group_empty, "field 'tvEmpty'", TextView.class);
    target.rlSearchEmpty = Utils.findRequiredViewAsType(source, R.id.rl_moment_publish_search_group_empty, "field 'rlSearchEmpty'", RelativeLayout.class);
    target.tvSearchEmpty = Utils.findRequiredViewAsType(source, R.id.tv_moment_publish_search_group_empty, "field 'tvSearchEmpty'", StyledTextView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar_moment_publish_select_group, "field 'searchBar'", SearchBarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a second unbind fail loudly instead of silently clearing fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;
    target.rlEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.rlSearchEmpty = null;
    target.tvSearchEmpty = null;
    target.searchBar = null;

    // Clearing target both drops the reference to the activity and marks these bindings as
    // released for the check above.
    this.target = null;
  }
}
