/*
 * Routes a message from the extra "content" to the screen it points at. The extra is JSON holding
 * a type and a message; the message is parsed with Gson into a share, yundoc or link message.
 * Depending on the type, it then opens a light app, a web page or a document preview. Most paths
 * call finish either at once or inside the async callback. onNewIntent runs the same initData on
 * the new intent, so a reused instance handles the latest content. The progress dialog is rebuilt
 * on every initData and closed in the callbacks and again in onDestroy.
 */
package com.evletix.yxtp.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.net.yundoc.YundocEngine;
import com.google.gson.Gson;

import io.rong.message.LightLinkMessage;
import io.rong.message.ShareMessage;
import io.rong.message.YundocMessage;

import org.json.JSONObject;

/**
 * 处理轻应用相关消息处理
 */

public class MsgHandleJumperActivity extends BaseActivity {

  private String TAG = "MsgHandleJumperActivity";

  private ProgressDialog dialog;

  private Gson gson;


  @Override
  protected int initContentView() {
    // No layout id; the activity only routes and then finishes.
    return 0;
  }

  @Override
  protected void init() {
    initData();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, getIntent in initData would still return the old intent and the previous
    // content would be handled again.
    setIntent(intent);
    LogUtil.i(TAG,"MsgHandleJumperActivity onNewIntent");
    initData();
  }

  private void initData() {
    gson = new Gson();
    dialog = ProgressDialog.createDialog(getContext(), false);
    String content = getIntent().getStringExtra("content");//格式为{"type":"xxxx","message":"xxxx消息json"}
    if (TextUtils.isEmpty(content)) {
      finish();
      return;
    }

    try {
      JSONObject json = new JSONObject(content);
      String type = json.optString("type");
      // optJSONObject returns null when "message" is missing, so message.toString() throws, and
      // the catch below finishes the activity.
      JSONObject message = json.optJSONObject("message");

      if ("RCD:Share".equals(type)) {//分享类型
        //解析轻应用
        ShareMessage shareMessage = gson.fromJson(message.toString(), ShareMessage.class);
        handleShareMessgae(shareMessage);
      } else if ("RCD:yundoc".equals(type)) {
        YundocMessage yundocMessage = gson.fromJson(message.toString(), YundocMessage.class);
        openYundocMessage(yundocMessage);
      } else if ("RCPS:link".equals(type)) {//自定义链接类型
        LightLinkMessage linkMessage = gson.fromJson(message.toString(), LightLinkMessage.class);
        handleLightLinkMessgae(linkMessage);
      } else {
        LogUtil.e(TAG, "initData : no support type");
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  /**
   * 处理分享类消息的跳转
   */
  private void handleShareMessgae(ShareMessage shareMessage) {
    if (shareMessage == null) {
      finish();
      return;
    }

    try {
      // The info field is itself a JSON string; a non-empty lightAppCode wins over webLink.
      JSONObject info = new JSONObject(shareMessage.getInfo());
      String lightAppCode = info.optString("lightAppCode");
      String params = info.optString("params");
      String webLink = info.optString("webLink");
      if (!TextUtils.isEmpty(lightAppCode)) {//轻应用分享
        // finish is deferred to the callback, so the activity stays alive until the light app
        // lookup answers.
        WorkEngine.openLightAppByCode(getContext(), lightAppCode, params, new BaseCallback<LayoutRes.LightApp>() {
          @Override
          public void success(LayoutRes.LightApp lightApp) {
            finish();
          }

          @Override
          public void faild(FaildMsg faildMsg) {
            ToastUtil.showToast(getContext(), faildMsg.getMsg());
            finish();
          }
        });
      } else if (!TextUtils.isEmpty(webLink)) {
        WebActivity.startLink(getContext(), webLink, "");
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  /**
   * 处理自定义链接类消息的跳转
   */
  private void handleLightLinkMessgae(LightLinkMessage linkMessage) {
    if (linkMessage == null) {
      finish();
      return;
    }
    try {
      JSONObject info = new JSONObject(linkMessage.getInfo());
      String type = info.optString("type");
      // Here the choice comes from a "type" field inside info, not from which keys are present.
      if ("webLink".equals(type)) {//普通网页类型
        String webLink = info.optString("webLink");
        WebActivity.startMe(getContext(), true, "", webLink, "");
        finish();
      } else if ("lightApp".equals(type)) {
        String lightAppCode = info.optString("lightAppCode");
        String params = info.optString("params");
        WorkEngine.openLightAppByCode(getContext(), lightAppCode, params, new BaseCallback<LayoutRes.LightApp>() {
          @Override
          public void success(LayoutRes.LightApp lightApp) {
            finish();
          }

          @Override
          public void faild(FaildMsg faildMsg) {
            ToastUtil.showToast(getContext(), faildMsg.getMsg());
            finish();
          }
        });
      } else {
        LogUtil.e(TAG, "handleLightLinkMessgae : no support type");
        finish();
      }

    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }


  }

  private void openYundocMessage(final YundocMessage yundocMessage) {
    // Access to the yundoc light app is checked before the message itself, so an unauthorised user
    // gets the toast even for a null message.
    if (!WorkEngine.isExistLightApp(PubConstant.AppCode.yundoc)) {
      ToastUtil.showToast(getContext(), R.string.cloud_file_operation_unauthorized);
      finish();
      return;
    }

    if (yundocMessage == null) {
      finish();
      return;
    }

    final String link = yundocMessage.getLink();

    // With a link, checkData must succeed first and the URL is built locally, e.g. link "abc"
    // gives yundocUrl + "/m/#/preview/abc". Without a link, the server is asked for a preview
    // using volume and file, and its "url" field is opened only if non-empty.
    if (!TextUtils.isEmpty(link)) {
      dialog.show();
      YundocEngine.checkData(new BaseCallback() {
        @Override
        public void success(Object o) {
          dismissDialog();
          String url = PubConstant.WpsService.yundocUrl + "/m/#/preview/" + link;
          WebActivity.startForYundoc(getContext(), url, yundocMessage.getTitle());
          finish();
        }

        @Override
        public void faild(FaildMsg faildMsg) {
          dismissDialog();
          ToastUtil.showToast(getContext(), faildMsg.getMsg());
          finish();
        }
      });
    } else {
      dialog.show();
      YundocEngine.filePreview(yundocMessage.getVolume(), yundocMessage.getFile(), new BaseCallback<String>() {

        @Override
        public void success(String jsonObjectStr) {
          try {
            dismissDialog();
            JSONObject jsonObject = new JSONObject(jsonObjectStr);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
              WebActivity.startForYundoc(getContext(), url, yundocMessage.getTitle());
            }
            finish();
          } catch (Exception e) {
            e.printStackTrace();
            finish();
          }
        }

        @Override
        public void faild(FaildMsg faildMsg) {
          dismissDialog();
          ToastUtil.showToast(getContext(), faildMsg.getMsg());
          finish();
        }
      });
    }
  }

  private void dismissDialog() {
    // The guard makes repeated calls harmless, since both the callbacks and onDestroy close the
    // dialog.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes the dialog if the activity is destroyed while a yundoc request is still pending.
    dismissDialog();
  }
}
