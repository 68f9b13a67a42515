/*
 * Binds the capture activity's view fields from a layout view and clears them again through Butter
 * Knife's Unbinder contract. The constructor looks up nine views by id and assigns them straight
 * into the target's fields. Those fields must be accessible from this package. unbind nulls the
 * same nine fields and then drops the stored target, so the binding can be released only once.
 */
package com.evletix.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.gallery.widget.MCameraView;

public class PictureCaptureActivity_ViewBinding<T extends PictureCaptureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureCaptureActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source view or the found view
    // cannot be cast to the given class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_capture, "field 'titleBar'", TitleBar.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView_capture, "field 'mCameraView'", MCameraView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_capture_top_tip, "field 'tvTopTip'", TextView.class);
    target.tvCenterTip = Utils.findRequiredViewAsType(source, R.id.tv_capture_center_hori_tip, "field 'tvCenterTip'", TextView.class);
    // This one field is bound as a plain View, so no type check is applied to it.
    target.vCaptureNum = Utils.findRequiredView(source, R.id.view_capture_num, "field 'vCaptureNum'");
    target.ivCapturePhoto = Utils.findRequiredViewAsType(source, R.id.iv_capture_photo, "field 'ivCapturePhoto'", ImageView.class);
    target.tvCaptureNum = Utils.findRequiredViewAsType(source, R.id.tv_capture_num, "field 'tvCaptureNum'", TextView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_capture_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because the target reference is cleared at the end of this method, a second call fails here
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mCameraView = null;
    target.tvTopTip = null;
    target.tvCenterTip = null;
    target.vCaptureNum = null;
    target.ivCapturePhoto = null;
    target.tvCaptureNum = null;
    target.ivCapture = null;
    target.tvNext = null;

    this.target = null;
  }
}
