/*
 * Launches face authentication in a separately installed app and passes its result back through a
 * caller-supplied listener. from() keeps one shared instance bound to the first Activity passed
 * in. getFaceTicket() stores the listener and starts the external app for a result, and the host
 * Activity must forward its onActivityResult calls here so the stored listener gets called. If
 * that app is not installed, a dialog offers a download page and the listener fails at once.
 * onDestroy() clears the shared instance so the next from() binds a new Activity.
 */
package com.evletix.idm.authsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evletix.base.util.ConfigUtil;

import java.util.List;

public class IDMAuthSDK {

    /**
     * Shared instance; it keeps its Activity until onDestroy() sets it back to null.
     */
    private static IDMAuthSDK authSDK;
    private Activity context;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so only results from
     * this launch are handled.
     */
    private static final int FACE_AUTH_REQUEST_CODE = 10001;
    /**
     * 统一身份APP下载页地址（设置 idm_download_url）
     */
    private static final String DOWNLOAD_URL_KEY = "idm_download_url";
    private static final String IDM_PACKAGE_NAME = "com.evletix.idm.IDMAuth";
    /**
     * Replaced on each getFaceTicket call, so a later call takes over any result not yet
     * delivered.
     */
    private OnIDMAuthListener listener;

    /**
     * Private construction method. This class can not re-construct.
     *
     * @param activity Android Activity
     */
    private IDMAuthSDK(Activity activity) {
        this.context = activity;
    }

    /**
     * Singleton mode
     *
     * @param activity Android Activity
     * @return IDMAuthSDK
     */
    public static IDMAuthSDK from(Activity activity) {
        // Later calls return the first instance and ignore their activity argument until
        // onDestroy() runs.
        if (authSDK == null) {
            authSDK = new IDMAuthSDK(activity);
            return authSDK;
        }
        return authSDK;
    }

    /**
     * Call if releasing this SDK.
     */
    public static void onDestroy() {
        authSDK = null;
    }

    /**
     * Activates IDM authentication procedure.
     *
     * @param appId    ID of your application
     * @param appKey   Key of your application
     * @param listener OnIDMAuthListener
     */
    public void getFaceTicket(String appId, String appKey, OnIDMAuthListener listener) {
        // Both credentials must be non-empty and a listener given; otherwise the call throws
        // before any field changes.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("appId or appKey is empty");
        }
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        // Stored before launching, because the result arrives later through onActivityResult.
        this.listener = listener;
        if (isClientAvailable(context, IDM_PACKAGE_NAME)) {
            Uri uri = Uri.parse(String.format("cntpidm://com.evletix.idm?appId=%s&appKey=%s", appId, appKey));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Setting the package means only that app can receive the intent.
            intent.setPackage(IDM_PACKAGE_NAME);
            context.startActivityForResult(intent, FACE_AUTH_REQUEST_CODE);
        } else {
            // The dialog stays open while onFailure is called straight away, without waiting for
            // the user's choice.
            showDialog();
            listener.onFailure("未安装统一身份APP，需要先安装统一身份移动APP");
        }
    }

    /**
     * Checks whether IDM is installed in the Android device.
     *
     * @param context     Android Context
     * @param packageName packageName
     * @return True if IDM is installed. Otherwise, it returns false.
     */
    private boolean isClientAvailable(Context context, String packageName) {
        // Flag 0 asks for basic package info only; the list is scanned in order, comparing names
        // without regard to case.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results, results for other requests and results without data are ignored, and
        // the listener is not called.
        if (requestCode == FACE_AUTH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A missing code extra defaults to -1 and is reported as a failure; any code other
            // than -1 or 0 calls neither callback.
            int code = data.getIntExtra("code", -1);
            String msg = data.getStringExtra("message");
            if (code == -1) {
                listener.onFailure(msg);
            } else if (code == 0) {
                listener.onSuccess(msg);
            }
        }
    }

    /**
     * Not cancelable, so the user must press a button; the negative button only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("未安装统一身份APP，需要先安装统一身份移动APP");
        builder.setCancelable(false);
        builder.setPositiveButton("前往安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openDownloadPage();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void openDownloadPage() {
        Intent intent = new Intent();
        // The URL is read from configuration under DOWNLOAD_URL_KEY; ACTION_VIEW lets the system
        // pick a handler, such as a browser.
        intent.setData(Uri.parse(ConfigUtil.get(DOWNLOAD_URL_KEY)));
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

}
