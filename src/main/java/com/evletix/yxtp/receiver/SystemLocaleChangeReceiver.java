package com.evletix.yxtp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听系统语言变化（ACTION_LOCALE_CHANGED），通知注册它的页面
 */
public class SystemLocaleChangeReceiver extends BroadcastReceiver {

    public interface OnLocaleChangeListener {
        void onLocaleChange();
    }

    private OnLocaleChangeListener localeChangeListener;

    /**
     * Only one listener is kept: a later call replaces it, and null clears it.
     */
    public void setLocaleChangeListener(OnLocaleChangeListener listener) {
        this.localeChangeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. With no listener set, the broadcast is dropped, not held for
        // later.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction()) && localeChangeListener != null) {
            localeChangeListener.onLocaleChange();
        }
    }
}
