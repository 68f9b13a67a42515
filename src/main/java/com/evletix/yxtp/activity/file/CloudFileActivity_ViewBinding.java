/*
 * Wires a CloudFileActivity to its layout by looking up the title bar, the two text views and the
 * arrow image by id in the source view and storing them in the activity's fields. The arrow, the
 * space row and the add button each get a debouncing listener that forwards the tapped view to the
 * activity's click method, which tells them apart by id. unbind reverses this: it clears every
 * field and listener and then the target, so a second call throws.
 */
package com.evletix.yxtp.activity.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class CloudFileActivity_ViewBinding<T extends CloudFileActivity> implements Unbinder {
  protected T target;

  private View view2131493743;

  private View view2131494116;

  private View view2131493742;

  @UiThread
  public CloudFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_cloud_file, "field 'titleBar'", TitleBar.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_company, "field 'tvCompany'", TextView.class);
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_cloud_file_work_forler, "field 'tvFolder'", TextView.class);
    // The arrow view serves both as a field and as a click source, so it is looked up once as a
    // plain View and then cast to ImageView; a failed cast reports the field by name.
    view2131493743 = Utils.findRequiredView(source, R.id.iv_cloud_file_arrow, "field 'ivArrow' and method 'click'");
    target.ivArrow = Utils.castView(view2131493743, R.id.iv_cloud_file_arrow, "field 'ivArrow'", ImageView.class);
    view2131493743.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131494116 = Utils.findRequiredView(source, R.id.ll_cloud_file_space, "method 'click'");
    view2131494116.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131493742 = Utils.findRequiredView(source, R.id.iv_cloud_file_add, "method 'click'");
    view2131493742.setOnClickListener(new DebouncingOnClickListener() {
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
    target.tvCompany = null;
    target.tvFolder = null;
    target.ivArrow = null;

    view2131493743.setOnClickListener(null);
    view2131493743 = null;
    view2131494116.setOnClickListener(null);
    view2131494116 = null;
    view2131493742.setOnClickListener(null);
    view2131493742 = null;

    this.target = null;
  }
}
