/*
 * Asks for the storage permission set and reports the outcome through a static BaseCallback before
 * finishing. start stores the callback and launches the activity. init checks
 * WRITE_EXTERNAL_STORAGE and either requests PermissionUtils.PERMISSIONS_STORAGE with code 1 or,
 * when it is already granted, reports success at once. onRequestPermissionsResult reports success
 * or failure from the first grant result.
 */
package com.evletix.yxtp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.yxtp.util.PermissionUtils;

/**
 * 授权Storage权限
 */
public class GrantStoragePermissionActivity extends BaseActivity {
    /**
     * Static so the callback reaches the new activity instance from start; the one-argument start
     * leaves any earlier callback in place.
     */
    private static BaseCallback mCallback;

    public static void start(Context context) {
        Intent intent = new Intent(context, GrantStoragePermissionActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, BaseCallback callback) {
        mCallback = callback;
        Intent intent = new Intent(context, GrantStoragePermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init() {
        verifyStoragePermissions(GrantStoragePermissionActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty result array counts as failure.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant with any request code other than 1 runs neither callback and leaves the
            // activity open.
            switch (requestCode) {
                case 1:
                    if (mCallback != null) {
                        mCallback.success(null);
                    }
                    finish();
                    break;
            }
        } else {
            if (mCallback != null) {
                mCallback.faild(null);
            }
            finish();
        }
    }

    private static void verifyStoragePermissions(Activity activity) {
        try {
            // Check if we have write permission
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(activity, PermissionUtils.PERMISSIONS_STORAGE, 1);
            } else {
                if (mCallback != null) {
                    mCallback.success(null);
                }
                activity.finish();
            }
        } catch (Exception e) {
            // An exception is only printed: neither callback runs and the activity is not finished
            // here.
            e.printStackTrace();
        }
    }
}
