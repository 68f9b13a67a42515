/*
 * Connects EmailActivity's views to its fields and its click handler. The constructor looks up
 * each required view by id in source and puts it in the matching target field. For seven views it
 * also installs a debouncing listener that passes the tapped view to target.click. Those seven
 * views are kept in private fields so that unbind can remove the listeners later. unbind nulls
 * every bound field, every listener and the target, so a second call throws IllegalStateException;
 * use one binding per inflated layout and unbind it once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EmailActivity_ViewBinding<T extends EmailActivity> implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null and checks it to detect a repeated
   * call.
   */
  protected T target;

  /**
   * This field and the six view fields below exist only so unbind can detach each view's click
   * listener. This one holds the search-clear icon.
   */
  private View view2131493785;

  private View view2131493774;

  private View view2131493784;

  private View view2131495830;

  private View view2131495826;

  private View view2131495827;

  private View view2131493911;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if the id is absent from source or
   * the view has the wrong type. The quoted text names the field or method that failed.
   */
  @UiThread
  public EmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_email, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_email_list, "field 'recyclerView'", RecyclerView.class);
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.sr_email_layout, "field 'srLayout'", SmartRefreshLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.rl_email_search, "field 'searchLayout'", RelativeLayout.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View. It is then
    // cast for the field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_email_search_clear, "field 'ivSearchClear' and method 'click'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_email_search_clear, "field 'ivSearchClear'", ImageView.class);
    view2131493785 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches target.click only once. All seven listeners call the same click
    // method, so it must tell views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_create, "field 'ivCreate' and method 'click'");
    target.ivCreate = Utils.castView(view, R.id.iv_email_create, "field 'ivCreate'", ImageView.class);
    view2131493774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_operate, "field 'ivOperate' and method 'click'");
    target.ivOperate = Utils.castView(view, R.id.iv_email_operate, "field 'ivOperate'", ImageView.class);
    view2131493784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_search_bt, "field 'btSearch' and method 'click'");
    target.btSearch = Utils.castView(view, R.id.tv_email_search_bt, "field 'btSearch'", TextView.class);
    view2131495830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvLoadPrompt = Utils.findRequiredViewAsType(source, R.id.tv_email_load_prompt, "field 'tvLoadPrompt'", TextView.class);
    target.llLoadPrompt = Utils.findRequiredViewAsType(source, R.id.ll_email_load_prompt, "field 'llLoadPrompt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_email_operate_left, "field 'tvOperateLeft' and method 'click'");
    target.tvOperateLeft = Utils.castView(view, R.id.tv_email_operate_left, "field 'tvOperateLeft'", TextView.class);
    view2131495826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_operate_right, "field 'tvOperateRight' and method 'click'");
    target.tvOperateRight = Utils.castView(view, R.id.tv_email_operate_right, "field 'tvOperateRight'", TextView.class);
    view2131495827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_email_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.llOperateLayout = Utils.findRequiredViewAsType(source, R.id.ll_email_operate_layout, "field 'llOperateLayout'", LinearLayout.class);
    target.tvOperateCenter = Utils.findRequiredViewAsType(source, R.id.tv_email_operate_center, "field 'tvOperateCenter'", TextView.class);
    target.tvUnreadSum = Utils.findRequiredViewAsType(source, R.id.tv_email_load_unread_sum, "field 'tvUnreadSum'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_email_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSuggestIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon_email_suggest_icon, "field 'tvSuggestIcon'", TextView.class);
    target.ivSearchMask = Utils.findRequiredViewAsType(source, R.id.iv_email_search_mask, "field 'ivSearchMask'", ImageView.class);
    // The search entrance has no field in the activity and is bound only for its click. After
    // this, unbind reaches it only through the stored reference.
    view = Utils.findRequiredView(source, R.id.iv_search_entrance, "method 'click'");
    view2131493911 = view;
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
    // A repeated unbind is refused rather than ignored, because target is cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.recyclerView = null;
    target.srLayout = null;
    target.searchLayout = null;
    target.tvSearchContent = null;
    target.ivSearchClear = null;
    target.ivCreate = null;
    target.ivOperate = null;
    target.btSearch = null;
    target.tvLoadPrompt = null;
    target.llLoadPrompt = null;
    target.tvOperateLeft = null;
    target.tvOperateRight = null;
    target.llBottomLayout = null;
    target.llOperateLayout = null;
    target.tvOperateCenter = null;
    target.tvUnreadSum = null;
    target.llNoData = null;
    target.tvSuggestIcon = null;
    target.ivSearchMask = null;

    // Removing the listeners drops the anonymous listeners, each of which captures target.
    view2131493785.setOnClickListener(null);
    view2131493785 = null;
    view2131493774.setOnClickListener(null);
    view2131493774 = null;
    view2131493784.setOnClickListener(null);
    view2131493784 = null;
    view2131495830.setOnClickListener(null);
    view2131495830 = null;
    view2131495826.setOnClickListener(null);
    view2131495826 = null;
    view2131495827.setOnClickListener(null);
    view2131495827 = null;
    view2131493911.setOnClickListener(null);
    view2131493911 = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
