/*
 * Binds six views of the photo list screen into a PhotoEditListActivity's fields and sends clicks
 * on its delete and edit buttons to the activity's click(View) method. unbind reverses this once:
 * it clears the fields, detaches the two listeners, then drops the target, and any second call
 * throws. Every lookup is required, so a layout missing one of the ids fails as soon as the
 * binding is built.
 */
package com.evletix.yxtp.photoedit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.SimpleViewPager;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.photoedit.R;

public class PhotoEditListActivity_ViewBinding<T extends PhotoEditListActivity> implements Unbinder {
  protected T target;

  /**
   * This and viewEdit keep the clickable views reachable for unbind after the target's own fields
   * are nulled.
   */
  private View viewDelete;

  private View viewEdit;

  @UiThread
  public PhotoEditListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_edit_image_list, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_edit_image_list, "field 'viewPager'", SimpleViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_edit_image_list, "field 'recyclerView'", RecyclerView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom_edit_image_list_menu, "field 'viewBottom'");
    // A single lookup serves both the tvDelete field and the listener. Both listeners forward to
    // the same click, which tells the buttons apart by id after its own 500 ms guard.
    view = Utils.findRequiredView(source, R.id.tv_edit_image_list_delete, "field 'tvDelete' and method 'click'");
    target.tvDelete = Utils.castView(view, R.id.tv_edit_image_list_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_image_list_edit, "field 'tvEdit' and method 'click'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit_image_list_edit, "field 'tvEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.viewBottom = null;
    target.tvDelete = null;
    target.tvEdit = null;
    // The listeners capture target, so detaching them keeps the views from holding the activity
    // after unbind.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    this.target = null;
  }
}
