package com.evletix.yxtp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示邮件正文的网页视图：高度随内容，页面加载完或宽度变化后重新量取内容高度
 */
public class EmailWebView extends WebView {

    private OnPageFinishedListener onPageFinishedListener;

    public EmailWebView(Context context) {
        this(context, null);
    }

    public EmailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must stay on for evaluateJavascript to read the body height.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The measurement finishes asynchronously, so the listener may run before the new
                // height is applied.
                reGetWebContentHeight();
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished(view, url);
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.onPageFinishedListener = listener;
    }

    /**
     * 按当前宽度下正文的高度重设视图高度
     */
    public void reGetWebContentHeight() {
        // The result arrives as a JSON string. scrollHeight is in CSS pixels and is scaled by
        // density, so 1200 at density 2.0 gives 2400 px. A non-numeric result is skipped.
        evaluateJavascript("document.body ? document.body.scrollHeight : 0", value -> {
            try {
                int height = (int) (Float.parseFloat(value) * getResources().getDisplayMetrics().density);
                ViewGroup.LayoutParams params = getLayoutParams();
                // A zero height from an empty body, or a view without layout params, leaves the
                // size unchanged.
                if (height > 0 && params != null) {
                    params.height = height;
                    setLayoutParams(params);
                }
            } catch (NumberFormatException e) {
                // the page gave no height
            }
        });
    }

    public interface OnPageFinishedListener {
        void onPageFinished(WebView view, String url);
    }
}
