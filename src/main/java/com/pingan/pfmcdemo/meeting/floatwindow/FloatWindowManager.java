/*
 * Builds, shows, hides and removes one overlay window that holds a ScreenShareFloatLayout, keeping
 * all state in static fields shared by every caller. createFloatWindow must run first: it caches
 * the WindowManager and fills wmParams and mFloatLayout, which show, hide and
 * removeFloatWindowManager then use directly. The same wmParams object is handed to the layout, so
 * drags write their position into it and a later show re-adds the window where it was left. A tap
 * on the layout goes to the registered ManagerCallBack, which must be set before any tap.
 */
package com.pingan.pfmcdemo.meeting.floatwindow;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.pingan.pfmcdemo.meeting.floatwindow.view.ScreenShareFloatLayout;

/**
 * @Description: floatwindow管理者
 */
public class FloatWindowManager {
    private static WindowManager.LayoutParams wmParams;
    private static ManagerCallBack mManagerCallBack;
    private static ScreenShareFloatLayout mFloatLayout;
    private static WindowManager mWindowManager;
    /**
     * True after createFloatWindow or show has added the view, and false after hide; it keeps show
     * and hide from adding or removing the view twice.
     */
    private static boolean mHasShown;

    /**
     * 创建ScreenShareFloatLayout布局
     */
    public static void createFloatWindow(Context context, boolean isPermission) {
        wmParams = new WindowManager.LayoutParams();
        // This call also fills the cached mWindowManager field that the display lookup below
        // reads.
        WindowManager windowManager = getWindowManager(context);
        mFloatLayout = new ScreenShareFloatLayout(context, isPermission);
        mFloatLayout.setFLoatLayoutClickListener(new ScreenShareFloatLayout.OnFLoatLayoutClickListener() {
            @Override
            public void onFLoatLayoutClick() {
                mManagerCallBack.closeService();
            }
        });
        // On API 24 and up TYPE_PHONE (TYPE_APPLICATION_OVERLAY from API 26) is used without checking the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            // 有悬浮窗权限时用TYPE_PHONE，否则用TYPE_TOAST
            String packageName = context.getPackageName();
            boolean pmSuccess = context.getPackageManager()
                    .checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName) == PackageManager.PERMISSION_GRANTED;
            if (pmSuccess) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // 悬浮窗不获取焦点
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // With START|TOP gravity the origin is the screen's top-left, so using the full width and
        // height starts the window at the far corner; on a 1080×1920 display that gives x=1080 and
        // y=1920.
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // 窗口的x坐标
        wmParams.x = dm.widthPixels;
        // 窗口的y坐标
        wmParams.y = dm.heightPixels;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatLayout.setParams(wmParams);
        windowManager.addView(mFloatLayout, wmParams);
        mHasShown = true;
    }

    public static void registerManagerCallBack(ManagerCallBack callBack) {
        mManagerCallBack = callBack;
    }

    /**
     * 移除ScreenShareFloatLayout
     */
    public static void removeFloatWindowManager() {
        boolean hasAttatched;
        // isAttachedToWindow only exists from KitKat, so on older versions the view is assumed to
        // be attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hasAttatched = mFloatLayout.isAttachedToWindow();
        } else {
            hasAttatched = true;
        }
        if (mHasShown && hasAttatched) {
            if (mWindowManager != null) {
                mWindowManager.removeView(mFloatLayout);
            }
        }
    }

    /**
     * 返回WindowManager
     */
    private static WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    public static void hide() {
        if (mHasShown) {
            // Unlike removeView, this runs the view's detach callbacks before it returns.
            mWindowManager.removeViewImmediate(mFloatLayout);
        }
        mHasShown = false;
    }

    public static void show() {
        if (!mHasShown) {
            mWindowManager.addView(mFloatLayout, wmParams);
        }
        mHasShown = true;
    }
}
