/*
 * Binds the views of the photo edit screen into a PhotoEditActivity's fields and sends clicks on
 * six of them to the activity's single click(View) method; unbind reverses all of it. The
 * constructor looks up every view by id under source and fails at once if any is missing or has
 * the wrong type, so the layout must contain all ten ids. The six clickable views are also kept in
 * private fields, because unbind clears the activity's fields before it detaches the listeners.
 * unbind may run only once per binding: it nulls target last, and a second call throws.
 */
package com.evletix.yxtp.photoedit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.photoedit.R;
import com.evletix.yxtp.photoedit.widget.EditPhotoTextView;
import com.evletix.yxtp.photoedit.widget.cropview.CropImageView;

public class PhotoEditActivity_ViewBinding<T extends PhotoEditActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * This and the five fields below hold the views that got click listeners, so unbind can still
   * reach them after it has nulled the matching target fields.
   */
  private View viewComplete;

  private View viewReset;

  private View viewSetContrast;

  private View viewSetLight;

  private View viewCrop;

  private View viewRotate;

  @UiThread
  public PhotoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_edit_image, "field 'titleBar'", TitleBar.class);
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.iv_crop_edit, "field 'mCropView'", CropImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_edit, "field 'seekBar'", SeekBar.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom_edit_image_menu, "field 'viewBottom'");
    // The view is looked up once and then cast, so the same instance serves both the tvReset field
    // and the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_edit_image_reset, "field 'tvReset' and method 'click'");
    target.tvReset = Utils.castView(view, R.id.tv_edit_image_reset, "field 'tvReset'", TextView.class);
    viewReset = view;
    // Each listener captures the final target. All six forward to the same target.click, which has
    // to tell the views apart by their ids; the debouncing base class filters rapid repeat taps
    // before doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_image_complete, "field 'tvComplete' and method 'click'");
    target.tvComplete = Utils.castView(view, R.id.tv_edit_image_complete, "field 'tvComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_image_crop, "field 'vCrop' and method 'click'");
    target.vCrop = Utils.castView(view, R.id.v_edit_image_crop, "field 'vCrop'", EditPhotoTextView.class);
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_image_rotate, "field 'vRotate' and method 'click'");
    target.vRotate = Utils.castView(view, R.id.v_edit_image_rotate, "field 'vRotate'", EditPhotoTextView.class);
    viewRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_image_set_light, "field 'vSetLight' and method 'click'");
    target.vSetLight = Utils.castView(view, R.id.v_edit_image_set_light, "field 'vSetLight'", EditPhotoTextView.class);
    viewSetLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_edit_image_set_contrast, "field 'vSetContrast' and method 'click'");
    target.vSetContrast = Utils.castView(view, R.id.v_edit_image_set_contrast, "field 'vSetContrast'", EditPhotoTextView.class);
    viewSetContrast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Nulls every bound field on the activity, then detaches and drops each listener view, then
   * clears target. Calling it after the bindings are cleared throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mCropView = null;
    target.seekBar = null;
    target.viewBottom = null;
    target.tvReset = null;
    target.tvComplete = null;
    target.vCrop = null;
    target.vRotate = null;
    target.vSetLight = null;
    target.vSetContrast = null;
    // The anonymous listeners hold a reference to target, so removing them stops the views from
    // keeping the activity reachable after unbind.
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewRotate.setOnClickListener(null);
    viewRotate = null;
    viewSetLight.setOnClickListener(null);
    viewSetLight = null;
    viewSetContrast.setOnClickListener(null);
    viewSetContrast = null;
    // Cleared last so that the null check at the top rejects any further call.
    this.target = null;
  }
}
