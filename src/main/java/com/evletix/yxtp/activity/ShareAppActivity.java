/*
 * Shows the app version and a QR code for sharing the app. init first displays a previously saved
 * QR image from internal storage if one exists. It then always asks LogicEngine for the current
 * link, and createQrcode renders that link to the same file path on a background thread and
 * redisplays it. As a result a cached image appears at once and is replaced when the fresh one is
 * written.
 */
package com.evletix.yxtp.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.QRCodeUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.util.ImageUtil;

import java.io.File;

public class ShareAppActivity extends BaseActivity {
    private static final String TAG = "ShareAppActivity";

    @BindView(R.id.tv_share_app_version)
    TextView tvVersion;

    @BindView(R.id.iv_share_app_qrcode)
    ImageView ivQrcode;

    /**
     * A fixed path in the internal qrcode directory, built from the server appKey and a constant
     * suffix. The cache check, the renderer and showQrcode all share it.
     */
    private String qrcodeFilePath;

    @Override
    protected int initContentView() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void init() {
        tvVersion.setText("version " + PhoneUtil.getAppVersionName(getContext()));

        qrcodeFilePath = new FileUtil(getContext()).getInternalPath("qrcode") + PubConstant.Server.appKey + "_20200917.png";
        if (new File(qrcodeFilePath).exists()) {
            showQrcode();
        }
        getQrcodeUrl();
    }

    private void getQrcodeUrl() {
        final ProgressDialog progressDialog = ProgressDialog.createDialog(getContext(), false);
        progressDialog.show();
        LogicEngine.getQrcode(new BaseCallback<String>() {
            @Override
            public void success(String url) {
                progressDialog.dismiss();
                // On failure only a toast appears, and any cached image stays on screen.
                createQrcode(url);
            }

            @Override
            public void faild(FaildMsg msg) {
                progressDialog.dismiss();
                ToastUtil.showToast(getContext(), msg.getMsg());
            }
        });
    }

    /**
     * The anonymous AsyncTask holds a reference to the activity; the annotation silences the lint
     * warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private void createQrcode(String url) {
        new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // Writes a 256 by 256 image to qrcodeFilePath and reports whether it succeeded.
                // Only a true result reloads the image.
                return QRCodeUtil.createQRImage(params[0], 256, 256, null, qrcodeFilePath);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    showQrcode();
                }
            }
        }.execute(url);
    }

    private void showQrcode() {
        ImageUtil.setImage(ivQrcode, new File(qrcodeFilePath), 0);
    }
}
