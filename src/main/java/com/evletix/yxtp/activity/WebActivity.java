package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.OrientationUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.WebMenuAdapter;
import com.evletix.yxtp.callback.IStatusBarStyle;
import com.evletix.yxtp.callback.ITpUriOpt;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.LightAppConfigEntity;
import com.evletix.yxtp.entity.StatusBarStyle;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.event.WebEvent;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.CheckUrlRes;
import com.evletix.yxtp.widget.TpWebView;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the status-bar style holder and the bridge-engine provider for TpWebView pages,
 * through the two interfaces it implements.
 */
public class WebActivity extends BaseActivity implements IStatusBarStyle, ITpUriOpt {
    private static final String TAG = "WebActivity";
    private static final String EXTRA_URL = "url";
    /**
     * What value the delayed back message carries; onBackPressed removes it with the literal 1, so
     * the two must stay equal.
     */
    private static final int MSG_DELAY_ON_BACK_PRESSED = 1;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    TpWebView webView;

    /**
     * Read in init and handed to the web view before any page loads.
     */
    private String lightAppCode;

    private String title;
    private String url;
    private boolean shareUrl;
    private boolean isYundocUrl;
    private boolean showWebTitle;
    private boolean isWebUrl;
    /**
     * 网页标题栏左侧菜单
     */
    private View leftMenuView;
    private ImageView ivBack;
    private ImageView ivClose;
    private CountDownTimer countDownTimer;

    /**
     * Stays null until changeStyle runs; while it is null, onConfigurationChanged toggles
     * fullscreen itself, and once a page sets a style that handling is skipped.
     */
    private StatusBarStyle mStatusBarStyle;

    //处理任意界面返回
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper; the delayed back message fires here only when the
            // JavaScript back check in onBackPressed has not answered within two seconds.
            switch (msg.what) {
                case MSG_DELAY_ON_BACK_PRESSED:
                    onSuperBackPressed();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Leaves shareUrl unset, so init reads it as false; showWebTitle is the one flag this starter
     * can turn off, since initTitle defaults it to true.
     */
    public static void startMe(Context context, boolean showWebTitle, String title, String url, String lightAppCode) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("showWebTitle", showWebTitle);
        intent.putExtra("name", title);
        intent.putExtra("url", url);
        intent.putExtra("lightAppCode", lightAppCode);
        context.startActivity(intent);
    }

    /**
     * Sets isOpenFile and type so that init locks the orientation and initTitle appends the file
     * extension to the title; originalUrl is stored but not read in this class.
     */
    public static void startFormOpenFile(Context context, String url, String title,
                                         String type, Boolean isOpenFile, String originalUrl, String lightAppCode) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("type", type);
        intent.putExtra("isOpenFile", isOpenFile);
        intent.putExtra("originalUrl", originalUrl);
        intent.putExtra("lightAppCode", lightAppCode);
        context.startActivity(intent);
    }

    /**
     * Sets no showWebTitle extra, so the title bar is shown by default.
     */
    public static void startLink(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra("name", title);
        intent.putExtra("shareUrl", true);
        context.startActivity(intent);
    }

    /**
     * isYundocUrl only takes effect when the url starts with "http"; init checks this before it
     * reads the flag.
     */
    public static void startForYundoc(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra("name", title);
        intent.putExtra("isYundocUrl", true);
        context.startActivity(intent);
    }

    /**
     * Each pair holds an icon resource and a string resource; the same list backs the popup
     * adapter and is rebuilt after each URL check.
     */
    private List<Pair<Integer, Integer>> mMenuItemList = new ArrayList<>();
    /**
     * Tells the two menu actions apart by their string resource. Appeal opens the report screen
     * with mode 0 and report with mode 1; both use the current page address when there is history
     * and the starting url otherwise.
     */
    private WebMenuAdapter.ItemClickListener mMenuItemListener = new WebMenuAdapter.ItemClickListener() {
        @Override
        public void onClick(int position, Pair<Integer, Integer> item) {
            // Pair fields are Integer objects, so == compares them by reference, and the resource
            // id is unboxed only because the right side is a primitive int.
            if (item.second == R.string.web_menu_item_appeal) {
                WebReportActivity.start(WebActivity.this, 0, webView.canGoBack() ? webView.getUrl() : url);
            } else if (item.second == R.string.web_menu_item_report) {
                WebReportActivity.start(WebActivity.this, 1, webView.canGoBack() ? webView.getUrl() : url);
            }
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };


    /**
     * These two items are reused rather than rebuilt, so the add calls in loadUrl and onPageFinish
     * append the same instances.
     */
    private Pair<Integer, Integer> mAppealItem = new Pair<>(R.mipmap.ic_popup_web_menu_appeal, R.string.web_menu_item_appeal);
    private Pair<Integer, Integer> mReportItem = new Pair<>(R.mipmap.ic_popup_web_menu_report, R.string.web_menu_item_report);
    private WebMenuAdapter mWebMenuAdapter = new WebMenuAdapter();
    /**
     * Built lazily on the first showMenu call and reused after that.
     */
    private PopupWindow mPopupWindow;
    @BindView(R.id.iv_report_warn)
    ImageView ivReportWarn;
    @BindView(R.id.tv_report_text)
    TextView tvReportText;
    @BindView(R.id.ll_report_warn)
    View llReportWarn;

    @Override
    protected int initContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        //跨应用跳转
        Uri uri = getIntent().getData();
        // A data Uri means the activity was opened from another app, and its query parameters
        // override the extras for url, title, shareUrl and lightAppCode. isYundocUrl, isOpenFile
        // and showWebTitle are still read from the extras.
        if (uri != null) {
            url = uri.getQueryParameter(EXTRA_URL);
            title = uri.getQueryParameter("name");
            shareUrl = uri.getBooleanQueryParameter("shareUrl", false);
            lightAppCode = uri.getQueryParameter("lightAppCode");
        } else {
            url = getIntent().getStringExtra(EXTRA_URL);
            title = getIntent().getStringExtra("name");
            shareUrl = getIntent().getBooleanExtra("shareUrl", false);
            lightAppCode = getIntent().getStringExtra("lightAppCode");
        }
        // Only http(s) addresses may enter the cloud-document mode, which adds cookies and locks
        // the orientation through OrientationUtil.
        if (url != null && url.startsWith("http")) {
            isYundocUrl = getIntent().getBooleanExtra("isYundocUrl", false);
            if (isYundocUrl) {
                webView.setCookies();
                OrientationUtil.setRequestedOrientation(this);
            }
        }

        if (getIntent().getBooleanExtra("isOpenFile", false)) {//打开文件时设置屏幕方向
            OrientationUtil.setRequestedOrientation(this);
        }

        // Must run before loadUrl, because it sets showWebTitle and isWebUrl and installs the URL
        // intercept listener that loadUrl relies on.
        initTitle();
        webView.setLightAppCode(lightAppCode);
        // A title passed in by the caller wins over the one the page reports; the page title is
        // used only when the caller's title is null or empty.
        webView.setOnReceivedTitleListener(new TpWebView.ReceivedTitleListener() {
            @Override
            public void onReceivedTitle(String h5Title) {
                if (TextUtils.isEmpty(title)) {
                    titleBar.setTitle(h5Title);
                } else {
                    titleBar.setTitle(title);
                }
            }
        });
        // On each finished load of a non-document web page, the close button is shown only when
        // there is history to go back through.
        webView.setOnPageLoadListener(new TpWebView.PageLoadListener() {
            @Override
            public void onPageFinished() {
                progressBar.setVisibility(View.GONE);
                // The close button exists only when initLeftMenuView ran, that is for web pages
                // that are not cloud documents; setCloseMenuVisibility also returns early
                // otherwise.
                if (isWebUrl && !isYundocUrl) {
                    if (webView.canGoBack()) {
                        setCloseMenuVisibility(View.VISIBLE);
                    } else {
                        setCloseMenuVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onPageStarted() {

            }

            @Override
            public void onProgressChanged(int progress) {
                // Only values strictly between 0 and 100 move the bar; 0 or 100 hide it, so the
                // simulated offline progress ends by hiding it.
                if (progress > 0 && progress < 100) {
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // The video listener keeps the fullscreen view and its callback in its own fields so that
        // onHide can undo exactly what onShow did.
        webView.setOnVideoFullScreenListener(new TpWebView.VideoFullScreenListener() {

            android.view.View myVideoView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public void onShow(android.view.View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Swaps the web view for the video view inside the same parent and paints the
                // parent black, then forces landscape and fullscreen.
                ViewGroup viewParent = (ViewGroup) webView.getParent();
                viewParent.removeView(webView);
                viewParent.setBackgroundColor(Color.BLACK);
                viewParent.addView(view);

                this.myVideoView = view;
                this.callback = customViewCallback;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHide() {
                // Reports the hide to the callback once, clears the reference, then puts the web
                // view back in place of the video view.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup viewParent = (ViewGroup) myVideoView.getParent();
                    viewParent.removeView(myVideoView);
                    viewParent.addView(webView);
                }

                // Restores portrait and non-fullscreen regardless of the orientation in force
                // before the video started.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        });
        // Cloud documents are checked first, and both callbacks end in loadUrl when online.
        // Offline success skips loading and only runs a 1.5-second timer that feeds progress to
        // the page listener.
        if (isYundocUrl) {
            webView.checkOpenYundocFile(this, title, new BaseCallback() {
                @Override
                public void success(Object o) {
                    if (PublicUtil.isNetWorkAvailable(getContext())) {
                        loadUrl();
                    } else {
                        if (webView.getPageLoadListener() != null) {
                            // Ticks every 300 ms for 1500 ms in total; it is kept in a field so
                            // that onDestroy can cancel it.
                            countDownTimer = new CountDownTimer(1500, 300) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The elapsed milliseconds are clamped into 0..100 before they
                                    // reach the listener.
                                    int updateProgress = (int) ((1500 - millisUntilFinished));
                                    if (updateProgress < 0) {
                                        updateProgress = 0;
                                    } else if (updateProgress > 100) {
                                        updateProgress = 100;
                                    }
                                    webView.getPageLoadListener().onProgressChanged(updateProgress);
                                }

                                @Override
                                public void onFinish() {
                                    webView.getPageLoadListener().onProgressChanged(100);
                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }

                // A failed document check still loads the address.
                @Override
                public void faild(FaildMsg faildMsg) {
                    loadUrl();
                }
            });
        } else {
            loadUrl();
        }
        // Registered last, after the first load has been started; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the page either after a server check or after a 200 ms delay, depending on the flags
     * set in initTitle.
     */
    private void loadUrl() {
        // The check applies only to shown http(s) pages that are not cloud documents; file pages,
        // documents and pages without a title bar load without it.
        if (showWebTitle && !TextUtils.isEmpty(url) && url.startsWith("http") && !isYundocUrl) {
            String decodeUrl = url;
            try {
                // Decodes for the check and the warning text only; a malformed escape such as a
                // lone % throws IllegalArgumentException and leaves the raw url. The page itself
                // always loads from the undecoded url.
                decodeUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            final String finalDecodeUrl = decodeUrl;
            LogicEngine.checkUrl(decodeUrl, new BaseCallback<CheckUrlRes>() {
                @Override
                public void success(CheckUrlRes res) {
                    if (res.getCanVisit()) {
                        if (webView != null) {
                            // webView is null after onDestroy, so a late server reply does
                            // nothing.
                            webView.loadUrl(url);
                        }
                        mMenuItemList.add(mReportItem);
                        mWebMenuAdapter.setData(mMenuItemList);
                        mWebMenuAdapter.notifyDataSetChanged();
                    } else {
                        // A blocked address is never loaded. The title is cleared, the warning
                        // area shows the decoded address, and the menu is reduced to the appeal
                        // item.
                        titleBar.setTitle("");
                        mMenuItemList.clear();
                        progressBar.setVisibility(View.INVISIBLE);
                        ivReportWarn.setVisibility(View.VISIBLE);
                        tvReportText.setVisibility(View.VISIBLE);
                        llReportWarn.setVisibility(View.VISIBLE);
                        tvReportText.setText(getResources().getString(R.string.web_appeal_text, finalDecodeUrl));
                        mMenuItemList.add(mAppealItem);
                        mWebMenuAdapter.setData(mMenuItemList);
                        mWebMenuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void faild(FaildMsg faildMsg) {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
            });
        } else {
            // new Handler() binds to the calling thread's looper, here the main thread that runs
            // init; the null check covers an activity destroyed within the 200 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
            }, 200);
        }
    }

    /**
     * Replaces the title bar's left area with a back button and a close button; the close button
     * starts hidden and finishes the activity without walking history.
     */
    private void initLeftMenuView() {
        leftMenuView = LayoutInflater.from(getContext()).inflate(R.layout.item_web_titlebar_left_menu, null);
        ivBack = (ImageView) leftMenuView.findViewById(R.id.iv_web_left_back);
        ivClose = (ImageView) leftMenuView.findViewById(R.id.iv_web_left_close);
        ivClose.setVisibility(View.GONE);
        titleBar.customLeftMenu(leftMenuView);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBackClick();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps any value other than VISIBLE to GONE, so INVISIBLE collapses too, and does nothing when
     * the left menu was never inflated.
     */
    private void setCloseMenuVisibility(int visible) {
        if (ivClose == null) {
            return;
        }
        if (visible != View.VISIBLE) {
            visible = View.GONE;
        }
        ivClose.setVisibility(visible);
    }

    /**
     * For web pages that are not cloud documents, goes back in web history first; all other pages
     * leave the activity directly through the superclass.
     */
    private void onLeftBackClick() {
        if (isWebUrl && !isYundocUrl) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeView(ScheduleEvent.CloseEvent closeEvent) {
        // An event with a null view closes every open instance; otherwise only the instance whose
        // toString() matches the event's view closes.
        if (closeEvent.getView() == null || toString().equals(closeEvent.getView())) {
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScreenOrientation(WebEvent.SetScreenOrientationEvent event) {
        // Unlike closeView, a null view matches no instance; true allows all sensor orientations
        // and false locks portrait.
        if (event.getView() != null && toString().equals(event.getView())) {
            if (event.getAllOrientation()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after 50 ms so that the views added for the new configuration exist. It walks every
        // view under the window and hides controls by their exact label text.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is flattened, so index - 1 and index + 1 refer to the views next to a
                // label in that order, not to its siblings in the layout.
                List<View> allChildViews = PhoneUtil.getAllChildViews(getWindow().getDecorView());
                if (allChildViews != null) {
                    int index = 0;
                    // index counts every view, including non-TextViews, so it always matches the
                    // view's position in allChildViews.
                    for (View v : allChildViews) {
                        if (v instanceof TextView) {
                            String text = ((TextView) v).getText().toString();
                            if ("下载".equals(text)) {
                                // A "下载" (download) label hides the view just before it, itself
                                // and its parent; the check skips index 0, where there is no
                                // previous view.
                                if (index > 0) {
                                    View view = allChildViews.get(index - 1);
                                    view.setVisibility(View.GONE);
                                }
                                v.setVisibility(View.GONE);
                                ((ViewGroup) v.getParent()).setVisibility(View.GONE);
                            } else if ("小窗播放".equals(text)) {
                                // A "小窗播放" (small-window playback) label hides only the next view,
                                // and only when one exists after it.
                                if (index < allChildViews.size() - 1) {
                                    View view = allChildViews.get(index + 1);
                                    view.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Incremented at the end of every pass, including non-text views, to keep
                        // index in step with the loop.
                        index++;
                    }
                }
            }
        }, 50);

        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the bar and fullscreen changes apply only when
        // no orientation was requested; the video player's forced landscape or portrait skips
        // them.
        int currentOrientation = getRequestedOrientation();
        if (-1 == currentOrientation) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                titleBar.setVisibility(View.GONE);
                // A style set by the page through changeStyle owns the window flags, so fullscreen
                // is toggled here only while none was set.
                if (mStatusBarStyle == null) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (showWebTitle) {
                    titleBar.setVisibility(View.VISIBLE);
                }
                if (mStatusBarStyle == null) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
                    if (PublicUtil.isDarkColor(getResources().getColor(R.color.theme_title_bg))) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission and activity results are also passed to the page's bridge engine, which may
        // have started the request.
        webView.h5ApiEngine.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.h5ApiEngine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Web pages use history-aware back handling; file pages first ask the page's own
        // JavaScript whether it handles back.
        if (isWebUrl) {
            onLeftBackClick();
        } else {
            mUiHandler.removeMessages(1);
            // Fallback: if evaluateJavascript never answers, the delayed message leaves the page
            // after 2000 ms.
            mUiHandler.sendEmptyMessageDelayed(MSG_DELAY_ON_BACK_PRESSED, 2000);
            // The script calls window.viewBack when a function of that name exists and returns
            // true; any error or a missing function yields false.
            String js = "function ifViewBackExist() { var isFunction =false;\n" +
                    "try{\n" +
                    "  isFunction = typeof(viewBack)==\"function\";\n" +
                    "} catch(e){} if (isFunction) { window.viewBack(); return true; } else { return false; }} ifViewBackExist();";
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    mUiHandler.removeMessages(1);
                    // Only an exact case-insensitive "true" keeps the user on the page; null,
                    // "false" or any other result leaves through the superclass.
                    if (result == null || !result.toLowerCase().equals("true")) {
                        onSuperBackPressed();
                    }
                }
            });
        }
    }

    /**
     * Lets the handler and the JavaScript callback reach the superclass back behavior, which the
     * overridden onBackPressed would otherwise send through the page again.
     */
    private void onSuperBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.viewAppear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.viewDisappear();
        // Any loading dialog the bridge engine shows is hidden whenever the activity stops.
        if (webView.h5ApiEngine != null) {
            webView.h5ApiEngine.hideLoadingDialog(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        PhoneUtil.closeKeybord(getContext(), webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished cloud-document session posts a space-update event. The timer is then
        // cancelled so that it stops calling the page listener after destruction.
        if (isYundocUrl) {
            EventBus.getDefault().post(new YundocEvent.UpdataSpaceEvent());
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing the field after destroy is what the null checks in the load callbacks and in
        // getH5ApiEngine rely on.
        webView.destroy();
        webView = null;
        EventBus.getDefault().unregister(this);
    }

    private void initTitle() {
        //statusbar
        StatusBarUtil.setColor(this, getResources().getColor(cn.rongcloud.rce.kit.R.color.theme_title_bg), 0);
        // A dark title color gets light-status-bar icons; a light one gets the default flags.
        if (PublicUtil.isDarkColor(getResources().getColor(R.color.theme_title_bg))) {//文字灰色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }


        if (!TextUtils.isEmpty(url) && url.startsWith("file://") && url.length() > "file://".length() && url.lastIndexOf("/") != -1) {
            String configFilePath = url.substring("file://".length(), url.lastIndexOf("/")) + File.separator + "config.json";
            // 10 * 1024 * 1024 = 10485760 bytes; a larger config file is not read, so fullscreen
            // stays off.
            int maxSize = 10 * 1024 * 1024;
            File temp = new File(configFilePath);
            if (temp.exists() && temp.length() <= maxSize) {
                String lightAppConfigJson = FileUtil.getStringFromFile(configFilePath);
                LightAppConfigEntity config = null;
                try {
                    config = GSonUtil.get().fromJson(lightAppConfigJson, LightAppConfigEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (config != null && config.fullscreen) {
                    changeStyle(StatusBarStyle.FULL_SCREEN);
                }
            }
        }

        // Defaults to true, so starters that do not pass the extra show the title bar.
        showWebTitle = getIntent().getBooleanExtra("showWebTitle", true);
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            isWebUrl = false;
            titleBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            isWebUrl = true;
            // Cloud documents keep the title bar's default left menu, so they get no close button
            // and no history back.
            if (!isYundocUrl) {
                initLeftMenuView();
            }
            if (showWebTitle) {
                titleBar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
                if (PublicUtil.isDarkColor(getResources().getColor(R.color.theme_title_bg))) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                titleBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }

        if (getIntent().getBooleanExtra("isOpenFile", false)) {
            String type = getIntent().getStringExtra("type");
            // Appends the type as an extension when it is missing. Example: title "report" with
            // type "pdf" becomes "report.pdf", and "report.pdf" is left as it is.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && !title.endsWith("." + type)) {
                title = title + "." + type;
            }
        }
        titleBar.setTitle(title);
        // The more button, the warning area and the per-page URL check are set up only for shown
        // http(s) pages that are not cloud documents.
        if (showWebTitle && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            if (!isYundocUrl) {
                titleBar.setRightImage(R.mipmap.ic_web_more);
                titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu();
                    }
                });
                llReportWarn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                if (webView != null) {
                    // Each navigated page is checked again when it finishes loading, and the
                    // result rebuilds the popup menu.
                    webView.setUrlInterceptListener(new TpWebView.InterceptListener() {


                        @Override
                        public void onPageStart(String url) {
                            // While a page loads, the warning area is shown with its icon and text
                            // hidden; onPageFinish decides what stays visible.
                            llReportWarn.setVisibility(View.VISIBLE);
                            ivReportWarn.setVisibility(View.INVISIBLE);
                            tvReportText.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onPageFinish(String requestUrl) {
                            // A null request URL is checked as an empty string; decoding follows
                            // the same fallback rule as in loadUrl.
                            String decodeUrl = requestUrl == null ? "" : requestUrl;
                            try {
                                decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                            final String finalDecodeUrl = decodeUrl;
                            LogicEngine.checkUrl(decodeUrl, new BaseCallback<CheckUrlRes>() {
                                @Override
                                public void success(CheckUrlRes res) {
                                    // Clearing first keeps only one of the two items in the menu
                                    // after each check.
                                    mMenuItemList.clear();
                                    ivReportWarn.setVisibility(View.VISIBLE);
                                    tvReportText.setVisibility(View.VISIBLE);
                                    if (!res.getCanVisit()) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        llReportWarn.setVisibility(View.VISIBLE);
                                        tvReportText.setText(getResources().getString(R.string.web_appeal_text, finalDecodeUrl));
                                        mMenuItemList.add(mAppealItem);
                                        titleBar.setTitle("");
                                    } else {
                                        llReportWarn.setVisibility(View.INVISIBLE);
                                        mMenuItemList.add(mReportItem);
                                    }
                                    mWebMenuAdapter.setData(mMenuItemList);
                                    mWebMenuAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void faild(FaildMsg faildMsg) {
                                    // A failed check hides the warning and offers only reporting,
                                    // treating the page as allowed.
                                    llReportWarn.setVisibility(View.INVISIBLE);
                                    mMenuItemList.clear();
                                    mMenuItemList.add(mReportItem);
                                    mWebMenuAdapter.setData(mMenuItemList);
                                    mWebMenuAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(String url) {
                            // Returning false lets the web view load every link itself.
                            return false;
                        }
                    });
                }
            }
        }
    }

    private void showMenu() {
        // Built once; later calls reuse the popup and its adapter, whose data has already been
        // replaced by the URL checks.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_web_more_list, null);
            RecyclerView menuList = (RecyclerView) view.findViewById(R.id.menu_list);
            menuList.setLayoutManager(new LinearLayoutManager(this));
            mWebMenuAdapter.setData(mMenuItemList);
            menuList.setAdapter(mWebMenuAdapter);
            mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setOutsideTouchable(true);
            mWebMenuAdapter.setListener(mMenuItemListener);
        }
        // Nothing is shown while the list is empty, for example before the first check replies.
        // The popup sits below the right of the title bar, raised by 5 dp.
        if (mMenuItemList.size() > 0) {
            mPopupWindow.showAsDropDown(titleBar, 0, -PublicUtil.dp2px(getContext(), 5), Gravity.BOTTOM | Gravity.RIGHT);
        }
    }

    @Override
    public void changeStyle(final StatusBarStyle style) {
        // Stored before the post, so getStyle and onConfigurationChanged see the new style right
        // away even though the window changes apply later.
        mStatusBarStyle = style;
        // Posting through the main-looper handler lets callers on other threads use this, and the
        // window flags are always changed on the UI thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setColor(WebActivity.this, getResources().getColor(R.color.transparent), 0);
                switch (style) {
                    case LIGHT:
                        // LIGHT needs API 21 for setStatusBarColor; on older versions only the
                        // transparent color set above applies.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                        break;
                    case DARK:
                        // DARK needs API 23 because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives
                        // dark status icons, exists only from then.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        break;
                    case NONE:
                        // NONE and FULL_SCREEN hand the window to NotchTools, which handles
                        // notched screens, with and without the status bar area.
                        NotchTools.getFullScreenTools().fullScreenDontUseStatus((BaseActivity) WebActivity.this);
                        break;
                    case FULL_SCREEN:
                        NotchTools.getFullScreenTools().fullScreenUseStatus((BaseActivity) WebActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public StatusBarStyle getStyle() {
        return mStatusBarStyle;
    }

    @Override
    public H5ApiEngine getH5ApiEngine() {
        // Returns null once onDestroy has cleared the web view.
        return webView == null ? null : webView.h5ApiEngine;
    }
}
