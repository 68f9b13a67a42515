package com.evletix.base.util;

import android.content.Context;

/**
 * 截图监听：由 ScreenShotModel 检测新截图，回调截图文件路径
 */
public class ScreenShotListenUtil {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private final Context mContext;
    private OnScreenShotListener mListener;

    /**
     * ScreenShotModel 只弱引用回调，由本对象持有
     */
    private final ScreenShotModel.IScreenShotCallback mCallback = new ScreenShotModel.IScreenShotCallback() {
        @Override
        public void screenshot(ScreenShotModel.ScreenShotInfo screenShotInfo) {
            if (mListener != null && screenShotInfo != null) {
                mListener.onShot(screenShotInfo.path);
            }
        }
    };

    private ScreenShotListenUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenUtil newInstance(Context context) {
        return new ScreenShotListenUtil(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        ScreenShotModel.getInstance(mContext).register(mCallback);
    }

    public void stopListen() {
        ScreenShotModel.getInstance(mContext).unregister(mCallback);
    }
}
