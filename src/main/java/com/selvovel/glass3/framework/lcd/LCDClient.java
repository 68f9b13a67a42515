/*
 * Wraps a remote LCD service binder so callers get booleans, objects or enum values instead of
 * status codes and RemoteExceptions. The status calls return false, null or NONE when the binder
 * is null or the call throws. Capture work goes to a nested helper. The helper either asks the
 * service to mirror display 0, or draws a caller's View onto a VirtualDisplay backed by a Surface
 * the service hands back, then asks the service to start capturing. A request counter in the
 * helper lets a release or newer capture void callbacks still in flight from an older one.
 * Listener notifications are posted to the main thread.
 */
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.utils.DisplayUtils;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;
import com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

public class LCDClient implements ILCDClient {
    private final static String TAG = "LCDClient";
    private ILCDServiceAIDL mIlcdServiceAIDL;
    /**
     * Stored by captureScreen in the helper's mDisplayId and later passed to the service's
     * startCaptureScreen.
     */
    public static final int MODE_DISPLAY_EXTEND = 1;
    public static final int MODE_DISPLAY_SAME_SCREEN = 2;

    private GlxssWidgetHelper mGlxssHelper;

    public LCDClient(ILCDServiceAIDL lcdServiceAIDL) {
        mIlcdServiceAIDL = lcdServiceAIDL;
        mGlxssHelper = new GlxssWidgetHelper(lcdServiceAIDL);
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public boolean setLuminance(int value) {
        if (mIlcdServiceAIDL == null) {
            return false;
        }
        try {
            // The service reports success as 0; any other code, such as 1 or -1, becomes false, as
            // in setSwitch and setRoll below.
            int result = mIlcdServiceAIDL.setLuminance(value);
            if (result == 0) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean setSwitch(boolean isSwitchOn) {
        if (mIlcdServiceAIDL == null) {
            return false;
        }
        try {
            int result = mIlcdServiceAIDL.setSwitch(isSwitchOn);
            if (result == 0) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean setRoll(int value) {
        if (mIlcdServiceAIDL == null) {
            return false;
        }
        try {
            int result = mIlcdServiceAIDL.setRoll(value);
            if (result == 0) {
                return true;
            } else {
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public LCDInfo getLCDInfo() {
        if (mIlcdServiceAIDL == null) {
            return null;
        }
        try {
            LCDInfo lcdInfo = mIlcdServiceAIDL.getLCDInfo();

            return lcdInfo;

        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The capture, stop and release methods share this client's lock, so one thread's start cannot
     * interleave with another thread's release.
     */
    @Override
    public synchronized void createCaptureScreen(Context context, View capturedView,
                                                 IOnRequestCaptureListener listener) throws Exception {
        if (mGlxssHelper != null) {
            mGlxssHelper.captureScreen(context, capturedView, listener);
        }
    }

    @Override
    public synchronized void createCaptureScreen(Context context, View capturedView) throws Exception {
        if (mGlxssHelper != null) {
            mGlxssHelper.captureScreen(context, capturedView);
        }
    }

    @Override
    public synchronized void createCaptureScreen(Context context) throws RemoteException {
        if (mGlxssHelper != null) {
            mGlxssHelper.createCaptureScreen(context);
        }
    }

    @Override
    public synchronized void stopCaptureScreen() throws RemoteException {
        if (mGlxssHelper != null) {
            mGlxssHelper.stopCaptureScreen();
        }
    }

    @Override
    public synchronized boolean syncScreenIsRunning() {
        if (mIlcdServiceAIDL == null) {
            return false;
        }
        try {
            return mIlcdServiceAIDL.mSyncScreenIsRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean overlayScreenIsRunning() {
        if (mIlcdServiceAIDL == null) {
            return false;
        }
        try {
            return mIlcdServiceAIDL.mOverlayScreenIsRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public ScreenStatus getCurrentScreenStatus() {
        if (mIlcdServiceAIDL == null) {
            return ScreenStatus.NONE;
        }
        try {
            int status = mIlcdServiceAIDL.getCurrentScreenStatus();
            // Traced: -1 gives NONE, 0 gives SYNC_SCREEN, 1 gives OVERLAY_SCREEN, and any other
            // code, such as 2, also falls back to NONE.
            switch (status) {
                case -1:
                    return ScreenStatus.NONE;
                case 0:
                    return ScreenStatus.SYNC_SCREEN;
                case 1:
                    return ScreenStatus.OVERLAY_SCREEN;
                default:
                    return ScreenStatus.NONE;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            return ScreenStatus.NONE;
        }
    }

    /**
     * Bumps the request id and tears down the presentation and virtual display, but unlike
     * stopCaptureScreen it neither asks the service to stop nor notifies the listener.
     */
    public synchronized void release() {
        if (mGlxssHelper != null) {
            mGlxssHelper.releaseLcdClient();
        }
    }

    private static final class GlxssWidgetHelper {
        private IOnRequestCaptureListener mListener;
        private VirtualDisplay virtualDisplay;
        private ILCDServiceAIDL mLCDClient;
        private Context mContext;
        private GlxssPresentation presentation;
        /**
         * Set to 1 by captureScreen and 0 by syncScreen and read only when the main-thread
         * runnable calls startCaptureScreen, so a sync call that lands between prepare and
         * presentation changes the id sent.
         */
        private int mDisplayId = 1;
        /**
         * Bound to the main looper, so listener callbacks and presentation work run on the UI
         * thread even when triggered from a binder thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Generation counter: incremented under the instance lock on every release, snapshotted by
         * each createVirtualDisplay, and compared by its callbacks to drop stale work; volatile so
         * the main-thread check sees increments from other threads.
         */
        private volatile int mRequestId;

        public GlxssWidgetHelper(ILCDServiceAIDL lcdClient) {
            mLCDClient = lcdClient;
        }

        // 捕获view 同步到眼镜UI
        private void captureScreen(Context context, View capturedView) throws Exception {
            captureScreen(context, capturedView, null);
        }

        //捕获view 同步到眼镜UI
        private void captureScreen(final Context context, final View capturedView, final IOnRequestCaptureListener listener) throws Exception {
            // A null context or view returns quietly without telling the listener.
            if (context == null || capturedView == null) {
                return;
            }

            // Failure-on-callback, begin and stop notices go through this field, while success and
            // null-surface failure use the listener argument directly.
            mListener = listener;
            // Holding the application context rather than the caller's keeps an Activity from
            // being retained by this long-lived helper.
            mContext = context.getApplicationContext();
            mDisplayId = LCDClient.MODE_DISPLAY_EXTEND;

            if (mLCDClient != null) {
                // A dead or null binder means nothing happens and no listener is told.
                if (mLCDClient.asBinder().isBinderAlive()) {
                    // The class-level lock serializes virtual display setup across all helper
                    // instances; it is separate from the instance lock guarding mRequestId.
                    synchronized (GlxssWidgetHelper.class) {
                        createVirtualDisplay(capturedView, listener);
                    }
                }
            }
        }

        //同步当前系统桌面到眼镜UI
        public void createCaptureScreen(Context context) throws RemoteException {
            mContext = context.getApplicationContext();
            syncScreen();
        }

        /**
         * Only asks the service to capture display 0; no virtual display or presentation is
         * created on this path.
         */
        private final void syncScreen() throws RemoteException {
            mDisplayId = 0;

            if (mLCDClient != null) {
                if (mLCDClient.asBinder().isBinderAlive()) {
                    mLCDClient.startCaptureScreen(0);
                }
            }
        }

        /**
         * Local teardown comes first so pending callbacks from the current request are voided; a
         * RemoteException from the service stop is only printed, and the stop notice is posted
         * even when the binder is null or dead.
         */
        public void stopCaptureScreen() throws RemoteException {
            releaseLcdClient();
            if (mLCDClient != null) {
                if (mLCDClient.asBinder().isBinderAlive()) {
                    try {
                        mLCDClient.stopWorkingCaptureScreen();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onStopCapturedWidget();
                    }
                }
            });
        }

        private void releaseLcdClient() {
            synchronized (this) {
                // Pairs with the check under the same lock in the prepare callback, so a display
                // created for an older request cannot be stored after this point.
                mRequestId++;
            }
            // The presentation is dismissed before the virtual display it was shown on is
            // released.
            if (presentation != null) {
                presentation.dismiss();
                Log.d("---tag---", "Presentation dismiss()");
                presentation = null;
            }

            try {
                if (virtualDisplay != null) {
                    Log.d("---tag---", "release virtual display");
                    virtualDisplay.release();
                    virtualDisplay = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //由流服务传递过来的virtual display的surface bind到virtual display上，并且启动presentation
        private void createVirtualDisplay(final View capturedView, final IOnRequestCaptureListener captureListener) throws RemoteException {
            // Releasing first drops any previous display and bumps the id, so the snapshot taken
            // next identifies this request alone.
            releaseLcdClient();
            final int requestId = mRequestId;
            if (mLCDClient != null) {
                if (mLCDClient.asBinder().isBinderAlive()) {
                    mLCDClient.prepareCaptureWidget(new ICaptureWidgetRecordCallback.Stub() {
                        @Override
                        public void onPrepareCaptureWidgetRecordSuccessed(final Surface surface) throws RemoteException {
                            // A null surface means the service could not prepare; the caller is
                            // told and nothing is built.
                            if (surface == null) {
                                Log.d("---tag---", "prepare capture failed ");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (captureListener != null) {
                                            captureListener.onRequestCaptureFailed();
                                        }
                                    }
                                });
                                return;
                            }

                            // Success is posted before the virtual display exists.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (captureListener != null) {
                                        captureListener.onRequestCaptureSuccess();
                                    }
                                }
                            });

                            Log.d("---tag---", "prepare capture successed ,create display");

                            // The display is built outside the lock and claimed inside it only if
                            // no release happened since the snapshot. Example: request A snapshots
                            // 3, then request B releases (id becomes 4) and snapshots 4; when A's
                            // display arrives, 3 does not equal 4, so A releases its own display
                            // and returns while B's stays.
                            VirtualDisplay display = DisplayUtils.getVirtualDisplay(mContext, surface, captureListener);
                            synchronized (GlxssWidgetHelper.this) {
                                if (requestId == mRequestId) {
                                    virtualDisplay = display;
                                    display = null;
                                }
                            }
                            // Still non-null only when the request was stale and the display was
                            // not claimed.
                            if (display != null) {
                                display.release();
                                return;
                            }

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecked on the main thread because a release can happen
                                    // between posting and running; without it a presentation could
                                    // be built on a released or newer request's display.
                                    if (requestId != mRequestId) {
                                        return;
                                    }
                                    // If no presentation comes back, the service is never told to
                                    // start capturing.
                                    presentation = DisplayUtils.createPresentation(mContext, capturedView, virtualDisplay);
                                    if (presentation != null) {
                                        Log.d("---tag---", "show presentation dialog");
                                        presentation.show();
                                        if (mLCDClient != null) {
                                            if (mLCDClient.asBinder().isBinderAlive()) {
                                                Log.d("---tag---", "call lcdClient#startCaptureScreen.......end ");
                                                try {
                                                    // Capture starts only after show, so the view is
                                                    // already on the display when the service begins
                                                    // recording.
                                                    mLCDClient.startCaptureScreen(mDisplayId);
                                                } catch (RemoteException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onPrepareCaptureWidgetRecordFailed() throws RemoteException {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onRequestCaptureFailed();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onBeginCaptured() {
                            Log.d("---tag---", "begin capture screen.......end ");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onBeginCaptured();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
