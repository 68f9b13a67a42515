/*
 * Binds the views of a file preview screen to fields of a FilePreviewActivity and clears them
 * again. The constructor looks each view up by id under the given source view and stores it in the
 * target. unbind nulls the same fields and drops the target, so it can succeed only once per
 * binding.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.SimpleRoundProgress;
import com.github.barteksc.pdfviewer.PDFView;

public class FilePreviewActivity_ViewBinding<T extends FilePreviewActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FilePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing under source
    // or the view has another type, so a layout change fails at bind time rather than as a later
    // null.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.view_preview_root, "field 'rootView'", ViewGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_file_preview, "field 'titleBar'", TitleBar.class);
    // llProgressBar and vWater are kept as plain View, so no cast is made for them.
    target.llProgressBar = Utils.findRequiredView(source, R.id.ll_progress_bar, "field 'llProgressBar'");
    target.mTvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'mTvPercentage'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", SimpleRoundProgress.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_open_default_layout, "field 'llDefault'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvName'", TextView.class);
    target.vWater = Utils.findRequiredView(source, R.id.v_water, "field 'vWater'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected here instead of silently nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.titleBar = null;
    target.llProgressBar = null;
    target.mTvPercentage = null;
    target.mProgress = null;
    target.mPdfView = null;
    target.llDefault = null;
    target.ivIcon = null;
    target.tvName = null;
    target.vWater = null;

    // Clearing the target last is what makes the null check above catch any later call.
    this.target = null;
  }
}
