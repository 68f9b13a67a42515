/*
 * Folder picker screen. Four rows each open the email list with a fixed folder key, and two other
 * views open the composer or the email settings screen.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

public class EmailFolderChooseActivity extends BaseActivity{

  public static void start(Context context) {
    Intent intent = new Intent(context, EmailFolderChooseActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int initContentView() {
    return R.layout.activity_email_folder_choose;
  }

  /**
   * Nothing to set up here. All behaviour comes from click.
   */
  @Override
  protected void init() {

  }

  /**
   * Called through the binding's debounced listeners. The isFastDoubleClick check adds a second
   * guard and returns early when it reports a repeated tap.
   */
  @OnClick({R.id.ll_email_folder_receive, R.id.ll_email_folder_draft, R.id.ll_email_folder_send
      ,R.id.iv_email_create,R.id.ll_email_folder_trash,R.id.ll_email_folder_settings})
  void click(View v) {
    if (PublicUtil.isFastDoubleClick()) {
      return;
    }

    // Each row maps to one literal folder key that is passed to EmailActivity.start unchanged. An
    // id missing from this switch does nothing.
    switch (v.getId()) {
      case R.id.ll_email_folder_receive:
        EmailActivity.start(this, "$inbox");
        break;
      case R.id.ll_email_folder_draft:
        EmailActivity.start(this, "$draft");
        break;
      case R.id.ll_email_folder_send:
        EmailActivity.start(this, "$sent");
        break;
      case R.id.ll_email_folder_trash:
        EmailActivity.start(this, "$SoftDeletions");
        break;
      case R.id.iv_email_create:
        EmailCreateActivity.start(getContext(), null, 1);
        break;
      case R.id.ll_email_folder_settings:
        EmailSettingActivity.start(getContext());
        break;
    }
  }
}
