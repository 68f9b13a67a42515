/*
 * Binds six views from a source view into WebActivity's fields when constructed. unbind nulls
 * those fields and drops the target reference, so it can run only once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.TpWebView;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the quoted field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_web, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", TpWebView.class);
    target.llReportWarn = Utils.findRequiredView(source, R.id.ll_url_report_warn, "field 'llReportWarn'");
    target.tvReportText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvReportText'", TextView.class);
    target.ivReportWarn = Utils.findRequiredViewAsType(source, R.id.iv_url_report_warn, "field 'ivReportWarn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.progressBar = null;
    target.webView = null;
    target.llReportWarn = null;
    target.tvReportText = null;
    target.ivReportWarn = null;

    this.target = null;
  }
}
