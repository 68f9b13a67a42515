/*
 * Connects EmailSearchActivity's annotated view fields and its click method to views found inside
 * a source view, and undoes that on unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. The five clickable views each get a
 * DebouncingOnClickListener that forwards to target.click and are kept in fields so unbind can
 * detach them. unbind clears the target's view fields, removes the listeners and drops the target.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.SearchBarView;

public class EmailSearchActivity_ViewBinding<T extends EmailSearchActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks bindings that are already
   * cleared.
   */
  protected T target;

  /**
   * Each of the five clickable views is held only so unbind can remove its listener later.
   */
  private View contentClickView;

  private View cancelClickView;

  private View unreadClickView;

  private View vipClickView;

  private View receiverClickView;

  @UiThread
  public EmailSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.sb_email_search, "field 'search'", SearchBarView.class);
    // The cancel and content views are both fields and click sources, so each is found once with
    // findRequiredView and then cast with castView. The description strings name the field and
    // method for the error raised when a view is missing.
    view = Utils.findRequiredView(source, R.id.tv_email_search_cancel, "field 'tvSearchCancel' and method 'click'");
    target.tvSearchCancel = Utils.castView(view, R.id.tv_email_search_cancel, "field 'tvSearchCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.svSearchResult = Utils.findRequiredViewAsType(source, R.id.sv_email_search_result, "field 'svSearchResult'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_email_search_content_layout, "field 'llSearchContentLayout' and method 'click'");
    target.llSearchContentLayout = Utils.castView(view, R.id.ll_email_search_content_layout, "field 'llSearchContentLayout'", RelativeLayout.class);
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_email_search_content, "field 'tvSearchContent'", TextView.class);
    target.rvSearchContactResult = Utils.findRequiredViewAsType(source, R.id.rv_email_search_contact_result, "field 'rvSearchContactResult'", RecyclerView.class);
    target.rvSearchThemeResult = Utils.findRequiredViewAsType(source, R.id.rv_email_search_theme_result, "field 'rvSearchThemeResult'", RecyclerView.class);
    target.llSearchItem = Utils.findRequiredViewAsType(source, R.id.ll_email_search_item, "field 'llSearchItem'", LinearLayout.class);
    target.tvSuggestIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon_email_suggest_icon, "field 'tvSuggestIcon'", TextView.class);
    // The unread, vip and receiver rows have no field on the target; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.rl_email_search_unread, "method 'click'");
    unreadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email_search_vip, "method 'click'");
    vipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email_search_receiver, "method 'click'");
    receiverClickView = view;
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
    // This guard makes unbind one-shot: a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.search = null;
    target.tvSearchCancel = null;
    target.svSearchResult = null;
    target.llSearchContentLayout = null;
    target.tvSearchContent = null;
    target.rvSearchContactResult = null;
    target.rvSearchThemeResult = null;
    target.llSearchItem = null;
    target.tvSuggestIcon = null;

    // Listeners are removed through the held views rather than the target's fields, because the
    // three suggest rows have no target field.
    contentClickView.setOnClickListener(null);
    contentClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    unreadClickView.setOnClickListener(null);
    unreadClickView = null;
    vipClickView.setOnClickListener(null);
    vipClickView = null;
    receiverClickView.setOnClickListener(null);
    receiverClickView = null;

    this.target = null;
  }
}
