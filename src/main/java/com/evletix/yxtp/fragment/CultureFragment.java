/*
 * Shows a downloaded web app for the culture code in a web view, covering it with a spinning
 * loading panel or a retry panel while the work engine's request or public download is loading or
 * has failed. refresh() reads both engine statuses and either shows one of those panels or calls
 * loadWeb, which finds the app's stored entity and loads its index.html after a short delay. Tab
 * selection, layout update and download progress events all lead back to refresh. Once a page has
 * been loaded while the fragment was visible, tab changes and resume/stop call viewAppear or
 * viewDisappear on the web view instead.
 */
package com.evletix.yxtp.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.HomeTitleBar;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.WorkManager;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.entity.LightAppDownloadEntity;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.event.MainTabEvent;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.widget.TpWebView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 精彩
 */
public class CultureFragment extends BaseFragment{

    private static final String TAG = "CultureFragment";

    @BindView(R.id.wv_culture)
    TpWebView webView;
    @BindView(R.id.culture_main)
    LinearLayout main;
    @BindView(R.id.layout_culture_init_failed)
    LinearLayout initFailed;
    @BindView(R.id.layout_culture_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.image_culture_loading)
    ImageView imageLoading;
    @BindView(R.id.layout_culture_cover)
    View vCover;
    @BindView(R.id.tv_culture_init_reload)
    TextView reload;
    @BindView(R.id.title_culture)
    HomeTitleBar titleBar;
    @BindView(R.id.title_culture_default)
    HomeTitleBar titleBarDefault;

    private Animation am;
    /**
     * Set once a page load ran while the fragment was not hidden, and not reset anywhere here; it
     * decides whether tab and lifecycle changes pause and resume the page or try loading again.
     */
    private boolean isWvVisibleLoadUrl;//viewPager滑动，执行wv的viewDisappear逻辑，已经加载网页的状况
    /**
     * Last fragment reported by a tab selection event; until the first event it is null, so
     * onResume does nothing.
     */
    private Fragment fragment;


    @Override
    protected int initContentView() {
        return R.layout.fragment_culture;
    }

    @Override
    protected void init(View view) {
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        titleBar.setTitleTextColor(getResources().getColor(R.color.default_white));
        titleBarDefault.setTitleTextColor(getResources().getColor(R.color.default_white));
        webView.setOnPageLoadListener(new TpWebView.PageLoadListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onPageFinished() {
                // The cover stays up until the page has finished loading; refresh never hides it
                // itself.
                main.setVisibility(View.VISIBLE);
                imageLoading.clearAnimation();
                vCover.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(int newProgress) {

            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the engine first so that refresh reads the new statuses, normally
                // showing the loading panel again.
                WorkEngine.start(getContext());
                refresh();
            }
        });

        // initCover must run before refresh, because refresh's loading branch starts the animation
        // that initCover creates.
        initCover();
        refresh();
    }

    private void loadWeb(){
        final LayoutRes.LightApp lightApp = WorkEngine.getLightAppByCode(PubConstant.AppCode.culture);
        if(lightApp != null){
            final LightAppDownloadEntity entity = WorkManager.getInstance(getContext()).loadLightAppEntity(lightApp.getLightAppId().toString());
            if(entity != null && !TextUtils.isEmpty(entity.getIndexPath())
                    && (new File(entity.getIndexPath() + "index.html").exists())){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed during the 200 ms delay; onDestroyView
                        // sets webView to null.
                        if (webView != null) {
                            webView.loadUrl("file://" + entity.getIndexPath() + "index.html");
                            // If the fragment is hidden when the page loads, the flag stays false
                            // and the next tab selection calls refresh instead of viewAppear.
                            if (!isWvVisibleLoadUrl && !isHidden()) {
                                isWvVisibleLoadUrl = true;
                            }
                        }
                    }
                }, 200);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChange(MainTabEvent.TabSelect event) {
        fragment = event.getFragment();
        // On selecting this tab, a page already loaded while visible is resumed; otherwise loading
        // is tried again.
        if (fragment instanceof CultureFragment) {
            if (isWvVisibleLoadUrl) {
                webView.viewAppear();
            } else {
                refresh();
            }
        } else {
            if (isWvVisibleLoadUrl) {
                webView.viewDisappear();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newVersionEventBus(LayoutEvent.LayoutUpdateEvent updateEvent) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publicDownloadingEventBus(LayoutEvent.PublicDownloadProgress downloadEvent) {
        refresh();
    }

    private void refresh(){
        // Loading wins over failed: if the request is loading and the download has failed, the
        // loading panel is shown.
        if(WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.loading
                || WorkEngine.getPublicDownloadStatus() == WorkEngine.LoadStatus.loading){
            vCover.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.VISIBLE);
            imageLoading.startAnimation(am);
            initFailed.setVisibility(View.GONE);
        }else if(WorkEngine.getRequestStatus() == WorkEngine.LoadStatus.faild
                || WorkEngine.getPublicDownloadStatus() == WorkEngine.LoadStatus.faild){
            vCover.setVisibility(View.VISIBLE);
            imageLoading.clearAnimation();
            layoutLoading.setVisibility(View.GONE);
            initFailed.setVisibility(View.VISIBLE);
        }else{
            // Reached only when neither status is loading or failed; if the entity or its
            // index.html is missing, nothing loads and the cover stays as it was.
            loadWeb();
        }
    }

    /**
     * 覆盖层动画
     */
    private void initCover(){
        if(am == null) {
            // Turns 10000 degrees in 20000 ms about the image's centre, so 0.5 degree per ms or
            // 180 degrees per second, with a linear interpolator for an even speed.
            am = new RotateAnimation(0, 10000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            am.setDuration(20000);
            // A repeat count of -1 equals Animation.INFINITE, so the spinner runs until
            // clearAnimation is called.
            am.setRepeatCount(-1);
            am.setInterpolator(new LinearInterpolator());
        }

        vCover.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.VISIBLE);
        imageLoading.startAnimation(am);
        initFailed.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying and then nulling the view makes any delayed load that is still pending skip
        // itself.
        webView.destroy();
        webView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the page only if the last tab event selected this fragment.
        if (fragment instanceof CultureFragment && isWvVisibleLoadUrl) {
            webView.viewAppear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the page on every stop, whichever tab is selected.
        if (isWvVisibleLoadUrl) {
            webView.viewDisappear();
        }
    }
}
