/*
 * Binds the search activity's five view fields: the constructor looks each one up in the source
 * view by id as a required view of the field's type, and unbind sets them all to null and releases
 * the target. Unbinding is allowed once; a second call throws IllegalStateException.
 */
package com.evletix.yxtp.activity.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.rongcloud.rce.kit.ui.search.SearchBarView;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.NetWorkRequestView;

public class CloudFileSearchActivity_ViewBinding<T extends CloudFileSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CloudFileSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from the layout or the view
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_search, "field 'titleBar'", TitleBar.class);
    target.requestLoadingView = Utils.findRequiredViewAsType(source, R.id.view_search_request_loading, "field 'requestLoadingView'", NetWorkRequestView.class);
    target.searchBarView = Utils.findRequiredViewAsType(source, R.id.searchbar_search, "field 'searchBarView'", SearchBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cloud_file_search_space, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_search_no_result, "field 'tvNoResult'", StyledTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.requestLoadingView = null;
    target.searchBarView = null;
    target.recyclerView = null;
    target.tvNoResult = null;

    this.target = null;
  }
}
