/*
 * Binds the five views of the move screen to the activity's fields by resource id when
 * constructed, failing if any required view is missing or of the wrong type. unbind clears those
 * fields and the held target, so calling it twice throws IllegalStateException.
 */
package com.evletix.yxtp.activity.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.NetWorkRequestView;

public class CloudFileMoveActivity_ViewBinding<T extends CloudFileMoveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CloudFileMoveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_cloud_file_move, "field 'titleBar'", TitleBar.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_move_path, "field 'tvFilePath'", TextView.class);
    target.requestLoadingView = Utils.findRequiredViewAsType(source, R.id.view_request_loading, "field 'requestLoadingView'", NetWorkRequestView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cloud_file_move_space, "field 'recyclerView'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_move_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference being null is what marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvFilePath = null;
    target.requestLoadingView = null;
    target.recyclerView = null;
    target.tvSave = null;

  }
}
