/*
 * Connects the views of the email compose screen to the fields of an EmailCreateActivity, and
 * sends clicks on five of those views to its click(View) method. The constructor finds each view
 * by id inside source, checks its class and assigns it to target. Each clickable view is also kept
 * in a private field so that unbind can detach its listener later. unbind reverses the whole
 * setup: it nulls every target field, clears the five listeners and then drops the target, so it
 * can run only once per binding.
 */
package com.evletix.yxtp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.widget.EmailContactEditText;
import com.evletix.yxtp.widget.EmailWebView;

public class EmailCreateActivity_ViewBinding<T extends EmailCreateActivity> implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * These five view fields hold, in constructor order, the views with ids iv_email_sent_to,
   * iv_email_copy_to, iv_email_blind_copy_to, ll_email_create_file_load_more_layout and
   * ll_email_add_file. Only unbind reads them, to remove the click listeners.
   */
  private View view2131493788;

  private View view2131493773;

  private View view2131493772;

  private View view2131494146;

  private View view2131494142;

  /**
   * Must run on the UI thread. Every lookup is required. If an id is absent from source, or its
   * view is not of the expected class, the call throws. Binding then stops partway, and the quoted
   * description names the field in the error.
   */
  @UiThread
  public EmailCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between the lookup, the cast, the save for
    // unbind and the listener setup.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_email, "field 'titleBar'", TitleBar.class);
    target.etSentTo = Utils.findRequiredViewAsType(source, R.id.et_email_sent_to, "field 'etSentTo'", EmailContactEditText.class);
    target.etCopyTo = Utils.findRequiredViewAsType(source, R.id.et_email_copy_to, "field 'etCopyTo'", EmailContactEditText.class);
    target.etBlindTo = Utils.findRequiredViewAsType(source, R.id.et_email_blind_copy_to, "field 'etBlindTo'", EmailContactEditText.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_email_title, "field 'etSubject'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_email_content, "field 'etContent'", EditText.class);
    // Clickable views are first found as a plain View and then cast. That way the same reference
    // can get a listener and be stored for unbind. The description names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.iv_email_sent_to, "field 'ivSentToChoose' and method 'click'");
    target.ivSentToChoose = Utils.castView(view, R.id.iv_email_sent_to, "field 'ivSentToChoose'", ImageView.class);
    view2131493788 = view;
    // The listener only forwards the tapped view to target.click. All five listeners call that
    // same method, so click must tell the views apart, for example by the id of the view passed
    // in. DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_copy_to, "field 'ivCopyToChoose' and method 'click'");
    target.ivCopyToChoose = Utils.castView(view, R.id.iv_email_copy_to, "field 'ivCopyToChoose'", ImageView.class);
    view2131493773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email_blind_copy_to, "field 'ivBlindToChoose' and method 'click'");
    target.ivBlindToChoose = Utils.castView(view, R.id.iv_email_blind_copy_to, "field 'ivBlindToChoose'", ImageView.class);
    view2131493772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Lookups that are not clickable only assign a target field. They get no listener and no
    // private field.
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_create_contact_search, "field 'svSearch'", NestedScrollView.class);
    target.rvSearchByEmail = Utils.findRequiredViewAsType(source, R.id.rv_create_contact_search_by_email, "field 'rvSearchByEmail'", RecyclerView.class);
    target.rvSearchByIm = Utils.findRequiredViewAsType(source, R.id.rv_create_contact_search_by_im, "field 'rvSearchByIm'", RecyclerView.class);
    target.tvOldFrom = Utils.findRequiredViewAsType(source, R.id.tv_create_email_old_from, "field 'tvOldFrom'", TextView.class);
    target.tvOldDate = Utils.findRequiredViewAsType(source, R.id.tv_create_email_old_date, "field 'tvOldDate'", TextView.class);
    target.tvOldSendTo = Utils.findRequiredViewAsType(source, R.id.tv_create_email_old_send_to, "field 'tvOldSendTo'", TextView.class);
    target.tvOldCopyTo = Utils.findRequiredViewAsType(source, R.id.tv_create_email_old_copy_to, "field 'tvOldCopyTo'", TextView.class);
    target.tvOldSubject = Utils.findRequiredViewAsType(source, R.id.tv_create_email_old_subject, "field 'tvOldSubject'", TextView.class);
    target.tvHoldView = Utils.findRequiredViewAsType(source, R.id.tv_email_create_hold_view, "field 'tvHoldView'", TextView.class);
    target.llOldLayout = Utils.findRequiredViewAsType(source, R.id.ll_email_old_layout, "field 'llOldLayout'", LinearLayout.class);
    // The view at this id must be an EmailWebView. A plain WebView declared there makes the cast
    // throw.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_email_create_content, "field 'webView'", EmailWebView.class);
    target.tvLoadMoreFile = Utils.findRequiredViewAsType(source, R.id.tv_email_create_file_load_more_text, "field 'tvLoadMoreFile'", TextView.class);
    target.ivLoadMoreFile = Utils.findRequiredViewAsType(source, R.id.iv_email_create_file_load_more_icon, "field 'ivLoadMoreFile'", ImageView.class);
    // A clickable container: the layout itself receives the tap, while tvLoadMoreFile and
    // ivLoadMoreFile above are plain bindings.
    view = Utils.findRequiredView(source, R.id.ll_email_create_file_load_more_layout, "field 'llLoadMoreFile' and method 'click'");
    target.llLoadMoreFile = Utils.castView(view, R.id.ll_email_create_file_load_more_layout, "field 'llLoadMoreFile'", LinearLayout.class);
    view2131494146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.rv_email_create_file_list, "field 'rvFileList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_email_add_file, "field 'llAddFile' and method 'click'");
    target.llAddFile = Utils.castView(view, R.id.ll_email_add_file, "field 'llAddFile'", LinearLayout.class);
    view2131494142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvAddFileCount = Utils.findRequiredViewAsType(source, R.id.tv_email_add_file_sum, "field 'tvAddFileCount'", TextView.class);
    target.llEmailFileLayout = Utils.findRequiredViewAsType(source, R.id.ll_email_file_layout, "field 'llEmailFileLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds references to these views after
    // unbinding.
    target.titleBar = null;
    target.etSentTo = null;
    target.etCopyTo = null;
    target.etBlindTo = null;
    target.etSubject = null;
    target.etContent = null;
    target.ivSentToChoose = null;
    target.ivCopyToChoose = null;
    target.ivBlindToChoose = null;
    target.svSearch = null;
    target.rvSearchByEmail = null;
    target.rvSearchByIm = null;
    target.tvOldFrom = null;
    target.tvOldDate = null;
    target.tvOldSendTo = null;
    target.tvOldCopyTo = null;
    target.tvOldSubject = null;
    target.tvHoldView = null;
    target.llOldLayout = null;
    target.webView = null;
    target.tvLoadMoreFile = null;
    target.ivLoadMoreFile = null;
    target.llLoadMoreFile = null;
    target.rvFileList = null;
    target.llAddFile = null;
    target.tvAddFileCount = null;
    target.llEmailFileLayout = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // nulled just above. Each saved reference is dropped right after its listener is cleared.
    view2131493788.setOnClickListener(null);
    view2131493788 = null;
    view2131493773.setOnClickListener(null);
    view2131493773 = null;
    view2131493772.setOnClickListener(null);
    view2131493772 = null;
    view2131494146.setOnClickListener(null);
    view2131494146 = null;
    view2131494142.setOnClickListener(null);
    view2131494142 = null;

    // Clearing target last is what the null check at the top of unbind relies on.
    this.target = null;
  }
}
