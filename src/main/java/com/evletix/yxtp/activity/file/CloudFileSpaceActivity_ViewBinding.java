package com.evletix.yxtp.activity.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.widget.NetWorkRequestView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import me.grantland.widget.AutofitTextView;

/**
 * Binds CloudFileSpaceActivity's views by id and sends the clicks of its buttons to the annotated methods.
 */
public class CloudFileSpaceActivity_ViewBinding<T extends CloudFileSpaceActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry a listener are kept here so unbind can detach it, because each listener
   * captures target.
   */
  private View viewIvCloudFileSpaceMenu;

  private View viewTvFileTypeAll;

  private View viewTvFileTypeFile;

  private View viewTvFileTypeFolder;

  private View viewTvCloudBottomMenuCancel;

  private View viewTvCloudBottomMenuSelect;

  private View viewTvCloudBottomMenuDelete;

  private View viewTvCloudBottomMenuMove;

  /**
   * Every id is required. A missing one throws partway through binding, and the fields and
   * listeners set before it stay set.
   */
  @UiThread
  public CloudFileSpaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view so that it can be cast into the field and also stored for
    // unbind.
    View view;
    // bottomMenu, vEmptySpace, viewSearch, viewRadioGroup and viewRoot are bound as plain View, so
    // any view type fits.
    target.bottomMenu = Utils.findRequiredView(source, R.id.bottom_menu, "field 'bottomMenu'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_space_file_list, "field 'recyclerView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.sr_cloud_file_space, "field 'srLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar_my_yundoc, "field 'titleBar'", TitleBar.class);
    target.vEmptySpace = Utils.findRequiredView(source, R.id.view_space_empty, "field 'vEmptySpace'");
    target.viewSearch = Utils.findRequiredView(source, R.id.view_cloud_space_search, "field 'viewSearch'");
    target.viewRadioGroup = Utils.findRequiredView(source, R.id.rg_cloud_file_space, "field 'viewRadioGroup'");
    target.requestLoadingView = Utils.findRequiredViewAsType(source, R.id.view_network_loading, "field 'requestLoadingView'", NetWorkRequestView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_cloud_space_root, "field 'viewRoot'");
    view = Utils.findRequiredView(source, R.id.iv_cloud_file_space_menu, "field 'ivMore' and method 'click'");
    target.ivMore = Utils.castView(view, R.id.iv_cloud_file_space_menu, "field 'ivMore'", ImageView.class);
    viewIvCloudFileSpaceMenu = view;
    // All eight clickable views go to the same target.click, which has to tell them apart by the
    // view passed in. The debouncing listener drops a repeated click that arrives before the
    // previous one finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_type_all, "field 'tvTypeAll' and method 'click'");
    target.tvTypeAll = Utils.castView(view, R.id.tv_file_type_all, "field 'tvTypeAll'", TextView.class);
    viewTvFileTypeAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_type_file, "field 'tvTypeFile' and method 'click'");
    target.tvTypeFile = Utils.castView(view, R.id.tv_file_type_file, "field 'tvTypeFile'", TextView.class);
    viewTvFileTypeFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file_type_folder, "field 'tvTypeFolder' and method 'click'");
    target.tvTypeFolder = Utils.castView(view, R.id.tv_file_type_folder, "field 'tvTypeFolder'", TextView.class);
    viewTvFileTypeFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The cancel button has only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_cloud_bottom_menu_cancel, "method 'click'");
    viewTvCloudBottomMenuCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_bottom_menu_select, "field 'tvSelect' and method 'click'");
    // tvSelect must be an AutofitTextView, unlike the other bottom-menu items.
    target.tvSelect = Utils.castView(view, R.id.tv_cloud_bottom_menu_select, "field 'tvSelect'", AutofitTextView.class);
    viewTvCloudBottomMenuSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_bottom_menu_delete, "field 'tvDelete' and method 'click'");
    target.tvDelete = Utils.castView(view, R.id.tv_cloud_bottom_menu_delete, "field 'tvDelete'", TextView.class);
    viewTvCloudBottomMenuDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_bottom_menu_move, "field 'tvMove' and method 'click'");
    target.tvMove = Utils.castView(view, R.id.tv_cloud_bottom_menu_move, "field 'tvMove'", TextView.class);
    viewTvCloudBottomMenuMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The fields are cleared first, then the listeners are removed, then target. Clearing target
    // last makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.bottomMenu = null;
    target.recyclerView = null;
    target.srLayout = null;
    target.titleBar = null;
    target.tvSelect = null;
    target.tvDelete = null;
    target.tvMove = null;
    target.ivMore = null;
    target.vEmptySpace = null;
    target.viewSearch = null;
    target.viewRadioGroup = null;
    target.tvTypeAll = null;
    target.tvTypeFile = null;
    target.tvTypeFolder = null;
    target.requestLoadingView = null;
    target.viewRoot = null;

    // Removing the listener drops the anonymous class's reference to target, so a view that
    // outlives the activity cannot keep it or call click on it.
    viewIvCloudFileSpaceMenu.setOnClickListener(null);
    viewIvCloudFileSpaceMenu = null;

    viewTvFileTypeAll.setOnClickListener(null);
    viewTvFileTypeAll = null;

    viewTvFileTypeFile.setOnClickListener(null);
    viewTvFileTypeFile = null;

    viewTvFileTypeFolder.setOnClickListener(null);
    viewTvFileTypeFolder = null;

    viewTvCloudBottomMenuCancel.setOnClickListener(null);
    viewTvCloudBottomMenuCancel = null;

    viewTvCloudBottomMenuSelect.setOnClickListener(null);
    viewTvCloudBottomMenuSelect = null;

    viewTvCloudBottomMenuDelete.setOnClickListener(null);
    viewTvCloudBottomMenuDelete = null;

    viewTvCloudBottomMenuMove.setOnClickListener(null);
    viewTvCloudBottomMenuMove = null;

    this.target = null;
  }
}
