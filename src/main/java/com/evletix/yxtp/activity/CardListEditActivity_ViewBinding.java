/*
 * Binds CardListEditActivity's five view fields for ButterKnife: the constructor looks up each id
 * in the source view and writes the result into the matching field, and unbind clears those fields
 * and the target once.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;

public class CardListEditActivity_ViewBinding<T extends CardListEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardListEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another class, so a layout mismatch shows at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_card_edit, "field 'titleBar'", TitleBar.class);
    target.mUserCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_cards_recyclerView, "field 'mUserCardRecyclerView'", RecyclerView.class);
    target.mUnUsedCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.unused_card_list, "field 'mUnUsedCardRecyclerView'", RecyclerView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.layout_cards_loading, "field 'llLoading'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_cards_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views after unbinding.
    target.titleBar = null;
    target.mUserCardRecyclerView = null;
    target.mUnUsedCardRecyclerView = null;
    target.llLoading = null;
    target.ivLoading = null;

    this.target = null;
  }
}
