/*
 * Shows in a TextView the single string passed through the Intent's content extra, and start
 * builds that Intent.
 */
package com.evletix.qrcode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.evletix.base.ui.activity.BaseActivity;

public class QrCodeDetailActivity extends BaseActivity {

    private static final String TAG = "QrCodeDetailActivity";

    private String content;
    private TextView tvContent;

    /**
     * Uses the plain key content, the same key init reads back.
     */
    public static void start(Context context, String content) {
        Intent starter = new Intent(context, QrCodeDetailActivity.class);
        starter.putExtra("content", content);
        context.startActivity(starter);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_qrcode_detail;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing Intent or extra leaves content null, which is shown as an empty string.
            content = intent.getStringExtra("content");
        }
        tvContent = findViewById(R.id.tv_qrcode_content);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
    }
}
