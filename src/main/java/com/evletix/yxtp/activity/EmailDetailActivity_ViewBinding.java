/*
 * Connects the views of the email detail screen to the fields of an EmailDetailActivity, and sends
 * clicks on seven views to its single click(View) method. The constructor finds each view by id
 * inside source, checks its class and assigns it to target. Each clickable view is also kept in a
 * private field so that unbind can detach its listener. Three of the clickable views have no
 * target field and are reachable only through those private fields. unbind nulls the target
 * fields, clears all seven listeners and then the target, so it works once per binding.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
import com.evletix.yxtp.widget.EmailWebView;

public class EmailDetailActivity_ViewBinding<T extends EmailDetailActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a second unbind call detects that and
   * throws.
   */
  protected T target;

  /**
   * These seven fields hold, in constructor order, the views with ids
   * tv_email_detail_contacts_show, ll_email_detail_load_more,
   * ll_email_detail_file_load_more_layout, tv_email_head_click, tv_email_detail_load_more,
   * iv_email_detail_delete and iv_email_detail_operate. Only unbind reads them.
   */
  private View view2131495806;

  private View view2131494151;

  private View view2131494149;

  private View view2131495819;

  private View view2131495812;

  private View view2131493776;

  private View view2131493779;

  /**
   * Must run on the UI thread. Every lookup is required, so a missing id or a view of the wrong
   * class throws. Binding then stops partway, and the quoted description appears in the error.
   */
  @UiThread
  public EmailDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_email_detail, "field 'titleBar'", TitleBar.class);
    target.svDetail = Utils.findRequiredViewAsType(source, R.id.sv_email_detail, "field 'svDetail'", NestedScrollView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_from, "field 'tvFrom'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_email_detail_content, "field 'webView'", EmailWebView.class);
    // A clickable view is found as a plain View, cast into the target field, saved for unbind and
    // given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.tv_email_detail_contacts_show, "field 'tvContactShow' and method 'click'");
    target.tvContactShow = Utils.castView(view, R.id.tv_email_detail_contacts_show, "field 'tvContactShow'", TextView.class);
    view2131495806 = view;
    // Every listener in this constructor forwards the tapped view to the same target.click. That
    // method must branch on the view, for example by its id. The debouncing listener drops a tap
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSendTo = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_sent_to, "field 'tvSendTo'", TextView.class);
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.rv_email_detail_file_list, "field 'rvFileList'", RecyclerView.class);
    // Both the container here and the separate tv_email_detail_load_more text below are clickable,
    // and both lead to the same click method.
    view = Utils.findRequiredView(source, R.id.ll_email_detail_load_more, "field 'llLoadMore' and method 'click'");
    target.llLoadMore = Utils.castView(view, R.id.ll_email_detail_load_more, "field 'llLoadMore'", LinearLayout.class);
    view2131494151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivLoadMoreIcon = Utils.findRequiredViewAsType(source, R.id.iv_email_detail_load_more_icon, "field 'ivLoadMoreIcon'", ImageView.class);
    target.tvFromHint = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_from_hint, "field 'tvFromHint'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_copy, "field 'tvCopy'", TextView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_email_detail_copy, "field 'llCopy'", LinearLayout.class);
    target.llSentTo = Utils.findRequiredViewAsType(source, R.id.ll_email_detail_sent_to, "field 'llSentTo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_email_detail_file_load_more_layout, "field 'llLoadMoreFile' and method 'click'");
    target.llLoadMoreFile = Utils.castView(view, R.id.ll_email_detail_file_load_more_layout, "field 'llLoadMoreFile'", LinearLayout.class);
    view2131494149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvLoadMoreFile = Utils.findRequiredViewAsType(source, R.id.tv_email_detail_file_load_more_text, "field 'tvLoadMoreFile'", TextView.class);
    target.ivLoadMoreFile = Utils.findRequiredViewAsType(source, R.id.iv_email_detail_file_load_more_icon, "field 'ivLoadMoreFile'", ImageView.class);
    // The id for ivLoading, iv_refresh_loading, has no email_detail prefix. Because the lookup is
    // required, that id must still be present in this screen's view tree.
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_email_detail_loading, "field 'rlLoading'", RelativeLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_refresh_loading, "field 'ivLoading'", ImageView.class);
    // wvHolder and webView are looked up by separate ids and bound independently, each checked
    // against its own class.
    target.wvHolder = Utils.findRequiredViewAsType(source, R.id.rl_email_detail_wv_holder, "field 'wvHolder'", RelativeLayout.class);
    target.llMeetingInfo = Utils.findRequiredViewAsType(source, R.id.ll_email_meeting_info, "field 'llMeetingInfo'", LinearLayout.class);
    target.tvMeetingPlace = Utils.findRequiredViewAsType(source, R.id.tv_email_meeting_place, "field 'tvMeetingPlace'", TextView.class);
    target.tvMeetingTime = Utils.findRequiredViewAsType(source, R.id.tv_email_meeting_time, "field 'tvMeetingTime'", TextView.class);
    target.tvMeetingTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_meeting_title, "field 'tvMeetingTitle'", TextView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_email_detail_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.tvFileTotal = Utils.findRequiredViewAsType(source, R.id.tv_email_file_total, "field 'tvFileTotal'", TextView.class);
    target.ivFileExistIcon = Utils.findRequiredViewAsType(source, R.id.iv_email_file_exist_icon, "field 'ivFileExistIcon'", ImageView.class);
    target.ivReplyState = Utils.findRequiredViewAsType(source, R.id.iv_icon_email_reply_state, "field 'ivReplyState'", ImageView.class);
    target.rlHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_email_head_layout, "field 'rlHeadLayout'", RelativeLayout.class);
    // The last field binding with a listener. Everything after this attaches a listener without
    // assigning a field.
    view = Utils.findRequiredView(source, R.id.tv_email_head_click, "field 'tvHeadClick' and method 'click'");
    target.tvHeadClick = Utils.castView(view, R.id.tv_email_head_click, "field 'tvHeadClick'", TextView.class);
    view2131495819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view and the next two are bound for clicks only. No target field receives them, so the
    // private field is the only reference unbind can use to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_email_detail_load_more, "method 'click'");
    view2131495812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_detail_delete, "method 'click'");
    view2131493776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_detail_operate, "method 'click'");
    view2131493779 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled in the order they were bound. The three click-only views have no field
    // here to clear.
    target.titleBar = null;
    target.svDetail = null;
    target.tvFrom = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.webView = null;
    target.tvContactShow = null;
    target.tvSendTo = null;
    target.rvFileList = null;
    target.llLoadMore = null;
    target.ivLoadMoreIcon = null;
    target.tvFromHint = null;
    target.tvCopy = null;
    target.llCopy = null;
    target.llSentTo = null;
    target.llLoadMoreFile = null;
    target.tvLoadMoreFile = null;
    target.ivLoadMoreFile = null;
    target.rlLoading = null;
    target.ivLoading = null;
    target.wvHolder = null;
    target.llMeetingInfo = null;
    target.tvMeetingPlace = null;
    target.tvMeetingTime = null;
    target.tvMeetingTitle = null;
    target.llBottomLayout = null;
    target.tvFileTotal = null;
    target.ivFileExistIcon = null;
    target.ivReplyState = null;
    target.rlHeadLayout = null;
    target.tvHeadClick = null;

    // All seven listeners are cleared through the saved views, including the three that have no
    // target field, and each saved reference is then dropped.
    view2131495806.setOnClickListener(null);
    view2131495806 = null;
    view2131494151.setOnClickListener(null);
    view2131494151 = null;
    view2131494149.setOnClickListener(null);
    view2131494149 = null;
    view2131495819.setOnClickListener(null);
    view2131495819 = null;
    view2131495812.setOnClickListener(null);
    view2131495812 = null;
    view2131493776.setOnClickListener(null);
    view2131493776 = null;
    view2131493779.setOnClickListener(null);
    view2131493779 = null;

    // Clearing target last is what the null check at the top of unbind relies on.
    this.target = null;
  }
}
