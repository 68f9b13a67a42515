/*
 * Connects the six tappable views of the folder picker to EmailFolderChooseActivity.click. The
 * constructor finds each view by id in source, attaches a debouncing listener that forwards the
 * tapped view, and keeps the view in a private field. No view is stored on the activity, so unbind
 * only detaches the six listeners and then drops the target. A second call to unbind throws.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.yxtp.R;

public class EmailFolderChooseActivity_ViewBinding<T extends EmailFolderChooseActivity> implements Unbinder {
  /**
   * Activity whose click method receives the taps. unbind sets it to null to mark the binding as
   * used up.
   */
  protected T target;

  /**
   * The six private view fields exist only so unbind can remove their listeners. Their order
   * matches the lookups in the constructor.
   */
  private View view2131494155;

  private View view2131494154;

  private View view2131494156;

  private View view2131494158;

  private View view2131493774;

  private View view2131494157;

  /**
   * Must run on the UI thread. Each lookup is required and throws if its id is absent from source,
   * so binding stops at the first missing view.
   */
  @UiThread
  public EmailFolderChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_email_folder_receive, "method 'click'");
    view2131494155 = view;
    // Every listener calls the same target.click, which tells the views apart by id. The
    // debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email_folder_draft, "method 'click'");
    view2131494154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email_folder_send, "method 'click'");
    view2131494156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email_folder_trash, "method 'click'");
    view2131494158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_create, "method 'click'");
    view2131493774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email_folder_settings, "method 'click'");
    view2131494157 = view;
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
    // The local copy is read only for the already-cleared check. There are no target fields to
    // null in this binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Listeners are removed one saved view at a time, and each reference is dropped right after.
    view2131494155.setOnClickListener(null);
    view2131494155 = null;
    view2131494154.setOnClickListener(null);
    view2131494154 = null;
    view2131494156.setOnClickListener(null);
    view2131494156 = null;
    view2131494158.setOnClickListener(null);
    view2131494158 = null;
    view2131493774.setOnClickListener(null);
    view2131493774 = null;
    view2131494157.setOnClickListener(null);
    view2131494157 = null;

    // Clearing target last makes a later unbind call fail the check above.
    this.target = null;
  }
}
