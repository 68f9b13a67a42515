package cn.rongcloud.rce.kit.ui.oa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

/**
 * 套件里的网页：审批、应用主页、消息里的链接。地址取 Extra Const.URL，没有时取 “url”；标题跟随网页。
 */
public class RceWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is created in code and is the whole content view.
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The title bar changes only when the page has a non-empty title.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    titleBar.setTitle(view.getTitle());
                }
            }
        });
        String url = getIntent().getStringExtra(Const.URL);
        // Const.URL takes priority. "url" is read only when it is missing or empty.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        // Without any URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setRightMenuVisible(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first. The page closes only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
