/*
 * Resolves a preview URL for a file, hands it to WebActivity, and finishes itself on every path.
 * It reads the file's URL, name and type from the data URI's query parameters, or from intent
 * extras when there is no URI. It normalises the URL, then asks FileEngine for the preview address
 * under a non-cancelable progress dialog.
 */
package com.evletix.yxtp.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.FileEngine;

public class WebPreviewActivity extends BaseActivity {

    private String originalUrl;
    private String name;
    private String type;

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init() {
        loadPreviewUrl();
    }

    private void loadPreviewUrl() {
        final ProgressDialog progressDialog = ProgressDialog.createDialog(this, false);
        progressDialog.show();
        Uri uri = getIntent().getData();
        // When a data URI is present its query parameters win, and the extras are ignored.
        if (uri != null) {
            originalUrl = uri.getQueryParameter("originalUrl");
            name = uri.getQueryParameter("name");
            type = uri.getQueryParameter("type");
        } else {
            originalUrl = getIntent().getStringExtra("originalUrl");
            name = getIntent().getStringExtra("name");
            type = getIntent().getStringExtra("type");
        }

        // A null or empty URL shows a toast, closes the dialog and finishes; the return prevents
        // the request from being sent.
        if (TextUtils.isEmpty(originalUrl)) {
            ToastUtil.showToast(getContext(), R.string.web_preview_file_fail);
            progressDialog.dismiss();
            finish();
            return;
        }

        // Collapses repeated slashes after the first "rcx_file/". For example,
        // ".../rcx_file///a.doc" becomes ".../rcx_file/a.doc".
        originalUrl = originalUrl.replaceFirst("rcx_file/+", "rcx_file/");
        // A plain text replacement: every occurrence of the configured IM media server string is
        // swapped for the intranet one.
        originalUrl = originalUrl.replace(ConfigUtil.get("im_media_server"), ConfigUtil.get("intranet_media_server"));
        FileEngine.getPreviewUrl(this, "IM", originalUrl, name, type, null, new BaseCallback<String>() {
            @Override
            public void success(String data) {
                WebActivity.startFormOpenFile(WebPreviewActivity.this, data, name, type, true, originalUrl, "");
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void faild(FaildMsg msg) {
                // A failure with code 204 finishes silently; any other code shows its message
                // first.
                if (204 != msg.getCode()) {
                    ToastUtil.showToast(getContext(), msg.getMsg());
                }
                progressDialog.dismiss();
                finish();
            }
        });
    }
}
