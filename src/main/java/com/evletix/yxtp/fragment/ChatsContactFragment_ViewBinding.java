/*
 * Binds ChatsContactFragment's views with Butter Knife. The constructor looks up each required
 * view in source, assigns it to the target's fields and sends clicks on the chat title, contact
 * title and more button to target.click. unbind clears those fields and listeners and then drops
 * the target, so it can succeed only once; a second call throws IllegalStateException.
 */
package com.evletix.yxtp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class ChatsContactFragment_ViewBinding<T extends ChatsContactFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View chatTitleView;
  private View contactTitleView;
  private View moreButtonView;

  @UiThread
  public ChatsContactFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source. The quoted text names the field in
    // that error message.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.v_chats_contact_status_bar, "field 'viewStatusBar'");
    View chat = Utils.findRequiredView(source, R.id.tv_chats_contact_title_chat, "field 'tvChat' and method 'click'");
    target.tvChat = Utils.castView(chat, R.id.tv_chats_contact_title_chat, "field 'tvChat'", TextView.class);
    chatTitleView = chat;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one is handled.
    // All three views share target.click, which must tell them apart by the view it receives.
    chat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    View contact = Utils.findRequiredView(source, R.id.tv_chats_contact_title_contact, "field 'tvContact' and method 'click'");
    target.tvContact = Utils.castView(contact, R.id.tv_chats_contact_title_contact, "field 'tvContact'", TextView.class);
    contactTitleView = contact;
    contact.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.ivContactNew = Utils.findRequiredViewAsType(source, R.id.iv_chats_contact_contact_new, "field 'ivContactNew'", ImageView.class);
    target.ivChatsNew = Utils.findRequiredViewAsType(source, R.id.iv_chats_contact_chats_new, "field 'ivChatsNew'", ImageView.class);
    View more = Utils.findRequiredView(source, R.id.iv_chats_contact_more, "field 'ivMore' and method 'click'");
    target.ivMore = Utils.castView(more, R.id.iv_chats_contact_more, "field 'ivMore'", ImageView.class);
    moreButtonView = more;
    more.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.llMainTitle = Utils.findRequiredViewAsType(source, R.id.rl_chats_title, "field 'llMainTitle'",
            RelativeLayout.class);
    target.ivMainTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_chats_title_bg, "field 'ivMainTitleBg'",
            ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewStatusBar = null;
    target.tvChat = null;
    target.tvContact = null;
    target.ivContactNew = null;
    target.ivChatsNew = null;
    target.ivMore = null;
    target.llMainTitle = null;
    target.ivMainTitleBg = null;

    // Listeners are cleared so the views no longer hold references back to the target after
    // unbinding.
    chatTitleView.setOnClickListener(null);
    chatTitleView = null;
    contactTitleView.setOnClickListener(null);
    contactTitleView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;

    this.target = null;
  }

}
