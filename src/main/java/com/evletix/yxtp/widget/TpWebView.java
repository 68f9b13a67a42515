package com.evletix.yxtp.widget;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.MD5Util;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.PhotoSelectorActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.db.manager.FileManager;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.entity.FileCacheEntity;
import com.evletix.yxtp.event.WebEvent;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.yundoc.YundocDownloadEngine;
import com.evletix.yxtp.net.yundoc.YundocEngine;
import com.evletix.yxtp.net.yundoc.YundocFileEngine;
import com.evletix.yxtp.tpuri.TpUriManager;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.util.SensorsUtil;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

import retrofit2.Response;

public class TpWebView extends WebView implements H5ApiEngine.WebCall {
    /**
     * 60 * 60 * 24 * 30 = 2,592,000 seconds; it is used only when a response carries no numeric
     * max-age, and is multiplied by 1000 when turned into an expiry time.
     */
    private static final long DEFAULT_MAX_AGE = 60 * 60 * 24 * 30;//2592000（默认缓存时间30天）
    private static final String TAG = "Web";

    /**
     * Optional callbacks set through the public setters; each is null-checked before use, so
     * leaving one unset silently skips that notification.
     */
    ReceivedTitleListener receivedTitleListener;
    PageLoadListener pageLoadListener;
    VideoFullScreenListener videoFullScreenListener;
    InterceptListener mUrlInterceptListener;
    /**
     * Bridge object registered as the "native" JavaScript interface; it also maps event names to
     * page function names and holds the light app code.
     */
    public H5ApiEngine h5ApiEngine;
    /**
     * Set once any page has finished loading and not cleared anywhere here; viewAppear and
     * viewDisappear do nothing until then.
     */
    private boolean pageLoadFinished;
    /**
     * Static, so one copy of the injected script is shared by all instances; each init() reads the
     * asset again and overwrites it.
     */
    private static String nativeJs;
    /**
     * Bound to the main looper so script evaluation and delayed work posted from background or
     * bridge threads run on the UI thread.
     */
    public Handler mHandler;

    /**
     * Location and phone-state permissions grouped so a caller can request them together.
     */
    public static final String[] PERMISSIONS = new String[]{//保存需要权限的字段至数组中
            android.Manifest.permission.ACCESS_COARSE_LOCATION,                 //定位，获取经纬度相关
            android.Manifest.permission.ACCESS_FINE_LOCATION,                 //定位，获取经纬度相关
            android.Manifest.permission.READ_PHONE_STATE,           //获取设备id
    };
    //申请运行时权限请求码
    public static final int READ_PHONE_STATE_CODE = 4097;
    public static final int OPEN_GPS_CODE = 4098;
    public static final int OPEN_RECORD_AUDIO_CODE = 4099;
    public static final int OPEN_CAMERA_CODE = 4100;
    public static final int OPEN_CAMERA_AND_RECORD_AUDIO_CODE = 4101;
    public static final int OPEN_CAMERA_AND_WRITE_EXTERNAL_STORAGE_CODE = 4102;
    public static final int LOCATION_REQUEST_CODE = 0x0101;

    /**
     * Every constructor passes its arguments to the X5 WebView and then runs the same init().
     */
    public TpWebView(Context context) {
        super(context);
        this.init();
    }

    public TpWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public TpWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.init();
    }

    public TpWebView(Context context, AttributeSet attributeSet, int i, boolean b) {
        super(context, attributeSet, i, b);
        this.init();
    }

    public TpWebView(Context context, AttributeSet attributeSet, int i, Map<String, Object> map, boolean b) {
        super(context, attributeSet, i, map, b);
        this.init();
    }

    /**
     * initWebView must run first so settings and clients exist before the bridge is attached; the
     * EventBus registration here is paired with the unregister in destroy().
     */
    private void init() {
        this.initWebView();
        this.h5ApiEngine = new H5ApiEngine(this);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.addJavascriptInterface(h5ApiEngine, "native");
        this.initJs();
        SensorsUtil.getInstance().showUpX5WebView(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Lines are appended without their line breaks, so the asset script must still be valid
     * JavaScript when joined into one line. If opening the asset fails, nativeJs keeps whatever
     * value it had before; if reading fails midway, the lines read so far are kept.
     */
    private void initJs() {
        try {
            InputStream inputStream = this.getResources().getAssets().open("native");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String string;
            try {
                while ((string = bufferedReader.readLine()) != null) {
                    stringBuilder.append(string);
                }

                bufferedReader.close();
                inputStream.close();
            } catch (IOException localIOException) {
                LogUtil.exception(localIOException);
            }
            nativeJs = stringBuilder.toString();
        } catch (IOException localIOException) {
            LogUtil.exception(localIOException);
        }
    }

    /**
     * Runs from onPageFinished and from every onLoadResource, so the injected script can be
     * evaluated many times per page.
     */
    private void loadJs() {
        this.evaluateJavascript(nativeJs, null);
    }

    /**
     * Session cookies are cleared first, then the same "wps_sid=<sid>" cookie is set on both the
     * cloud document host and the web office host and synced, so pages on either host see the
     * current session. Any failure is only printed.
     */
    public void setCookies() {
        try {
            CookieSyncManager.createInstance(this.getContext());

            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            instance.removeSessionCookie();
            StringBuffer buffer = new StringBuffer();
            buffer.append("wps_sid=");
            buffer.append(YundocEngine.getWpsSid());
            instance.setCookie(PubConstant.WpsService.yundocUrl,
                    buffer.toString());
            instance.setCookie(PubConstant.WpsService.webofficeUrl,
                    buffer.toString());
            CookieSyncManager.getInstance().sync();
        } catch (Exception cookie) {
            cookie.printStackTrace();
        }
    }

    /**
     * Configures settings, the page and chrome clients, video parameters and the download
     * listener; the clients close over this view's listener fields, so listeners set later still
     * take effect.
     */
    private void initWebView() {
        if (LogUtil.isDebuging()) {
            setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = this.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(2);

        // The budget is an eighth of the per-app memory class in bytes; for a memory class of 256
        // MB it is 256 * 1,048,576 / 8 = 33,554,432 bytes (32 MB).
        webSettings.setAppCacheMaxSize(1024 * 1024 * ((ActivityManager) this.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setSupportMultipleWindows(true);
        this.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        // The extension is null when the X5 kernel is not in use, so every call through it is
        // guarded.
        IX5WebViewExtension x5WebViewExtension = this.getX5WebViewExtension();

        if (x5WebViewExtension != null) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }

        this.setWebViewClient(new WebViewClient() {

            // The intercept listener is told first, then the page-load listener.
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (mUrlInterceptListener != null) {
                    mUrlInterceptListener.onPageStart(url);
                }
                if (pageLoadListener != null) {
                    pageLoadListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The bridge script is injected before listeners are notified, so a listener
                // reacting to onPageFinished can already rely on it.
                TpWebView.this.loadJs();
                if (pageLoadListener != null) {
                    pageLoadListener.onPageFinished();
                }
                pageLoadFinished = true;
                if (mUrlInterceptListener != null) {
                    mUrlInterceptListener.onPageFinish(url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean isIntercept = false;

                // only host-relative "file://" links are rewritten to https and served through the cache
                if (url.startsWith("file://")
                        && !url.startsWith("file:///")) {
                    url = url.replace("file://", "https://");
                    isIntercept = true;
                }

                if (!url.startsWith("http")) {
                    isIntercept = false;
                }

                // Custom tp resources are checked for every URL, rewritten or not; a handler
                // result that is not a WebResourceResponse falls back to the default loader.
                if (TpUri.isTpUri(url)) {
                    TpUri uri = new TpUri(url);
                    if (TpUriManager.get().isMatchRes(uri)) {
                        Object obj = TpUriManager.get().handleRes(getContext(), uri);
                        if (WebResourceResponse.class.isInstance(obj)) {
                            return (WebResourceResponse) obj;
                        } else {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                }

                if (!isIntercept) {
                    return super.shouldInterceptRequest(view, url);
                }

                final PipedInputStream input = new PipedInputStream();
                final PipedOutputStream output = new PipedOutputStream();
                try {
                    // If the pipe cannot be connected, the request falls back to normal loading
                    // before any cache lookup.
                    output.connect(input);
                } catch (IOException e) {
                    return super.shouldInterceptRequest(view, url);
                }
                FileCacheEntity cacheEntity = FileManager.getInstance(getContext()).getFileCacheEntity(url);
                String mimeType;
                // The cache is used only when the record exists, is not past its expiry time in
                // milliseconds and its file is still on disk; otherwise the resource is fetched
                // again.
                if (cacheEntity != null && System.currentTimeMillis() < cacheEntity.getExpiredTime() && new File(cacheEntity.getPath()).exists()) {
                    mimeType = cacheEntity.getMimeType();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (FileInputStream fis = new FileInputStream(cacheEntity.getPath())) {
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = fis.read(buf)) != -1) {
                                    output.write(buf, 0, len);
                                }
                                output.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } else {
                    mimeType = null;

                    Response<ResponseBody> rs = null;
                    try {
                        // This synchronous request runs on the WebView's request thread and
                        // supplies only the content type and headers; the body itself is fetched
                        // by FileEngine.download below. A thrown error, null response or null body
                        // falls back to normal loading.
                        rs = Api.getService().download(Api.getToken(), url).execute();
                    } catch (Exception e) {
                        LogUtil.exception(e);
                    }
                    if (rs == null || rs.body() == null) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    String ctType = null;
                    MediaType mediaType = rs.body().contentType();
                    if (mediaType != null && !TextUtils.isEmpty(mediaType.toString())) {
                        ctType = mediaType.toString();

                        // Parameters after the first ";" are dropped, e.g. "text/html;
                        // charset=utf-8" becomes "text/html"; an empty type falls back to normal
                        // loading.
                        if (ctType.contains(";")) {
                            ctType = ctType.substring(0, ctType.indexOf(";"));
                        }
                    }
                    if (TextUtils.isEmpty(ctType)) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    mimeType = ctType;

                    String cacheCtr = rs.headers().get("Cache-Control");
                    long maxAge = DEFAULT_MAX_AGE;
                    if (cacheCtr != null) {
                        // For "public, max-age=3600" the second part " max-age=3600" is chosen,
                        // split on "=" gives "3600", and maxAge becomes 3600 seconds, so the
                        // expiry is now + 3,600,000 ms. With no max-age part, e.g. "no-cache", the
                        // last piece "no-cache" is not numeric and the 30-day default stays.
                        for (String str : cacheCtr.split(",")) {
                            if (str.contains("max-age")) {
                                cacheCtr = str;
                                break;
                            }
                        }
                        String[] sArr = cacheCtr.split("=");
                        String ageStr = sArr[sArr.length - 1];
                        if (StringUtil.isNumeric(ageStr)) {
                            maxAge = Long.parseLong(ageStr);
                        }
                    }

                    // Files are stored under the internal "file_cache" directory named by the MD5
                    // of the URL, so refetching the same URL overwrites the same file.
                    String path = new FileUtil(getContext()).getInternalPath("file_cache");
                    String md5 = MD5Util.getStringMD5(url);
                    final FileCacheEntity newEntity = new FileCacheEntity();
                    newEntity.setMimeType(ctType);
                    newEntity.setUrl(url);
                    newEntity.setAddTime(new Date().getTime());
                    newEntity.setExpiredTime(new Date().getTime() + maxAge * 1000);
                    newEntity.setPath(path + md5);
                    FileEngine.download(getContext(), url, path, md5, new FileEngine.FileTransCallbck<File>() {
                        @Override
                        public void progress(long uploadProgress, long uploadSize) {
                        }

                        @Override
                        public void success(File result) {
                            // The record is saved only after the download succeeds, so a failed
                            // download leaves no entry that points at a missing file.
                            FileManager.getInstance(getContext()).saveFileCacheEntity(newEntity);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try (FileInputStream fis = new FileInputStream(result)) {
                                        byte[] buf = new byte[1024];
                                        int len;
                                        while ((len = fis.read(buf)) != -1) {
                                            output.write(buf, 0, len);
                                        }
                                        output.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg msg) {
                            try {
                                // Closing the writer end lets the reader see end of stream, so the
                                // page gets an empty body instead of waiting.
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // The charset is always reported as UTF-8 whatever the server sent; mimeType is
                // the cached type or the trimmed Content-Type.
                return new WebResourceResponse(mimeType, "UTF-8", input);
            }

            // Checks run in a fixed order: the intercept listener may claim any URL first, then tp
            // links, .apk links, and WPS openfile links; anything else goes to the default
            // handling.
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                if (mUrlInterceptListener != null) {
                    if (mUrlInterceptListener.shouldOverrideUrlLoading(url)) {
                        return true;
                    }
                }
                if (TpUri.isTpUri(url)) {
                    TpUri uri = new TpUri(url);
                    TpUriManager.get().handleLink(getContext(), uri);
                    return true;
                } else if (url.endsWith(".apk")) {
                    // APK links are handed to the system with ACTION_VIEW rather than loaded in
                    // the page.
                    Uri uri = Uri.parse(url);

                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    getContext().startActivity(intent);
                    return true;
                } else if (url.startsWith("wpsofficeapi://openfile")) {
                    LogUtil.d(TAG, "open wps");
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // NEW_TASK is set here since the context may not be an Activity; the URL
                        // counts as handled even when starting the activity throws.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent
                                .FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        return true;
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }

            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                TpWebView.this.loadJs();
            }
        });
        this.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (receivedTitleListener != null) {
                    receivedTitleListener.onReceivedTitle(title);
                }
            }

            // Script alerts become a non-cancelable native dialog titled with the page title;
            // result.confirm() must be called, or the page stays blocked on the alert.
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
                (new AlertDialog.Builder(getContext())).setTitle(getTitle()).setMessage(message).setPositiveButton(
                        R.string.confirm,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setCancelable(false).show();
                return true;
            }

            public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
                return super.onJsConfirm(webView, url, message, result);
            }

            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result) {
                return super.onJsPrompt(webView, url, message, defaultValue, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the app log at a matching level; returning true
                // stops the default console handling. Levels outside these five are dropped.
                ConsoleMessage.MessageLevel ll = consoleMessage.messageLevel();
                String msg = consoleMessage.sourceId() + "> line " + consoleMessage
                        .lineNumber() + ": " + consoleMessage.message();
                if (ll == ConsoleMessage.MessageLevel.TIP) {
                    LogUtil.v(TAG, msg);
                } else if (ll == ConsoleMessage.MessageLevel.LOG) {
                    LogUtil.i(TAG, msg);
                } else if (ll == ConsoleMessage.MessageLevel.WARNING) {
                    LogUtil.w(TAG, msg);
                } else if (ll == ConsoleMessage.MessageLevel.ERROR) {
                    LogUtil.e(TAG, msg);
                } else if (ll == ConsoleMessage.MessageLevel.DEBUG) {
                    LogUtil.d(TAG, msg);
                }

                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.d(TAG, "onCreateWindow url:" + url);
                        if (TpUri.isTpUri(url)) {
                            view.destroy();
                            TpUri uri = new TpUri(url);
                            TpUriManager.get().handleLink(getContext(), uri);
                        } else {
                            WebActivity.startMe(getContext(), true , "", url, h5ApiEngine.getLightAppCode());
                        }
                        return true;
                    }
                });
                // Handing the new view back through the transport message and sending it completes
                // the window-creation protocol so the popup's navigation starts.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if (pageLoadListener != null) {
                    pageLoadListener.onProgressChanged(newProgress);
                }
            }

            // Fullscreen video views are only passed to the listener; with no listener set,
            // nothing is shown.
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (videoFullScreenListener != null) {
                    videoFullScreenListener.onShow(view, callback);
                }
            }

            public void onHideCustomView() {
                if (videoFullScreenListener != null) {
                    videoFullScreenListener.onHide();
                }
            }

            // Returning true makes this view responsible for calling valueCallback exactly once:
            // with compressed photo URIs on success, or with null on failure or when the menu is
            // cancelled.
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {

                new MenuDialog.Builder(webView.getContext()).setMenus(new String[]{webView.getContext().getString(R.string
                        .moment_take_photo), webView.getContext().getString(R.string.moment_from_album)
                }).setOnClickListener(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BaseCallback<String[]> photoCallback = new BaseCallback<String[]>() {

                            public void success(final String[] data) {

                                (new Thread(new Runnable() {
                                    // Compression runs off the UI thread, and the result is
                                    // delivered to the page from this background thread. Each
                                    // photo is compressed to a new "_thumb.jpg" file under the
                                    // external "thumbPath" directory named by the current time,
                                    // and the URIs keep the order of the selected paths.
                                    public void run() {
                                        Uri[] uri = new Uri[data.length];

                                        for (int i = 0; i < data.length; ++i) {
                                            String photoPath = data[i];
                                            String compressPhotoPath = new FileUtil(webView.getContext()).getExternalPath("thumbPath") + DateUtil.curToStr() + "_thumb.jpg";
                                            ImageUtil.compress(photoPath, compressPhotoPath, 128, 128, 1024 * 1000);
                                            uri[i] = Uri.fromFile(new File(compressPhotoPath));
                                        }

                                        if (valueCallback != null) {
                                            valueCallback.onReceiveValue(uri);
                                        }

                                    }
                                })).start();
                            }

                            public void faild(BaseCallback.FaildMsg msg) {
                                ToastUtil.showToast(webView.getContext(), msg.getMsg());
                                if (valueCallback != null) {
                                    valueCallback.onReceiveValue(null);
                                }
                            }
                        };
                        // Menu index 0 is the camera entry and any other index opens the album,
                        // which allows up to 99 picks.
                        if (which == 0) {
                            PhotoSelectorActivity.startForTakePhoto(webView.getContext(), null, photoCallback);
                        } else {
                            PhotoSelectorActivity.startForSelectFromAlbum(webView.getContext(), 99, photoCallback);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        if (valueCallback != null) {
                            valueCallback.onReceiveValue(null);
                        }

                    }
                }).show();
                return true;
            }
        });

        // The video settings bundle is applied only when the X5 kernel extension is available.
        if (this.getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("standardFullScreen", true);
            bundle.putBoolean("supportLiteWnd", false);
            bundle.putInt("DefaultVideoScreen", 1);
            this.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
        }

        this.setDownloadListener(new DownloadListener() {
            // One progress dialog is created with the listener and reused for every download this
            // view starts.
            final ProgressDialog dialog = ProgressDialog.createDialog(TpWebView.this.getContext(), false);

            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith(PubConstant.WpsService.yundocUrl)
                            || url.startsWith(PubConstant.WpsService.webofficeUrl)) {
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        // The file name is taken from the decoded URL's content-disposition part;
                        // a cached non-empty file with that name is opened at once without a
                        // network call.
                        String filename = TpWebView.getYundocFileNameFromUrl(URLDecoder.decode(url));
                        final File userCacheDir = YundocFileEngine.getInstance(TpWebView.this.getContext()).getYundocCacheDir();
                        final File file = new File(userCacheDir, filename);
                        if (file.isFile() && file.length() > 0) {
                            YundocFileEngine.getInstance(TpWebView.this.getContext()).openYundocFile(file, true);
                            return;
                        }
                        this.dialog.show();

                        // checkData runs first, and the download starts only in its success
                        // callback; both failure paths dismiss the dialog and show the same error
                        // toast.
                        YundocEngine.checkData(new BaseCallback() {
                            @Override
                            public void success(Object data) {
                                YundocDownloadEngine.download(getContext(), url, url, userCacheDir.getAbsolutePath(), filename, new YundocDownloadEngine.FileTransCallbck<File>() {

                                    @Override
                                    public void progress(long uploadProgress, long uploadSize) {
                                        // For 512 of 2048 bytes the message ends in 512 * 100 /
                                        // 2048 = 25%; a zero total is skipped to avoid dividing by
                                        // zero.
                                        if (uploadSize > 0) {
                                            dialog.setMessage(getResources().getString(R.string.web_open_file_downloading) + (uploadProgress * 100 / uploadSize) + "%");
                                        }
                                    }

                                    @Override
                                    public void success(File result) {
                                        dialog.dismiss();
                                        YundocFileEngine.getInstance(getContext()).openYundocFile(result, true);
                                    }

                                    @Override
                                    public void faild(FaildMsg msg) {
                                        LogUtil.e(TAG, msg.toString());
                                        dialog.dismiss();
                                        try {
                                            // A partly written file is removed so the cache check
                                            // above does not later open an incomplete document.
                                            if (file != null && file.exists()) {
                                                file.delete();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        ToastUtil.showToast(getContext(), R.string.cloud_file_download_failed);
                                    }
                                });
                            }

                            @Override
                            public void faild(FaildMsg msg) {
                                dialog.dismiss();
                                LogUtil.e(TAG, msg.toString());
                                ToastUtil.showToast(getContext(), R.string.cloud_file_download_failed);
                            }
                        });
                    } else {
                        // Downloads from any other host are handed to the system viewer for the
                        // raw URL.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        TpWebView.this.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * For a decoded string containing ...attachment;filename="a b.docx";x the text after the
     * marker is "\"a b.docx\";x", the first ";" piece is "\"a b.docx\"", quotes are removed and it
     * is URL-decoded again, giving "a b.docx". Returns "" when the marker is absent or sits at
     * index 0.
     */
    private static String getYundocFileNameFromUrl(String dataStr) {
        String filename = "";
        if (!TextUtils.isEmpty(dataStr)) {
            int index = dataStr.indexOf("attachment;filename");
            if (index > 0) {
                filename = dataStr.substring(index).replace("attachment;filename=", "");
                String[] fArr = filename.split(";");
                if (fArr.length > 0) {
                    return getBaseFileName(URLDecoder.decode(fArr[0].replace("\"", "")));
                } else {
                    return "";
                }
            }
        }
        return filename;
    }

    private static String getBaseFileName(String name) {
        // Keeps the text after the last "/" or "\", e.g. "dir/sub\x.pdf" gives "x.pdf", and with
        // no separator max(-1, -1) + 1 = 0 keeps the whole name; "." and ".." give "" so the name
        // cannot point at a directory.
        String result = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(result) || "..".equals(result)) {
            return "";
        }
        return result;
    }

    /**
     * Reports failure with code 1 when the file type is previewable or no non-empty cached copy
     * exists. Otherwise it reports success at once and, one second later, opens the cached file
     * and closes the activity without an animation, skipping both if the activity has already
     * started finishing.
     */
    public void checkOpenYundocFile(final AppCompatActivity activity, String url, final BaseCallback callback) {

        String suffix = FileUtil.getFileType(url);
        if (YundocFileEngine.getInstance(getContext()).checkFilePreview(suffix)) {
            if (callback != null) {
                callback.faild(new BaseCallback.FaildMsg(1, "checkFilePreview : true"));
            }
            return;
        }

        final File file = YundocFileEngine.getInstance(getContext()).getYundocCacheFile(url);
        if (file != null && file.exists() && file.length() > 0) {
            if (callback != null) {
                callback.success("");
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        YundocFileEngine.getInstance(getContext()).openYundocFile(file, true);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
            }, 1000);
        } else {
            if (callback != null) {
                callback.faild(new BaseCallback.FaildMsg(1, "checkYundocCacheFile : false"));
            }
        }
    }

    /**
     * Runs on the main thread; a page function registered for the event name is called with the
     * event content as its argument, and events with no registered name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notify(WebEvent.NotifyMsgEvent msgEvent) {
        String methodName = this.h5ApiEngine.getNotifyByName(msgEvent.getName());
        if (!TextUtils.isEmpty(methodName)) {
            this.call(methodName, msgEvent.getContent());
        }
    }

    /**
     * Order matters: the bridge is removed and the page blanked before the view is detached and
     * destroyed, and the EventBus unregister pairs with the register in init(), so skipping this
     * method keeps the view registered.
     */
    public void destroy() {
        this.removeJavascriptInterface("native");
        this.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        this.clearHistory();
        ViewGroup parentGroup = (ViewGroup) this.getParent();
        if (parentGroup != null) {
            parentGroup.removeView(this);
        }
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    public void call(String name, JSONObject paramObject) {
        String js;
        if (paramObject == null) {
            js = name + "()";
        } else {
            js = name + "(" + paramObject.toString() + ")";
            if (name.startsWith("upload")) {
                js = js.replace("\\/", "/");
            }
        }

        this.evaluateJavascript(js);
    }

    /**
     * Posting to the main-looper handler lets call() be used from any thread; scripts starting
     * with "request" are not logged.
     */
    private void evaluateJavascript(final String js) {
        this.mHandler.post(new Runnable() {
            public void run() {

                if (!js.startsWith("request")) {
                    LogUtil.d("H5-Api", js);
                }

                TpWebView.this.evaluateJavascript(js, null);
            }
        });
    }

    public void setOnReceivedTitleListener(ReceivedTitleListener listener) {
        this.receivedTitleListener = listener;
    }

    public void setOnPageLoadListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }

    public PageLoadListener getPageLoadListener() {
        return this.pageLoadListener;
    }

    public void setOnVideoFullScreenListener(VideoFullScreenListener listener) {
        this.videoFullScreenListener = listener;
    }

    public void setUrlInterceptListener(InterceptListener listener) {
        this.mUrlInterceptListener = listener;
    }

    /**
     * The page functions are called only when defined, so pages without them are unaffected.
     */
    public void viewAppear() {
        if (this.pageLoadFinished) {
            this.evaluateJavascript("if(typeof viewAppear === 'function') viewAppear();");
        }
    }

    public void viewDisappear() {
        if (this.pageLoadFinished) {
            this.evaluateJavascript("if(typeof viewDisappear === 'function') viewDisappear();");
        }
    }

    public void setLightAppCode(String code) {
        this.h5ApiEngine.setLightAppCode(code);
    }

    /**
     * InterceptListener.shouldOverrideUrlLoading returning true stops all further URL handling by
     * this view.
     */
    public interface InterceptListener {
        void onPageStart(String url);

        void onPageFinish(String url);

        boolean shouldOverrideUrlLoading(String url);
    }

    public interface PageLoadListener {
        void onPageStarted();

        void onProgressChanged(int progress);

        void onPageFinished();
    }

    public interface VideoFullScreenListener {
        void onShow(View view, IX5WebChromeClient.CustomViewCallback callback);

        void onHide();
    }

    public interface ReceivedTitleListener {
        void onReceivedTitle(String title);
    }
}
