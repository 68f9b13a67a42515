package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

/**
 * Binds VideoPlayerActivity's views by id.
 */
public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
  protected T target;

  /**
   * Throws if iv_share_video is missing or not an ImageView; no click is wired here.
   */
  @UiThread
  public VideoPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivShareVideo = Utils.findRequiredViewAsType(source, R.id.iv_share_video, "field 'ivShareVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target is cleared only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivShareVideo = null;

    this.target = null;
  }
}
