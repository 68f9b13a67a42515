/*
 * Extends WebView so that it configures its settings, serves every intercepted request from a
 * URL-keyed disk cache with expiry times, and passes page, title, progress and full-screen events
 * on to optional listeners. Native-to-page calls go through call(), which turns a function name
 * and JSON argument into a script and posts it to the main thread. EventBus notify events are
 * mapped to page function names by H5ApiEngine before being sent the same way. Each constructor
 * runs init(), which registers the view with EventBus. destroy() unregisters it, so each instance
 * must be destroyed to be released.
 */
package com.evletix.yxtp.widget;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.yxtp.db.manager.FileManager;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.entity.FileCacheEntity;
import com.evletix.yxtp.event.WebEvent;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.tpuri.TpUriManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Reader;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

import retrofit2.Response;

public class NtWebView extends WebView implements H5ApiEngine.WebCall {

    private static final String TAG = "Web";
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /**
     * 4097 is 0x1001, so this code and OPEN_GPS_CODE (0x1002) are consecutive values.
     */
    public static final int READ_PHONE_STATE_CODE = 4097;
    public static final int OPEN_GPS_CODE = 0x1002;

    /**
     * Built with this view as its WebCall, so the engine sends script calls back through call().
     */
    public H5ApiEngine h5ApiEngine;

    /**
     * Bound to the main looper so that scripts queued from any thread, including EventBus or
     * network threads, run on the UI thread.
     */
    public Handler mHandler;
    /**
     * Static, so text read by initJs is shared by every instance.
     */
    private static String nativeJs;

    ReceivedTitleListener receivedTitleListener;
    PageLoadListener pageLoadListener;
    VideoFullScreenListener videoFullScreenListener;
    /**
     * Set to true by onPageFinished, and the shown code never sets it back to false. viewAppear
     * and viewDisappear do nothing until it is true.
     */
    private boolean pageLoadFinished;

    public NtWebView(Context context) {
        super(context);
        init();
    }

    public NtWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NtWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NtWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    /**
     * initWebView installs clients that read listener fields only when their callbacks fire, so it
     * can run before the engine and handler exist. Registering with EventBus here is what makes
     * destroy() necessary.
     */
    private void init() {
        initWebView();
        h5ApiEngine = new H5ApiEngine(this);
        mHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the "native" asset as UTF-8 and joins its lines with no separators. If open fails,
     * nativeJs keeps its previous value. If a read fails partway, the text gathered so far is
     * still stored.
     */
    private void initJs() {
        try {
            InputStream is = getResources().getAssets().open("native");
            Reader reader = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(reader);
            StringBuilder cookie = new StringBuilder();
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    cookie.append(line);
                }

                br.close();
                is.close();
            } catch (IOException e) {
                LogUtil.exception(e);
            }
            nativeJs = cookie.toString();
        } catch (IOException e) {
            LogUtil.exception(e);
        }
    }

    private void initWebView() {
        // Remote WebView debugging is enabled only while LogUtil reports debug mode.
        if (LogUtil.isDebuging()) {
            NtWebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = getSettings();
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        webSettings.setBuiltInZoomControls(true);   //设置是否可缩放
        webSettings.setSupportZoom(true);  //设置是否可进行显示缩放的比例
        //不显示缩放控件
        webSettings.setDisplayZoomControls(false);

        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");    //设置字符编码
        webSettings.setAppCacheEnabled(false);     //应用缓存默认关闭
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // getMemoryClass is in megabytes, so with 256 this gives 256*1024*1024/8 = 33,554,432
        // bytes (32 MB). The product is int arithmetic and stays in range while the memory class
        // is below 2048.
        webSettings.setAppCacheMaxSize(((ActivityManager) (getContext().getSystemService(Context.ACTIVITY_SERVICE)))
                .getMemoryClass() * 1024 * 1024 / 8);    // 设置缓存大小
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);    // 设置可以使用plugins
        webSettings.setSupportMultipleWindows(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);   //滚动条风格，为0就是不给滚动条一点空间

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageLoadListener != null) {
                    pageLoadListener.onPageStarted();
                }


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageLoadListener != null) {
                    pageLoadListener.onPageFinished();
                }
                // Set after the listener has been told, so a listener reading viewAppear behaviour
                // during onPageFinished still sees the old state.
                pageLoadFinished = true;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                final PipedOutputStream pOut = new PipedOutputStream();
                final PipedInputStream pIn;
                try {
                    // If the pipe cannot be connected, interception is abandoned for this URL.
                    pIn = new PipedInputStream(pOut);
                } catch (IOException e) {
                    return super.shouldInterceptRequest(view, url);
                }
                final String mimeType;
                final FileCacheEntity cacheEntity = FileManager.getInstance(getContext()).getFileCacheEntity(url);
                // A cache hit needs all three conditions: a record exists, its expiry (epoch ms)
                // is still ahead, and the file is still on disk.
                if (cacheEntity != null
                        && System.currentTimeMillis() < cacheEntity.getExpiredTime()
                        && new File(cacheEntity.getPath()).exists()) {
                    mimeType = cacheEntity.getMimeType();
                    // Copies in 1 KB chunks. Closing pOut is what lets the WebView's reader see
                    // end of stream. PipedInputStream's buffer is small, so the writer blocks
                    // until the WebView reads.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (FileInputStream fis = new FileInputStream(cacheEntity.getPath())) {
                                int count;
                                byte[] buffer = new byte[1024];
                                while ((count = fis.read(buffer)) != -1) {
                                    pOut.write(buffer, 0, count);
                                }
                                pOut.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    Response<ResponseBody> response = null;
                    try {
                        // Blocking request used to learn the content type and cache headers. Any
                        // exception leaves response null, which falls through to default loading.
                        response = Api.getService().download(Api.getToken(), url).execute();
                    } catch (Exception e) {
                        LogUtil.exception(e);
                    }
                    if (response != null && response.body() != null && response.body().contentType() != null) {
                        MediaType contentType = response.body().contentType();
                        String type = null;
                        if (contentType != null && !TextUtils.isEmpty(contentType.toString())) {
                            type = contentType.toString();
                            // Drops parameters: "text/html; charset=utf-8" becomes "text/html".
                            if (type.contains(";")) {

                                type = type.substring(0, type.indexOf(";"));
                            }
                        }
                        if (TextUtils.isEmpty(type)) {
                            return super.shouldInterceptRequest(view, url);
                        } else {
                            mimeType = type;
                        }

                        long expiredTime = DEFAULT_MAX_AGE;//默认是30天
                        //Cache-Control:public, max-age=3600
                        String cacheControl = response.headers().get("Cache-Control");
                        if (cacheControl != null) {
                            for (String s : cacheControl.split(",")) {
                                if (s.contains("max-age")) {
                                    cacheControl = s;
                                    break;
                                }
                            }

                            String[] timeString = cacheControl.split("=");
                            String time = timeString[timeString.length - 1];
                            if (StringUtil.isNumeric(time)) {
                                expiredTime = Long.parseLong(time);
                            }
                        }
                        final String savePath = new FileUtil(getContext()).getInternalPath("file_cache");
                        final String fileName = MD5Util.getStringMD5(url);
                        final FileCacheEntity newEntity = new FileCacheEntity();
                        newEntity.setMimeType(mimeType);
                        newEntity.setUrl(url);
                        newEntity.setAddTime(new Date().getTime());
                        // Seconds are converted to ms: max-age 3600 gives now + 3,600,000.
                        newEntity.setExpiredTime(new Date().getTime() + expiredTime * 1000);
                        // The file name is the MD5 of the URL, so one URL always maps to the same
                        // cache path.
                        newEntity.setPath(savePath + fileName);
                        // The body of the earlier response is not read. The file content comes
                        // from this second download of the same URL.
                        FileEngine.download(getContext(), url, savePath, fileName, new FileEngine.FileTransCallbck<File>() {
                            @Override
                            public void success(final File result) {
                                // The record is stored only after the download succeeds, so a
                                // failure leaves no cache entry pointing at a missing file.
                                FileManager.getInstance(getContext()).saveFileCacheEntity(newEntity);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try (FileInputStream fis = new FileInputStream(result)) {
                                            int count;
                                            byte[] buffer = new byte[1024];
                                            while ((count = fis.read(buffer)) != -1) {
                                                pOut.write(buffer, 0, count);
                                            }
                                            pOut.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            }

                            @Override
                            public void faild(BaseCallback.FaildMsg msg) {
                                try {
                                    // Closing the pipe ends the WebView's stream with no data
                                    // instead of leaving its read waiting.
                                    pOut.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void progress(long progress, long total) {
                            }
                        });

                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                // The MIME type is either the cached one or the stripped Content-Type. The
                // encoding is fixed at UTF-8 for every type.
                return new WebResourceResponse(mimeType, "UTF-8", pIn);
            }


            //已经废弃
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. TpUri links go to
                // TpUriManager, URLs ending in ".apk" are handed to the system with ACTION_VIEW,
                // and everything else loads normally.
                if (TpUri.isTpUri(url)) {
                    TpUri uri = new TpUri(url);
                    TpUriManager.get().handleLink(getContext(), uri);
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }
        });
        // Relays title, progress and full-screen changes to whichever listeners are set. With no
        // listener, each callback only does the base behaviour, if any.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (receivedTitleListener != null) {
                    receivedTitleListener.onReceivedTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pageLoadListener != null) {
                    pageLoadListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (videoFullScreenListener != null) {
                    videoFullScreenListener.onShow(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (videoFullScreenListener != null) {
                    videoFullScreenListener.onHide();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(WebEvent.NotifyMsgEvent event) {
        String function = h5ApiEngine.getNotifyByName(event.getName());
        if (!TextUtils.isEmpty(function)) {
            call(function, event.getContent());
        }
    }

    @Override
    public void destroy() {
        removeJavascriptInterface("native");
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        clearHistory();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    @Override
    public void call(String function, JSONObject json) {
        if (json == null) {
            function = function + "()";
        } else {
            function = function + "(" + json.toString() + ")";
            if (function.startsWith("upload")) {
                function = function.replace("\\/", "/");
            }
        }

        evaluateJavascript(function);
    }

    /**
     * Posts to the main thread and calls WebView's two-argument evaluateJavascript with a null
     * callback, so any result is discarded. Scripts beginning with "request" are not logged.
     */
    private void evaluateJavascript(final String js) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!js.startsWith("request")) {
                    LogUtil.d("H5-Api", js);
                }
                evaluateJavascript(js, null);
            }
        });

    }

    /**
     * Each setter keeps a single listener and replaces the previous one. Passing null stops the
     * callbacks.
     */
    public void setOnReceivedTitleListener(ReceivedTitleListener receivedTitleListener) {
        this.receivedTitleListener = receivedTitleListener;
    }

    public void setOnPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    public void setOnVideoFullScreenListener(VideoFullScreenListener listener) {
        this.videoFullScreenListener = listener;
    }

    public interface PageLoadListener {
        void onPageStarted();

        void onPageFinished();

        void onProgressChanged(int progress);
    }

    public interface ReceivedTitleListener {
        void onReceivedTitle(String title);
    }

    public interface VideoFullScreenListener {
        void onShow(View view, WebChromeClient.CustomViewCallback callback);

        void onHide();
    }

    /**
     * Seconds used when no numeric max-age is found: 30 × 86,400.
     */
    private static final long DEFAULT_MAX_AGE = 2592000;

    /**
     * The typeof guard means a page without a viewAppear function gets no script error.
     */
    public void viewAppear() {
        if (pageLoadFinished) {
            evaluateJavascript("if(typeof viewAppear === 'function') viewAppear();");
        }
    }

    public void viewDisappear() {
        if (pageLoadFinished) {
            evaluateJavascript("if(typeof viewDisappear === 'function') viewDisappear();");
        }
    }

    /**
     * 设置轻应用code
     */
    public void setLightAppCode(String code) {
        // Passes the code straight to the engine that resolves notify names and handles page
        // calls.
        h5ApiEngine.setLightAppCode(code);
    }
}
