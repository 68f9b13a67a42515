package com.pingan.pfmcdemo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录前申请通话所需的权限（相机、录音、存储、电话状态）
 */
public class CheckSelfPermission {

    /**
     * The activity must forward its permission result to this object. Results with any other
     * request code are ignored.
     */
    public static final int REQUEST_CODE = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private final Activity activity;

    public CheckSelfPermission(Activity activity) {
        this.activity = activity;
        // Only the missing permissions are requested. When all are granted, no dialog appears.
        List<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 有权限被拒绝时提示
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        // At most one toast is shown, at the first denial. An empty result array shows nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                android.widget.Toast.makeText(activity, "缺少通话所需权限，音视频可能不可用", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
