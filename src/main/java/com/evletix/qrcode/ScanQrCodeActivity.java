/*
 * Hosts either a QR scanning fragment or an AR fragment in fl_container, chosen by which boolean
 * extra the static starters put in the Intent. In combined mode a TabLayout lets the user switch:
 * tab 0 shows the QR fragment and tab 1 the AR fragment, each created once and reused. As
 * ILoadingView it shows or hides a loading mask, posting the change to the main thread through
 * mUiHandler when needed. The QR starters also store the result callback in a static field of
 * ScanQrCodeFragment before launching.
 */
package com.evletix.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.fragment.BaseFragment;
import com.easy.sightp.easyar30.view.ARFragment;
import com.easy.sightp.easyar30.view.ILoadingView;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class ScanQrCodeActivity extends BaseActivity implements ILoadingView {

    private static final String TAG = "ScanQrCodeActivity";

    /**
     * Message codes for mUiHandler: MSG_HIDE_LOADING is 2 and MSG_SHOW_LOADING is 1, so each can
     * be removed on its own.
     */
    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_HIDE_LOADING = MSG_SHOW_LOADING + 1;

    private TabLayout mTabLayout;
    private View mLoading;
    private TextView mLoadingText;
    private ARFragment mArFragment;
    private ScanQrCodeFragment mScanQrCodeFragment;

    /**
     * Bound to the main looper, so posted show and hide messages change mLoading on the UI thread
     * whatever thread sent them.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    mLoading.setVisibility(View.VISIBLE);
                    break;

                case MSG_HIDE_LOADING:
                    mLoading.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        }
    };

    private static final String EXTRA_AR_AND_QR = "extra_ar_and_qr";
    private static final String EXTRA_AR_ONLY = "extra_ar_only";
    private static final String EXTRA_QR_ONLY = "extra_qr_only";

    /**
     * All default to false; if the Intent carries none of the keys, init opens the QR fragment
     * with the tabs hidden.
     */
    private boolean bShowARAndQR = false;
    private boolean bShowAROnly = false;
    private boolean bShowQROnly = false;

    public static void start(Context context,
                             boolean isInBatch, boolean showAlbum, boolean checkNetwork, boolean showTitle, boolean showScanResult,
                             String scanTip, BaseCallback<JSONObject> webCallback) {
        // The callback is held only through a SoftReference in a static field, so the garbage
        // collector may clear it under memory pressure, and each later start call replaces it.
        ScanQrCodeFragment.webCallback = new SoftReference<>(webCallback);
        Intent intent = new Intent(context, ScanQrCodeActivity.class);
        intent.putExtra("extra_is_in_batch", isInBatch);
        intent.putExtra("extra_show_album", showAlbum);
        intent.putExtra("extra_check_net_work", checkNetwork);
        intent.putExtra("extra_show_title", showTitle);
        intent.putExtra("extra_show_result_tip", showScanResult);
        intent.putExtra("extra_scan_tip", scanTip);
        // Marks QR-only mode, in which the tabs stay hidden and init installs ScanQrCodeFragment.
        intent.putExtra(EXTRA_QR_ONLY, true);
        context.startActivity(intent);
    }

    public static void startAR(Context context,
                               Bundle bundle) {
        Intent intent = new Intent(context, ScanQrCodeActivity.class);
        intent.putExtra(EXTRA_AR_ONLY, true);
        // The bundle's extras are added after EXTRA_AR_ONLY, so a bundle holding that key
        // overrides it; this starter leaves the static callback unchanged.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean switchTab,
                             boolean isInBatch, boolean showAlbum, boolean checkNetwork, boolean showTitle, boolean showScanResult,
                             String scanTip, @Nullable Bundle data, BaseCallback<JSONObject> webCallback) {
        ScanQrCodeFragment.webCallback = new SoftReference<>(webCallback);
        Intent intent = new Intent(context, ScanQrCodeActivity.class);
        intent.putExtra("extra_is_in_batch", isInBatch);
        intent.putExtra("extra_show_album", showAlbum);
        intent.putExtra("extra_check_net_work", checkNetwork);
        intent.putExtra("extra_show_title", showTitle);
        intent.putExtra("extra_show_result_tip", showScanResult);
        intent.putExtra("extra_scan_tip", scanTip);
        // switchTab alone decides whether the tab bar is visible.
        intent.putExtra(EXTRA_AR_AND_QR, switchTab);
        // data is merged last, so any of its keys with the same names replace the extras set
        // above.
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.act_camera_layout;
    }

    @Override
    protected void init() {
        mTabLayout = findViewById(R.id.tabLayout);
        mLoading = findViewById(R.id.rl_mask);
        mLoadingText = findViewById(R.id.tv_loading_tip);

        Intent intent = getIntent();
        if (intent != null) {
            bShowARAndQR = intent.getBooleanExtra(EXTRA_AR_AND_QR, false);
            bShowAROnly = intent.getBooleanExtra(EXTRA_AR_ONLY, false);
            bShowQROnly = intent.getBooleanExtra(EXTRA_QR_ONLY, false);
        }

        // Only combined mode shows the tabs; the listener below is still registered, but the bar
        // gets no user taps while it is gone.
        if (!bShowARAndQR) {
            mTabLayout.setVisibility(View.GONE);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching sets the mask text and shows the mask before replacing the fragment,
                // and this class never calls hideLoading, so the mask stays until hideLoading is
                // called through ILoadingView.
                switch (tab.getPosition()) {
                    case 0: {
                        if (mScanQrCodeFragment == null) {
                            mScanQrCodeFragment = new ScanQrCodeFragment();
                        }
                        mLoadingText.setText(R.string.lib_easy_ar_camera_switch_qr);
                        showLoading();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fl_container, mScanQrCodeFragment);
                        // commitAllowingStateLoss lets the swap run even after the activity has
                        // saved its state, but the change may then be lost when that state is
                        // restored.
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    }

                    case 1: {
                        if (mArFragment == null) {
                            mArFragment = new ARFragment();
                        }
                        mLoadingText.setText(R.string.lib_easy_ar_camera_switch_ar);
                        showLoading();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fl_container, mArFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    }

                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        BaseFragment baseFragment;

        // QR-only takes priority if both single-mode flags are set, and combined mode and the
        // no-flag case both open the QR fragment, the one tab 0 shows.
        if (bShowQROnly) {
            if (mScanQrCodeFragment == null) {
                mScanQrCodeFragment = new ScanQrCodeFragment();
            }
            baseFragment = mScanQrCodeFragment;
        } else if (bShowAROnly) {
            if (mArFragment == null) {
                mArFragment = new ARFragment();
            }
            baseFragment = mArFragment;
        } else {
            if (mScanQrCodeFragment == null) {
                mScanQrCodeFragment = new ScanQrCodeFragment();
            }
            baseFragment = mScanQrCodeFragment;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, baseFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        if (mLoading == null) {
            return;
        }
        // Cancelling both pending messages first stops a delayed hide queued by hideLoading from
        // hiding the mask just after it is shown.
        mUiHandler.removeMessages(MSG_HIDE_LOADING);
        mUiHandler.removeMessages(MSG_SHOW_LOADING);
        // On the main thread the view changes at once; from any other thread the change is posted
        // to mUiHandler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mUiHandler.sendEmptyMessage(MSG_SHOW_LOADING);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading == null) {
            return;
        }
        mUiHandler.removeMessages(MSG_HIDE_LOADING);
        // The hide waits 800 ms, and removing an earlier pending hide restarts that wait: two
        // calls 500 ms apart hide the mask 1300 ms after the first. A showLoading in the meantime
        // cancels it.
        mUiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 800);
    }
}
