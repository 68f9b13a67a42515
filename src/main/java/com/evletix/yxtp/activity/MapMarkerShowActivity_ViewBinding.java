/*
 * Binds the five view fields of MapMarkerShowActivity from the inflated layout and clears them
 * again on unbind.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class MapMarkerShowActivity_ViewBinding<T extends MapMarkerShowActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception that names the field if the id is missing from the layout or
   * the view has another type, so a layout change fails at bind time and not later as a null.
   */
  @UiThread
  public MapMarkerShowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.map_title_bar, "field 'titleBar'", TitleBar.class);
    target.mapViewRl = Utils.findRequiredViewAsType(source, R.id.map_rl_view, "field 'mapViewRl'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_mapView, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.map_tv_bottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.mapViewRl = null;
    target.mMapView = null;
    target.mRecyclerView = null;
    target.tvBottom = null;

    // Dropping the target is what makes a later unbind fail the check above.
    this.target = null;
  }
}
