/*
 * A fragment that runs a camera QR scanner, takes its options from the host activity's intent, and
 * hands the scanned texts back as the activity result or through the static web callback. Codes
 * from ScanManagerImpl (via onResult) and from an album image decoded by DecodeTask both become
 * MSG_REFRESH_QR_RESULT_TIP messages on uiHandler. That handler deduplicates them in qrCodeSet,
 * then either rescans in batch mode or calls onScanFinish. The preview holder is set up only after
 * the camera permission check in onCreated succeeds. When network checking is on, a connectivity
 * receiver gates results and tips, and onScanFinish resolves the code through a remote service.
 */
package com.evletix.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.receiver.NetBroadcastReceiver;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.qrcode.scan.QRCodeResult;
import com.evletix.qrcode.scan.QrCodeForegroundPreview;
import com.evletix.qrcode.scan.ScanCallback;
import com.evletix.qrcode.scan.ScanManagerImpl;
import com.evletix.qrcode.utils.DecodeUtils;
import com.evletix.qrcode.utils.PermissionListener;
import com.evletix.qrcode.utils.PermissionUtil;
import com.easy.sightp.easyar30.view.ILoadingView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描
 */

public class ScanQrCodeFragment extends BaseFragment implements ScanCallback {

    private static final String TAG = "ScanQrCodeFragment";

    /**
     * 显示扫描框下自定义提示语句
     */
    public static final String EXTRA_SCAN_TIP = "extra_scan_tip";
    /**
     * 显示扫描结果提示
     */
    public static final String EXTRA_SHOW_RESULT_TIP = "extra_show_result_tip";
    /**
     * 显示相册
     */
    public static final String EXTRA_SHOW_ALBUM = "extra_show_album";
    /**
     * 是否显示扫描框上标题
     */
    public static final String EXTRA_SHOW_TITLE = "extra_show_title";
    /**
     * 是否连续扫描
     */
    public static final String EXTRA_IS_IN_BATCH = "extra_is_in_batch";
    /**
     * 是否校验网络
     */
    public static final String EXTRA_CHECK_NET_WORK = "extra_check_net_work";

    /**
     * h5调用
     */
    public static SoftReference<BaseCallback<JSONObject>> webCallback;
    /**
     * Request code for the album picker started from tvRight; onActivityResult only acts on this
     * code together with RESULT_OK.
     */
    private static final int REQ_CODE = 0;

    /**
     * 提示扫描结果
     */
    private static final int MSG_QR_RESULT_TIP = 1;

    /**
     * Message whose obj carries a QRCodeResult, from either the camera or the album decoder; the
     * handler dedupes it, then rescans or finishes.
     */
    private static final int MSG_REFRESH_QR_RESULT_TIP = 0;


    private FrameLayout flTitleBar;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView tvNetFaild;
    private TextView tvScanTip;
    private LinearLayout llLight;
    private ImageView ivLightOpen;
    private ImageView ivScanBar;
    private QrCodeForegroundPreview qrViewfinderView;
    private SurfaceView previewView;
    /**
     * Set true when any of the three torch-button animations starts and false when it ends;
     * onBrightnessChange starts no new animation while it is true.
     */
    private boolean isAnimRunning;

    /**
     * Created in init, so resume, pause, the torch click and the message handler all rely on init
     * having run first.
     */
    private ScanManagerImpl iScanManager;

    /**
     * 扫描提示语
     */
    private String scanTip;
    /**
     * 显示扫描结果提示
     */
    private boolean showResultTip;


    /**
     * Fades the torch button in; used for every dark detection after the first one.
     */
    private Animation alphaIn;

    private Animation alphaOut;

    /**
     * Shake variant shown only on the first dark detection, reconfigured there to repeat in
     * reverse.
     */
    private Animation alphaShakeIn;

    /**
     * Stays true until the shake animation first repeats or ends, and chooses between the shake
     * and the plain fade-in.
     */
    private boolean isFirst = true;

    /**
     * Registered only when checkNetWork is set; onDestroy unregisters it only when it is non-null.
     */
    private NetBroadcastReceiver netBroadcastReceiver;
    /**
     * Bound to the main looper, so work queued from onResult, DecodeTask and the brightness
     * callback runs on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_QR_RESULT_TIP:
                    // In single mode the set is emptied first, so onScanFinish sees only the
                    // latest code, and a duplicate can only occur in batch mode.
                    if (!isInBatch) {
                        qrCodeSet.clear();
                    }

                    if (msg.obj != null && QRCodeResult.class.isInstance(msg.obj)) {
                        QRCodeResult qrCodeResult = (QRCodeResult) msg.obj;
                        String rss = qrCodeResult.getText();
                        if (!TextUtils.isEmpty(rss)) {
                            // Duplicate: shows the repeated text, drops any queued tip restore and
                            // any queued results, then restores the count text after 1000 ms.
                            if (qrCodeSet.contains(rss)) {
                                // 重复扫描
                                if (showResultTip)
                                    qrViewfinderView.setShowText(getResources().getString(R.string.qrcode_scan_text_repeated));
                                uiHandler.removeMessages(MSG_QR_RESULT_TIP);
                                uiHandler.removeMessages(MSG_REFRESH_QR_RESULT_TIP);
                                uiHandler.sendEmptyMessageDelayed(MSG_QR_RESULT_TIP, 1000);
                            } else {
                                // New code: the count shown is the set size, so the third distinct
                                // code displays 3.
                                qrCodeSet.add(rss);
                                if (showResultTip)
                                    qrViewfinderView.setShowText(getResources().getString(R.string.qrcode_scan_text, qrCodeSet.size()));
                            }
                        }
                    }
                    // Batch mode rescans after 1200 ms. For a duplicate at t=0, the count text
                    // comes back at 1000 ms and scanning resumes at 1200 ms.
                    if (isInBatch) {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iScanManager.reScan();
                            }
                        }, 1200);
                    } else {
                        onScanFinish(false);
                    }
                    break;
                // Restores the running count text after a temporary duplicate or undecodable
                // message.
                case MSG_QR_RESULT_TIP:
                    if (showResultTip)
                        qrViewfinderView.setShowText(getResources().getString(R.string.qrcode_scan_text, qrCodeSet.size()));
                    break;
            }
        }
    };
    /**
     * Distinct texts collected so far; because it is a HashSet, the order returned to callers is
     * not the scan order.
     */
    private final Set<String> qrCodeSet = new HashSet<>();
    private boolean isInBatch = false;
    private ProgressDialog progressDialog;
    private boolean hasPermission;
    /**
     * Passed unchanged to the ScanManagerImpl constructor.
     */
    private final String type = "qrCode";
    private boolean showAlbum = false;
    /**
     * Written only by the connectivity listener, so it stays false until the receiver reports a
     * connection.
     */
    private boolean isNetConnected;
    private boolean checkNetWork;
    private boolean showTitle;
    /**
     * Last brightness state acted on; onBrightnessChange reacts only when a new value differs from
     * it.
     */
    private boolean darkEnv = false;

    @Override
    protected int initContentView() {
        return R.layout.qrcode_frag_qr_code_layout;
    }


    @Override
    protected void init(View rootView) {
        // With no host activity nothing is initialised, including iScanManager.
        if (getActivity() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        // Defaults when an extra is absent: single scan, no album, no network check, title shown,
        // result tip shown.
        if (intent != null) {
            isInBatch = intent.getBooleanExtra(EXTRA_IS_IN_BATCH, false);
            showAlbum = intent.getBooleanExtra(EXTRA_SHOW_ALBUM, false);
            checkNetWork = intent.getBooleanExtra(EXTRA_CHECK_NET_WORK, false);
            showTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE, true);
            scanTip = intent.getStringExtra(EXTRA_SCAN_TIP);
            showResultTip = intent.getBooleanExtra(EXTRA_SHOW_RESULT_TIP, true);
        }

        alphaIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);

        alphaOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);

        alphaShakeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_shake_in);

        flTitleBar = rootView.findViewById(R.id.fl_title_bar);
        // Top margin equals the status bar height and sides use the item padding; the cast
        // requires the title bar's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flTitleBar.getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.item_padding_horizontal), StatusBarUtil.getStatusBarHeight(getContext()), getResources().getDimensionPixelOffset(R.dimen.item_padding_horizontal), 0);
        tvLeft = rootView.findViewById(R.id.tv_left);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvRight = rootView.findViewById(R.id.tv_right);

        tvNetFaild = rootView.findViewById(R.id.tv_qrcode_net_faild);
        tvScanTip = rootView.findViewById(R.id.tv_qrcode_scan);
        previewView = rootView.findViewById(R.id.preview_view);
        qrViewfinderView = rootView.findViewById(R.id.qr_viewfinder_view);
        ivScanBar = rootView.findViewById(R.id.iv_scan_bar);
        llLight = rootView.findViewById(R.id.ll_light);
        ivLightOpen = rootView.findViewById(R.id.iv_qrcode_light_open);

        // Toggles the torch from its current state, and the icon is set to match the new state.
        ivLightOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iScanManager.isTorchOpen()) {
                    iScanManager.openLight(false);
                    ivLightOpen.setImageResource(R.drawable.qrcode_light_off);
                } else {
                    iScanManager.openLight(true);
                    ivLightOpen.setImageResource(R.drawable.qrcode_light_on);
                }
            }
        });

        // The album picker is started by an implicit action built from the package name; the
        // chosen image comes back in onActivityResult.
        if (showAlbum) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    String action = getActivity().getPackageName() + ".PinPictureSelectorActivity";
                    Intent intent = new Intent(action);
                    startActivityForResult(intent, REQ_CODE);
                }
            });
        } else {
            tvRight.setVisibility(View.INVISIBLE);
        }

        // In batch mode the left button becomes a finish label with no icon, and clicking it
        // returns every collected code.
        if (isInBatch) {
            tvLeft.setText(R.string.qrcode_scan_finish);
            tvLeft.setCompoundDrawables(null, null, null, null);
        }
        // Outside batch mode this is a cancel: the web callback, if still alive, gets failure 204,
        // and the activity finishes with RESULT_CANCELED.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInBatch) {
                    onScanFinish(true);
                } else {
                    BaseCallback<JSONObject> callback = null;
                    if (webCallback != null) {
                        callback = webCallback.get();

                    }
                    if (callback != null) {
                        callback.faild(new BaseCallback.FaildMsg(204, getResources().getString(R.string.qrcode_web_user_cancel)));

                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        });
        if (!showTitle) {
            tvTitle.setVisibility(View.GONE);
        }
        // Starts the result tip at a count of 0 before any scan.
        if (showResultTip) {
            qrViewfinderView.setShowText(getResources().getString(R.string.qrcode_scan_text, 0));
        }
        // Falls back to the default tip when the intent gives none or an empty one.
        if (TextUtils.isEmpty(scanTip)) {
            scanTip = getResources().getString(R.string.qrcode_scan_tip);
        }
        qrViewfinderView.setScanTip(scanTip);
        tvScanTip.setText(scanTip);
        // Passing this as the ScanCallback routes onResult, onBrightnessChange and surfaceCreated
        // back to this fragment.
        iScanManager = new ScanManagerImpl(getActivity(), previewView, qrViewfinderView, ivScanBar, this, type);

        // The failure text stays hidden until the receiver reports a disconnect.
        tvNetFaild.setVisibility(View.GONE);

        if (checkNetWork) {
            initNetConnect();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches any running torch-button animation when the fragment stops.
        llLight.clearAnimation();
    }

    /**
     * Called from init only when checkNetWork is true; it registers the receiver on the activity
     * and then installs the listener.
     */
    private void initNetConnect() {
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (getActivity() != null)
            getActivity().registerReceiver(netBroadcastReceiver, intentFilter);

        netBroadcastReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void onNetContent(boolean isConnected) {
                LogUtil.d(TAG, "isNetConnected : " + isConnected);
                isNetConnected = isConnected;
                // When connected, the scan animation plays, and the scan bar and tip appear only
                // if the camera permission was also granted. When disconnected, the animation
                // stops and the failure text shows.
                if (isNetConnected) {
                    iScanManager.playScanAnim();
                } else {
                    iScanManager.stopScanAnim();
                }
                tvNetFaild.setVisibility(isNetConnected ? View.GONE : View.VISIBLE);
                ivScanBar.setVisibility(hasPermission && isNetConnected ? View.VISIBLE : View.GONE);
                tvScanTip.setVisibility(hasPermission && isNetConnected ? View.VISIBLE : View.GONE);


            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Preview start and stop are delegated to the scan manager, tied to the fragment's resume
        // and pause.
        iScanManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        iScanManager.pause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> imgUriArr = data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
            if (imgUriArr != null && imgUriArr.size() > 0) {
                String path = imgUriArr.get(0).toString().substring(7);
                // Decoding runs off the UI thread; a result re-enters the same handler path as a
                // camera scan.
                new DecodeTask(getActivity()).execute(path);
            }
        }
    }

    /**
     * Kept so the system's answer, delivered later to onRequestPermissionsResult, reaches the
     * listener.
     */
    private PermissionListener permissionListener = null;

    /**
     * If everything is already granted, the listener is called synchronously with all requested
     * permissions; otherwise the system dialog is shown.
     */
    public void checkPermission(final int requestCode, @NonNull PermissionListener listener, @NonNull String... permission) {
        permissionListener = listener;
        if (getContext() != null && PermissionUtil.hasPermission(getContext(), permission)) {// Has permission.
            List<String> grantedPermissions = new ArrayList<>();
            Collections.addAll(grantedPermissions, permission);

            listener.onSucceed(requestCode, grantedPermissions);
        } else {
            PermissionUtil.requestPermissions(this, requestCode, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only after checkPermission has stored a listener.
        if (permissionListener != null)
            PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);

    }

    @Override
    public void onCreated() {
        // Asks for camera and vibrate together under request code 1003; both branches update
        // hasPermission.
        checkPermission(1003, new PermissionListener() {
            @Override
            public void onSucceed(int what, List<String> grantPermissions) {
                hasPermission = true;
                // The preview holder is initialised only here, so a denied permission leaves the
                // camera unused.
                iScanManager.initHolder();
                final Rect rect = iScanManager.getCameraManager().getFramingRect();
                // Without a framing rect the torch and tip keep their layout positions and the
                // scan bar is not revealed.
                if (rect == null) {
                    return;
                }
                // Posted to the main looper, so the layout changes run on the UI thread after this
                // callback returns.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) llLight.getLayoutParams();
                        if (getContext() != null) {
                            // The torch sits 80dp above the frame's bottom and the tip 40dp below
                            // it; with bottom 900px at density 2, the torch lands at 740px and the
                            // tip at 980px.
                            llParams.setMargins(0, rect.bottom - PublicUtil.dp2px(getContext(), 80), 0, 0);
                        }
                        llLight.setLayoutParams(llParams);
                        // Fresh params replace the tip's existing ones, so only the width, height
                        // and this top margin apply afterwards.
                        RelativeLayout.LayoutParams llTipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llTipParams.setMargins(0, rect.bottom + PublicUtil.dp2px(getContext(), 40), 0, 0);
                        tvScanTip.setLayoutParams(llTipParams);
                        ivScanBar.setVisibility(View.VISIBLE);
                        // The tip is shown only when no network check is needed or the network is
                        // up.
                        if (!checkNetWork || isNetConnected)
                            tvScanTip.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onFailed(int what, List<String> deniedPermissions) {
                // On denial a dialog explains the missing permissions; its failure path reports
                // 500 to the web callback and closes the activity.
                hasPermission = false;
                if (getContext() == null) {
                    return;
                }
                PermissionUtil.showRequestPermissionFailedDialog(getContext(),
                    PermissionUtil.getNotGrantedPermissionMsg(getContext(), deniedPermissions),
                    new BaseCallback() {
                        @Override
                        public void faild(FaildMsg msg) {

                            BaseCallback<JSONObject> callback = null;
                            if (webCallback != null) {
                                callback = webCallback.get();
                            }
                            if (callback != null) {
                                callback.faild(new BaseCallback.FaildMsg(500, getResources().getString(R.string.qrcode_permission_deny)));
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        public void success(Object obj) {
                        }
                    });
            }
        }, Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
    }


    @Override
    public void onResult(QRCodeResult qrCodeResult) {
        // Results are dropped while a network check is required and the network is down; otherwise
        // they are queued to run on the UI thread.
        if (!checkNetWork || isNetConnected) {
            uiHandler.obtainMessage(MSG_REFRESH_QR_RESULT_TIP, qrCodeResult).sendToTarget();
        }
    }

    private void onScanFinish(boolean isClickFinish) {
        // This branch runs when there is no network check or no web callback. The callback gets
        // 204 for a finish click with an empty set, otherwise {"result":["A","B"]}. It is then
        // cleared so it fires once, and the activity returns the codes as an Object[] extra named
        // "result".
        if (!checkNetWork || webCallback == null) {
            if (webCallback != null) {
                BaseCallback<JSONObject> callback = webCallback.get();
                if (isClickFinish && qrCodeSet.size() == 0) {
                    if (callback != null) {
                        callback.faild(new BaseCallback.FaildMsg(204, getResources().getString(R.string.qrcode_web_user_cancel)));

                    }
                } else {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    for (String s : qrCodeSet) {
                        jsonArray.put(s);
                    }

                    try {
                        jsonObject.put("result", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.success(jsonObject);
                    }

                }
                webCallback = null;
            }
            Intent intent = new Intent();
            intent.putExtra("result", qrCodeSet.toArray());
            if (getActivity() == null) {
                return;
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // With a network check and a live web callback, an empty finish click closes the
            // activity with no result set.
            if (isClickFinish && qrCodeSet.size() == 0) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            } else {
                // The dialog is created lazily, and dissmissDialog nulls it, so each lookup shows
                // a freshly created dialog.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.createDialog(getContext(), false);
                }
                progressDialog.show();
                // Only the first element the iterator yields is resolved; with several batch
                // codes, HashSet order decides which one is used.
                TpServiceManager.getInstance().getService(IYxtpCommonService.class).getQrCodeContent(getContext(), qrCodeSet.iterator().next(), new BaseCallback<String>() {
                    @Override
                    public void success(String s) {
                        dissmissDialog();
                        BaseCallback<JSONObject> callback = null;
                        if (webCallback != null) {
                            callback = webCallback.get();

                        }
                        try {
                            // The service reply must parse as JSON. If parsing throws, the
                            // exception is caught, the dialog is already dismissed and the
                            // activity stays open.
                            JSONObject result = new JSONObject(s);
                            if (callback != null) {
                                callback.success(result);
                            }
                            webCallback = null;
                            if (getActivity() != null)
                                getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void faild(FaildMsg msg) {

                        // On failure the error is toasted, the count text is blanked and scanning
                        // restarts after 1000 ms.
                        dissmissDialog();
                        ToastUtil.showToast(getContext(), msg.getMsg());
                        qrViewfinderView.setShowText("");
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iScanManager.reScan();
                            }
                        }, 1000);
                    }
                });

            }
        }
    }

    @Override
    public void onBrightnessChange(boolean isDarkEnv, int value) {
        // Posted to the UI thread. It is ignored while the torch is on or the state is unchanged,
        // and darkEnv is updated before the animation check. A change that arrives mid-animation
        // is therefore recorded but not animated, and the shake end handler reads it later.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (iScanManager.isTorchOpen()){
                    return;
                }
                if (darkEnv == isDarkEnv){
                    return;
                }
                darkEnv = isDarkEnv;
                if (isAnimRunning){
                    return;
                }
                if (isDarkEnv) {
                    // On the first dark detection the shake animation runs once and then repeats 4
                    // more times in reverse. isFirst turns false at the first repeat, so later
                    // dark events use the plain fade.
                    if (isFirst) {// 首次检测到环境昏暗
                        if (!checkNetWork || isNetConnected) {
                            llLight.setVisibility(View.VISIBLE);
                            alphaShakeIn.setRepeatCount(4);
                            alphaShakeIn.setRepeatMode(Animation.REVERSE);
                            alphaShakeIn.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                    isAnimRunning = true;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                    isFirst = false;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    isAnimRunning = false;
                                    isFirst = false;
                                    // If the environment turned bright during the shake and the
                                    // torch is still off, the button is hidden at the end.
                                    if (!darkEnv && !iScanManager.isTorchOpen())
                                        llLight.setVisibility(View.INVISIBLE);

                                }
                            });
                            // Clearing first detaches whatever animation was last attached before
                            // the new one starts.
                            llLight.clearAnimation();
                            llLight.startAnimation(alphaShakeIn);
                        }
                    } else {
                        if (!checkNetWork || isNetConnected) {
                            llLight.setVisibility(View.VISIBLE);
                            alphaIn.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    isAnimRunning = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    isAnimRunning = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            llLight.clearAnimation();
                            llLight.startAnimation(alphaIn);
                        }
                    }

                } else {
                    // Going bright fades the button out, then makes it INVISIBLE, so it keeps its
                    // layout space.
                    alphaOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isAnimRunning = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAnimRunning = false;
                            llLight.setVisibility(View.INVISIBLE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    llLight.clearAnimation();
                    llLight.startAnimation(alphaOut);
                }
            }
        });
    }

    @Override
    public void onCameraOpenSuccessed() {

    }


    @Override
    public void onCameraError() {

    }

    /**
     * Hides the host's loading view once the preview surface exists, if the activity implements
     * ILoadingView.
     */
    @Override
    public void surfaceCreated() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ILoadingView) {
            ((ILoadingView) activity).hideLoading();
        }
    }

    /**
     * Dismisses only a dialog that is showing, then drops the reference so onScanFinish creates a
     * new one next time.
     */
    private void dissmissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if initNetConnect created it and the activity is still
        // attached.
        if (netBroadcastReceiver != null && getActivity() != null)
            getActivity().unregisterReceiver(netBroadcastReceiver);
        dissmissDialog();
    }

    /**
     * Decodes an album image on a background thread and posts the outcome back through uiHandler.
     */
    private class DecodeTask extends AsyncTask<String, Integer, QRCodeResult> {

        private final Context mContext;

        public DecodeTask(Context context) {
            mContext = context;
        }

        @Override
        protected QRCodeResult doInBackground(String... params) {
            // params[0] is the path with its scheme prefix already removed in onActivityResult.
            return DecodeUtils.decodeFilePath(mContext, params[0]);
        }

        @Override
        protected void onPostExecute(QRCodeResult qrCodeResult) {
            super.onPostExecute(qrCodeResult);
            // A non-empty decode follows the camera path and also plays the beep and vibration.
            // Otherwise pending messages are cancelled, the unidentified text is shown if tips are
            // enabled, and the count is restored after 1000 ms.
            if (qrCodeResult != null && !TextUtils.isEmpty(qrCodeResult.getText())) {
                uiHandler.obtainMessage(MSG_REFRESH_QR_RESULT_TIP, qrCodeResult).sendToTarget();
                iScanManager.playBeepAndVibrate();
            } else {
                uiHandler.removeMessages(MSG_REFRESH_QR_RESULT_TIP);
                uiHandler.removeMessages(MSG_QR_RESULT_TIP);
                if (showResultTip && getContext() != null)
                    qrViewfinderView.setShowText(getResources().getString(R.string.qrcode_scan_text_unidentification));
                uiHandler.sendEmptyMessageDelayed(MSG_QR_RESULT_TIP, 1000);
            }
        }
    }


}
