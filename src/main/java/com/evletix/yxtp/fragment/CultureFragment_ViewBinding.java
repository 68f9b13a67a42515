/*
 * Binds each annotated view field of the culture fragment to its view in the inflated layout, and
 * clears those fields again. The constructor looks up every id in the source view and fails when a
 * required view is missing or has another type. unbind nulls each field and then the target, so a
 * second unbind throws.
 */
package com.evletix.yxtp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.HomeTitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.TpWebView;

public class CultureFragment_ViewBinding<T extends CultureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CultureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_culture, "field 'webView'", TpWebView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.culture_main, "field 'main'", LinearLayout.class);
    target.initFailed = Utils.findRequiredViewAsType(source, R.id.layout_culture_init_failed, "field 'initFailed'", LinearLayout.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_culture_loading, "field 'layoutLoading'", LinearLayout.class);
    target.imageLoading = Utils.findRequiredViewAsType(source, R.id.image_culture_loading, "field 'imageLoading'", ImageView.class);
    // The cover field is a plain View, so it is looked up without a type check.
    target.vCover = Utils.findRequiredView(source, R.id.layout_culture_cover, "field 'vCover'");
    target.reload = Utils.findRequiredViewAsType(source, R.id.tv_culture_init_reload, "field 'reload'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_culture, "field 'titleBar'", HomeTitleBar.class);
    target.titleBarDefault = Utils.findRequiredViewAsType(source, R.id.title_culture_default, "field 'titleBarDefault'", HomeTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.main = null;
    target.initFailed = null;
    target.layoutLoading = null;
    target.imageLoading = null;
    target.vCover = null;
    target.reload = null;
    target.titleBar = null;
    target.titleBarDefault = null;

    // Dropping the target releases the fragment and marks these bindings as cleared.
    this.target = null;
  }
}
