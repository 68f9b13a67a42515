/*
 * Singleton that starts and stops the screen-share float service and forwards show and hide
 * requests to whichever FloatCallBack registered last. The service registers itself when it is
 * created, so show and hide do nothing before then.
 */
package com.pingan.pfmcdemo.meeting.floatwindow;

import android.content.Context;
import android.content.Intent;

import com.pingan.pfmcdemo.meeting.floatwindow.service.FloatScreenShareService;

/**
 * @Description: 悬浮窗服务的控制单例。
 */
public class FloatActionController {
    private FloatCallBack mFloatCallBack;

    private FloatActionController() {}

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private static class ScreenShareProviderHolder {
        private final static FloatActionController sInstance = new FloatActionController();
    }

    public static FloatActionController getInstance() {
        return ScreenShareProviderHolder.sInstance;
    }

    public void startScreenShareServer(Context context, boolean isPermission) {
        Intent intent = new Intent(context, FloatScreenShareService.class);
        // The service reads this back in onStartCommand under the same key.
        intent.putExtra("isPermission", isPermission);
        context.startService(intent);
    }

    public void stopScreenShareServer(Context context) {
        context.stopService(new Intent(context, FloatScreenShareService.class));
    }

    public void registerCallLittleMonk(FloatCallBack floatCallBack) {
        mFloatCallBack = floatCallBack;
    }

    public void show() {
        if (mFloatCallBack == null)
            return;
        mFloatCallBack.show();
    }

    public void hide() {
        if (mFloatCallBack == null)
            return;
        mFloatCallBack.hide();
    }
}
