/*
 * Routes parsed tpurl links to handlers by method name. A lazily created singleton fills two
 * registries in its constructor. Link handlers are run by handleLink for navigation-style links,
 * and resource handlers are run by handleRes for web content requests such as portraits. For a
 * resource method, handleLink shows a not-supported toast. For an unknown method, it checks the
 * app version on the main thread and shows a dialog offering help or an update.
 */
package com.evletix.yxtp.tpuri;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.ServiceSupportActivity;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.CheckVersionRes;
import com.evletix.yxtp.widget.TpUri;
import com.evletix.yxtp.widget.UpdateDialog;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TpUriManager {

    public static final String TAG = "TpUriManager";
    /**
     * Volatile so that the double-checked locking in get() does not hand out a partly built
     * instance.
     */
    private static volatile TpUriManager mInstance;

    /**
     * Keyed by TpUriMethod names and held as raw types, because each handler returns its own
     * result type.
     */
    private static final Map<String, ITpUriHandler> mLinkMap = new ConcurrentHashMap<>();
    private static final Map<String, ITpUriHandler> mResMap = new ConcurrentHashMap<>();

    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the last helper dialog weakly, so it can be dismissed before a new one shows without
     * keeping it or its Context alive.
     */
    private Reference<AlertDialog> mUpdateDialogReference;

    /**
     * Prevents overlapping version checks: it is set before a check starts and cleared by either
     * callback.
     */
    private boolean isChecking = false;

    private TpUriManager() {
        mResMap.put(TpUriMethod.PORTRAIT.getMethodName(), new PortraitTpUri());
        mLinkMap.put(TpUriMethod.OPEN_LIGHT_APP.getMethodName(), new OpenLightAppTpUri());
        mLinkMap.put(TpUriMethod.SHOW_HOT_LINE_VIEW.getMethodName(), new HotLineTpUri());
        mLinkMap.put(TpUriMethod.SHOW_USER_INFO_VIEW.getMethodName(), new ShowUserInfoTpUri());
        mLinkMap.put(TpUriMethod.SCAN.getMethodName(), new ScanTpUri());
    }

    public static TpUriManager get() {
        if (mInstance == null) {
            synchronized (TpUriManager.class) {
                if (mInstance == null) {
                    mInstance = new TpUriManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * True only for a non-null uri whose method is registered as a resource handler, such as
     * portrait.
     */
    public boolean isMatchRes(TpUri tpUri) {
        return tpUri != null && !TextUtils.isEmpty(tpUri.getMethod()) && mResMap.containsKey(tpUri.getMethod());
    }

    private void showHelper(Context context, TpUri tpUri){
        if (isChecking) {
            return;
        }
        isChecking = true;
        LogicEngine.checkVersion(context, new BaseCallback<CheckVersionRes>() {
            @Override
            public void success(final CheckVersionRes result) {
                // Any helper dialog still showing is dismissed, so only one is on screen.
                AlertDialog updateDialog = null;
                if (mUpdateDialogReference != null){
                    updateDialog = mUpdateDialogReference.get();
                }
                if (updateDialog != null && updateDialog.isShowing()){
                    updateDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setNegativeButton(R.string.cancel, null).setCancelable(true);
                // A result without a download url leads to a dialog offering customer service
                // help. In every other case, including a null result, the dialog offers the
                // update.
                if (result != null && android.text.TextUtils.isEmpty(result.getDownloadUrl())){
                    builder.setMessage(R.string.lib_yxtp_h5_api_tpurl_not_support_1);
                    builder.setPositiveButton(R.string.lib_yxtp_h5_api_tpurl_help, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an
                            // activity.
                            if (context instanceof Activity) {
                                context.startActivity(new Intent(context, ServiceSupportActivity.class));
                            } else {
                                Intent intent = new Intent(context, ServiceSupportActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    builder.setMessage(R.string.lib_yxtp_h5_api_tpurl_not_support_2);
                    builder.setPositiveButton(R.string.main_new_version_update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new UpdateDialog(context, result).show();
                        }
                    });
                }
                updateDialog = builder.create();
                mUpdateDialogReference = new WeakReference<AlertDialog>(updateDialog);
                updateDialog.show();
                // Cleared only after the dialog is shown; a failure callback also clears it, so
                // the next unknown link can check again.
                isChecking = false;
            }

            @Override
            public void faild(FaildMsg msg) {
                isChecking = false;
            }
        });
    }

    /**
     * Order matters: link handlers are tried first, resource methods are then refused with a
     * toast, and anything else falls through to the version-check helper. The handler's result is
     * cast unchecked to the caller's T, so a mismatched T fails at the caller's assignment. Every
     * path without a link handler returns null.
     */
    public <T> T handleLink(final Context context, final TpUri tpUri) {
        if (tpUri == null || TextUtils.isEmpty(tpUri.getMethod())) {
            return null;
        }
        if (mLinkMap.containsKey(tpUri.getMethod())) {
            ITpUriHandler target = mLinkMap.get(tpUri.getMethod());
            if (target == null) {
                return null;
            }
            return (T) target.handle(context, tpUri);
        }
        if (mResMap.containsKey(tpUri.getMethod())) {
            ToastUtil.showToast(context, R.string.lib_yxtp_h5_api_tpurl_not_support);
            return null;
        }

        // showHelper builds dialogs, so it runs on the main thread, and a call from another thread
        // is posted there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showHelper(context, tpUri);
        } else {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    showHelper(context, tpUri);
                }
            });
        }
        return null;
    }

    /**
     * Resource counterpart of handleLink: returns the resource handler's result, such as a
     * WebResourceResponse for portrait, or null for an empty or unregistered method.
     */
    public <T> T handleRes(Context context, TpUri tpUri) {
        if (tpUri == null || TextUtils.isEmpty(tpUri.getMethod())) {
            return null;
        }
        if (!mResMap.containsKey(tpUri.getMethod())) {
            return null;
        }
        ITpUriHandler target = mResMap.get(tpUri.getMethod());
        if (target == null) {
            return null;
        }
        return (T) target.handle(context, tpUri);
    }
}
