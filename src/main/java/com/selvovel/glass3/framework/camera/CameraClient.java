/*
 * Wraps a remote camera service so an app can open a camera, attach preview surfaces, record
 * video, take pictures and receive raw preview frames. Each public command is posted as a message
 * to a private handler on its own background thread, which talks to the service one message at a
 * time. Query and tuning methods instead call the service directly on the caller's thread through
 * the same handler object. The service knows this client by an id returned from select, so open
 * must run before connect or any other command has an effect, since every handler method skips the
 * service while that id is 0. Connection and recording events arrive on binder threads and are
 * posted to the main thread for the listeners, while frames and pictures are read from shared
 * memory and delivered from binder or worker threads; release clears all of this and stops the
 * background thread.
 */
package com.selvovel.glass3.framework.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.camera.IUVCServiceCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.sdk.camera.ParcelFileDescriptor;
import com.selvovel.glass3.sdk.camera.Size;
import com.selvovel.glass3.sdk.util.MemoryFileHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Java client for {@link IUVCService}
 */
public class CameraClient implements ICameraClient {

    private static final String TAG = "CameraClient";
    private static final boolean DEBUG = false;

    /**
     * Message codes handled by handleMessage; any code not listed in its switch makes it throw, so
     * each new code needs a case there and, if it must not survive a disconnect, an entry in
     * abortConnectedMessage. This group runs 0 to 4.
     */
    private static final int MSG_SELECT = 0;
    private static final int MSG_CONNECT = MSG_SELECT + 1;
    private static final int MSG_DISCONNECT = MSG_CONNECT + 1;
    private static final int MSG_ADD_SURFACE = MSG_DISCONNECT + 1;
    private static final int MSG_REMOVE_SURFACE = MSG_ADD_SURFACE + 1;
    /**
     * The second group restarts at 6 and runs to 13 (start recording 6, stop 7, still 8, resize 9,
     * frame callback 10, preview size 11, take picture 12, screen 13); codes must stay distinct.
     */
    private static final int MSG_START_RECORDING = 6;
    private static final int MSG_STOP_RECORDING = MSG_START_RECORDING + 1;
    private static final int MSG_CAPTURE_STILL = MSG_STOP_RECORDING + 1;
    private static final int MSG_RESIZE = MSG_CAPTURE_STILL + 1;
    private static final int MSG_FRAME_CALLBACK = MSG_RESIZE + 1;
    private static final int MSG_SET_PREVIEW_SIZE = MSG_FRAME_CALLBACK + 1;
    private static final int MSG_TAKE_PICTURE = MSG_SET_PREVIEW_SIZE + 1;
    private static final int MSG_CAPTURE_SCREEN = MSG_TAKE_PICTURE + 1;
    /**
     * Neither abortMessage nor abortConnectedMessage removes this code, and handling it quits the
     * background looper, so it is the last message the handler acts on.
     */
    private static final int MSG_RELEASE = 99;

    /**
     * Fallback returned by getSupportedPreviewSizeList when the service cannot be asked;
     * Arrays.asList wraps this shared static array, so callers get a fixed-size view and must not
     * change its elements.
     */
    private static final Size[] DEFAULT_PREVIEW_SIZE_LIST = new Size[]{
            new Size(4, 0, 2, 1280, 720),
            new Size(4, 0, 3, 640, 480)
    };
    /**
     * Fallback returned by getSupportedPictureSizeList when the service cannot be asked; it is
     * wrapped the same way and shared by every caller.
     */
    private static final Size[] DEFAULT_PICTURE_SIZE_LIST = new Size[]{
            new Size(4, 0, 5, 3264, 2448)
    };

    /**
     * Bundles the three takePicture callbacks so they travel as a single Message.obj to the
     * handler thread; any of them may be null and is then skipped.
     */
    private static final class TakePictureCallback {
        ShutterCallback shutterCallback;
        PictureCallback yuvCallback;
        PictureCallback jpegCallback;
    }

    /**
     * Static, so one lock is shared by every CameraClient in the process. It guards the connection
     * flags, the listener fields and the frame memory across the handler thread, binder callback
     * threads and main-thread listener delivery.
     */
    private static final Object mServiceSync = new Object();

    /**
     * Set to null by release, after which every public method returns early: void methods do
     * nothing, int methods return -1, object methods return null and isRecording returns false.
     */
    private CameramHandler mHandler;
    /**
     * Used only to report the application's package name to the service through the service
     * callback.
     */
    private final Context mContext;
    private final IUVCService mService;
    /**
     * Set by open and cleared by handleRelease; read on the main thread when connection events are
     * delivered.
     */
    private CameraStatusListener mCameraStatusListener;
    /**
     * Replaced by every startRecording overload, including with null, so a later call without a
     * listener drops the earlier one; cleared on release.
     */
    private RecordStatusListener mCameraRecordListener;

    /**
     * Becomes true only when the service reports a connection, not when open is called; cleared by
     * disconnect events, handleDisconnect and handleRelease.
     */
    private boolean isCameraOpened;

    public CameraClient(Context mContext, IUVCService mService) {
        // The constructor starts the background thread at once; it keeps running until release is
        // handled.
        this.mContext = mContext;
        this.mService = mService;
        mHandler = CameramHandler.createmHandler(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 打开摄像头
     */
    @Override
    public void open(CameraStatusListener listener) {
        // Open only selects this client with the service; the camera is not connected until
        // connect is called. The listener is stored even after release, but no event reaches it
        // then.
        this.mCameraStatusListener = listener;
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SELECT));
    }

    /**
     * 释放摄像头
     */
    public void release() {
        // Release is queued behind commands already posted, so they still run first; dropping the
        // handler reference right after makes every later call a no-op while the teardown happens
        // on the background thread.
        if (mHandler == null) return;
        mHandler.sendEmptyMessage(MSG_RELEASE);
        mHandler = null;
    }

    /**
     * 摄像头是否已经打开
     */
    @Override
    public boolean isCameraOpened() {
        // Reflects the last connect or disconnect event handled, so it stays false between open
        // and the service's onConnected.
        return isCameraOpened;
    }

    /**
     * 设置预览尺寸
     *
     * @param width
     * @param height
     */
    @Override
    public void setPreviewSize(int width, int height) {
        if (mHandler == null) return;
        // Width and height travel in arg1 and arg2; the service call happens later on the handler
        // thread and is skipped while select has not produced a service id.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PREVIEW_SIZE, width, height));
    }

    /**
     * 重置预览尺寸
     *
     * @param width
     * @param height
     */
    @Override
    public void resize(int width, int height) {
        if (mHandler == null) return;
        // Forwarded to the service's resize call. Neither this nor setPreviewSize waits for the
        // service, so a getPreviewSize right after may still return the old size.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_RESIZE, width, height));
    }

    /**
     * 连接摄像头
     */
    @Override
    public void connect() {
        if (mHandler == null) return;
        // Needs a prior open, because the handler ignores connect while the service id is 0. If
        // already connected, the handler replays the connected callback locally, so the listener
        // hears onCameraConnected again.
        mHandler.sendEmptyMessage(MSG_CONNECT);
    }

    /**
     * 断开摄像头
     */
    @Override
    public void disconnect() {
        if (mHandler == null) return;
        // On the handler thread, pending surface, recording, capture, resize and frame commands
        // are dropped first, so anything posted before the disconnect but not yet handled never
        // reaches the service.
        mHandler.sendEmptyMessage(MSG_DISCONNECT);
    }

    /**
     * 增加surface用于预览
     */
    @Override
    public void addSurface(Surface surface, boolean isRecordable) {
        if (mHandler == null) return;
        // arg1 carries the recordable flag as 1 or 0; a null surface is logged and dropped on the
        // handler thread.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ADD_SURFACE, isRecordable ? 1 : 0, 0, surface));
    }

    /**
     * 移除surface
     *
     * @param surface
     */
    @Override
    public void removeSurface(Surface surface) {
        if (mHandler == null) return;
        // The handler identifies the surface by its hashCode, so this must be the same Surface
        // object that was passed to addSurface.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_REMOVE_SURFACE, surface));
    }

    /**
     * 是否正在录制
     */
    @Override
    public boolean isRecording() {
        // Asks the service synchronously on the caller's thread; a dead binder, a missing service
        // id or a RemoteException all read as false.
        if (mHandler == null) return false;
        return mHandler.isRecording();
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecording() {
        // Starts recording with no path sent to the service and removes any stored record
        // listener.
        startRecording(null, null);
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecording(RecordStatusListener listener) {
        // Starts recording with no path sent to the service.
        startRecording(null, listener);
    }

    /**
     * 开始录制
     *
     * @param videoPath
     */
    @Override
    public void startRecording(String videoPath, RecordStatusListener listener) {
        // The listener is replaced before the checks, so it is kept even when no recording starts.
        // The isRecording check is a remote call on the caller's thread; the handler checks again
        // before starting, which covers a recording begun between the two. A null videoPath means
        // setVideoPath is not called.
        this.mCameraRecordListener = listener;
        if (mHandler == null) return;
        if (!mHandler.isRecording()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_START_RECORDING, videoPath));
        }
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecording() {
        // A stop is posted only when the service reports recording at this moment; a recording
        // that starts after this check is not stopped by this call.
        if (mHandler == null) return;
        if (mHandler.isRecording()) {
            mHandler.sendEmptyMessage(MSG_STOP_RECORDING);
        }
    }

    /**
     * 拍摄照片
     *
     * @param path 照片保存绝对路径
     */
    @Override
    public void captureStill(String path) {
        // The path is checked on the handler thread: null or empty is logged and dropped, and the
        // result is never reported back to the caller.
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_CAPTURE_STILL, path));
    }

    /**
     * 截屏
     */
    @Override
    public void captureScreen(String path) {
        // Same path rule as captureStill; the service's captureScreen receives the path unchanged.
        if (mHandler == null) return;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_CAPTURE_SCREEN, path));
    }

    /**
     * android native 相机拍照方式
     *
     * @param shutterCallback 咔嚓一声后的回调
     * @param yuvCallback     拍照后的原始图片回调 NV21
     * @param jpegCallback    拍照后的原始图片回调 jpeg
     */
    @Override
    public void takePicture(ShutterCallback shutterCallback,
                            PictureCallback yuvCallback,
                            PictureCallback jpegCallback) {
        if (mHandler == null) return;
        // None of the callbacks runs on the main thread: shutter runs on the binder thread that
        // delivers the frame, while the NV21 and JPEG results run on a pool worker.
        TakePictureCallback handlePictureCallback = new TakePictureCallback();
        handlePictureCallback.shutterCallback = shutterCallback;
        handlePictureCallback.yuvCallback = yuvCallback;
        handlePictureCallback.jpegCallback = jpegCallback;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_TAKE_PICTURE, handlePictureCallback));
    }

    /**
     * 设置预览图片格式回调
     *
     * @param callback
     */
    @Override
    public void setFrameCallback(IFrameCallback callback, PixelFormat pixelFormat) {
        if (mHandler == null) return;
        // pixelFormat must be non-null, because getValue is called here on the caller's thread;
        // its value travels in arg1. Passing a null callback turns frame delivery off and frees
        // the shared memory.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_FRAME_CALLBACK, pixelFormat.getValue(), 0, callback));
    }

    /**
     * 获取当前的预览尺寸
     */
    @Override
    public Size getPreviewSize() {
        // Synchronous remote call; null when released, not selected, the binder is dead or the
        // call throws.
        if (mHandler == null) return null;
        return mHandler.getPreviewSize();
    }

    /**
     * 获取支持的拍照尺寸列表
     */
    @Override
    public List<Size> getSupportedPictureSizeList() {
        if (mHandler == null) return null;
        // Returns the built-in picture list when the service cannot answer, but null once the
        // client has been released.
        return mHandler.getSupportedPictureSize();
    }

    /**
     * 获取支持的预览尺寸列表
     */
    @Override
    public List<Size> getSupportedPreviewSizeList() {
        if (mHandler == null) return null;
        // Backed by the service's video size list, with the built-in preview list as fallback and
        // null once released.
        return mHandler.getSupportedVideoSize();
    }

    /**
     * 获取相机配置参数
     */
    @Override
    public CameraCapability getCameraCapability() {
        if (mHandler == null) return null;
        // Synchronous; null covers both a released client and an unreachable service.
        return mHandler.handleGetCameraCapability();
    }

    /**
     * 设置自动曝光参数
     */
    @Override
    public int setAutoExposure(CameraAeData data) {
        // The tuning calls below go straight to the service on the caller's thread, not through
        // the message queue, so they may run before commands posted earlier, such as connect. A -1
        // here cannot be told apart from a -1 the service itself returns.
        if (mHandler == null) return -1;
        return mHandler.handleSetAutoExposure(data);
    }

    /**
     * 获取自动曝光参数
     */
    @Override
    public CameraAeData getAutoExposure() {
        if (mHandler == null) return null;
        return mHandler.handleGetAutoExposure();
    }

    /**
     * 设置caf参数
     */
    @Override
    public int setConfigCaf(CameraAfData data) {
        if (mHandler == null) return -1;
        return mHandler.handleSetConfigCaf(data);
    }

    /**
     * 启动摄像头SAF
     */
    @Override
    public int startSaf(CameraAfData data) {
        if (mHandler == null) return -1;
        // The focus data is passed to the service unchanged; its result code is returned as is.
        return mHandler.handleStartSaf(data);
    }

    /**
     * 启动摄像头CAF
     */
    @Override
    public int startCaf(int mode) {
        if (mHandler == null) return -1;
        // mode is forwarded unchanged; no range check is done on this side.
        return mHandler.handleStartCaf(mode);
    }

    /**
     * 停止CAF
     */
    @Override
    public int stopCaf() {
        if (mHandler == null) return -1;
        return mHandler.handleStopCaf();
    }

    /**
     * 停止AF
     */
    @Override
    public int stopAf() {
        if (mHandler == null) return -1;
        return mHandler.handleStopAf();
    }

    /**
     * 获取去除灯光闪烁纹理
     */
    @Override
    public int getAntibanding() {
        if (mHandler == null) return -1;
        return mHandler.handleGetAntibanding();
    }

    /**
     * 设置去除灯光频率闪烁
     */
    @Override
    public int setAntibanding(int value) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAntibanding(value);
    }

    /**
     * ae锁
     */
    @Override
    public int getAeLock() {
        if (mHandler == null) return -1;
        return mHandler.handleGetAeLock();
    }

    /**
     * ae锁
     */
    @Override
    public int setAeLock(int value) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAeLock(value);
    }

    /**
     * af锁
     */
    @Override
    public int getAfLock() {
        if (mHandler == null) return -1;
        return mHandler.handleGetAfLock();
    }

    /**
     * af锁
     */
    @Override
    public int setAfLock(int value) {
        if (mHandler == null) return -1;
        return mHandler.handleSetAfLock(value);
    }

    /**
     * 获取 亮度值
     */
    @Override
    public int getEvBias() {
        if (mHandler == null) return -1;
        return mHandler.handleGetEvBias();
    }

    /**
     * 修改亮度值
     */
    @Override
    public int setEvBias(int value) {
        if (mHandler == null) return -1;
        return mHandler.handleSetEvBias(value);
    }

    /**
     * 窄宽设置
     */
    @Override
    public int setFov(int fov) {
        if (mHandler == null) return -1;
        return mHandler.handleSetFov(fov);
    }

    /**
     * 设置码率
     */
    @Override
    public int setRecordBitRate(int bitRate) {
        if (mHandler == null) {
            return -1;
        }
        // Returns -1 once the client has been released, otherwise whatever the handler gets from
        // the service.
        return mHandler.handleSetBitRate(bitRate);
    }

    /**
     * exif信息
     */
    @Override
    public CameraExif getExif() {
        if (mHandler == null) return null;
        // Null once released or when the service cannot answer.
        return mHandler.handleGetExif();
    }

    private IUVCService getService() {
        // Always the service given to the constructor; it may be null, which each handler method
        // checks before calling it.
        return mService;
    }

    /**
     * Owns the background thread and all per-connection state: the service id from select, the
     * connected flag, the frame callback and its shared memory. Commands reach it as messages,
     * while the outer class calls its query methods directly from any thread.
     */
    private static final class CameramHandler extends Handler {
        private static final String TAG_CAMERA = "CameraClientThread";
        /**
         * Lets handleConnect and handleDisconnect choose between calling the service and replaying
         * the callback locally; set by the service callbacks and cleared on disconnect and
         * release.
         */
        private boolean mIsConnected;
        /**
         * Stays 0 until handleSelect stores the id returned by service.select; every service call
         * is skipped while it is 0, and service.release is only called when it is non-zero.
         */
        private int mServiceId;
        private CameraClient mParent;
        private HandlerThread mHandlerThread;
        /**
         * Guarded by mSyncFrameCallback; set or cleared in handleSetFrameCallback and read each
         * time a frame arrives.
         */
        private IFrameCallback mIFrameCallback;
        private final Object mSyncFrameCallback = new Object();

        /**
         * Mapped from the descriptor the service passes to onFrameCreated; closed when frames are
         * turned off, on disconnect and on release.
         */
        private MemoryFile mMemoryFile;
        /**
         * Bytes per preview frame, width * height * 3 / 2: 1280x720 gives 921600 + 460800 =
         * 1382400. It stays 0 until the first onFrameCreated, and onFrameAvailable drops frames
         * while it is 0 or less.
         */
        private int mFrameSize;


        private static final String MEMORY_FILE = "camera_frame";

        /**
         * One lock for every picture taken through this handler, so reading the shared memory on
         * the binder thread and converting on a pool thread never overlap.
         */
        private final Object mSyncTakePicture = new Object();

        /**
         * Two workers keep JPEG conversion off the binder thread; because each job holds
         * mSyncTakePicture for its whole run, jobs still execute one at a time.
         */
        private ExecutorService mCachedThreadPool = Executors.newFixedThreadPool(2);
        /**
         * Main-thread handler used to deliver connection and recording events to the listeners.
         */
        private Handler mUIHandle = new Handler(Looper.getMainLooper());

        private CameramHandler(HandlerThread thread, CameraClient mParent) {
            // Binding to the thread's looper makes handleMessage run on that background thread.
            super(thread.getLooper());
            this.mHandlerThread = thread;
            this.mParent = mParent;
        }

        public static CameramHandler createmHandler(CameraClient mParent) {
            // The thread is started before the handler is built, because HandlerThread.getLooper
            // returns null for a thread that is not running.
            final HandlerThread thread = new HandlerThread(TAG_CAMERA, Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            return new CameramHandler(thread, mParent);
        }

        public Handler getUIHandle() {
            return mUIHandle;
        }

        private void abortMessage() {
            // Drops every pending command except MSG_RELEASE; used only during release.
            removeMessages(MSG_SELECT);
            removeMessages(MSG_CONNECT);
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_FRAME_CALLBACK);
            removeMessages(MSG_SET_PREVIEW_SIZE);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        private void abortConnectedMessage() {
            // Drops commands that need a live connection. MSG_SELECT, MSG_CONNECT and
            // MSG_SET_PREVIEW_SIZE stay queued, so a connect posted after a disconnect still runs.
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_FRAME_CALLBACK);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }


        public boolean isRecording() {
            // Runs on whichever thread the outer class calls from, not on the handler thread.
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive()) {
                try {
                    return service.isRecording(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the background thread one message at a time, so commands reach the service
            // in the order they were posted.
            switch (msg.what) {
                case MSG_SELECT:
                    handleSelect();
                    break;
                case MSG_CONNECT:
                    handleConnect();
                    break;
                case MSG_DISCONNECT:
                    handleDisconnect();
                    break;
                case MSG_ADD_SURFACE:
                    handleAddSurface((Surface) msg.obj, msg.arg1 != 0);
                    break;
                case MSG_REMOVE_SURFACE:
                    handleRemoveSurface((Surface) msg.obj);
                    break;
                case MSG_START_RECORDING:
                    handleStartRecording(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_STOP_RECORDING:
                    handleStopRecording();
                    break;
                case MSG_CAPTURE_STILL:
                    handleCaptureStill(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_RESIZE:
                    handleResize(msg.arg1, msg.arg2);
                    break;
                case MSG_FRAME_CALLBACK:
                    handleSetFrameCallback((IFrameCallback) msg.obj, msg.arg1);
                    break;
                case MSG_SET_PREVIEW_SIZE:
                    handleSetPreviewSize(msg.arg1, msg.arg2);
                    break;
                case MSG_TAKE_PICTURE:
                    // The instanceof check rejects anything but the bundle built in takePicture; a
                    // mismatch is only logged.
                    if (msg.obj != null && (msg.obj instanceof TakePictureCallback)) {
                        TakePictureCallback callback = (TakePictureCallback) msg.obj;
                        handleTakePicture(callback.shutterCallback, callback.yuvCallback, callback.jpegCallback);
                    } else {
                        Log.e(TAG, "take picture callback error");
                    }
                    break;
                case MSG_CAPTURE_SCREEN:
                    handleCaptureScreen(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_RELEASE:
                    // Quitting the looper after teardown ends the background thread, and any
                    // message still queued is discarded without being handled.
                    handleRelease();
                    try {
                        mHandlerThread.getLooper().quit();
                    } catch (Exception e) {
                        Log.e(TAG, "release loop quit", e);
                    }
                    break;
                default:
                    // A code outside this switch throws on the handler thread.
                    throw new RuntimeException("unknown message:what=" + msg.what);
            }
        }

        private void handleSelect() {
            // Registers mUVIuvcServiceCallback with the service and keeps the returned id. A dead
            // binder or RemoteException leaves the id unchanged, 0 on the first open, so later
            // commands silently do nothing.
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive()) {
                try {
                    mServiceId = service.select(mUVIuvcServiceCallback);
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleRelease() {
            // State is cleared under mServiceSync, so a listener delivery on the main thread,
            // which takes the same lock, either finishes first or finds the listeners already
            // null.
            synchronized (mServiceSync) {
                abortMessage();
                mIsConnected = false;
                mParent.isCameraOpened = false;
                mParent.mCameraStatusListener = null;
                mParent.mCameraRecordListener = null;

                if (mMemoryFile != null) {
                    mMemoryFile.close();
                    mMemoryFile = null;
                }
                mServiceSync.notifyAll();
            }

            // The service is told to release only after local state is cleared, and outside the
            // lock, so binder callbacks arriving during the remote call can still take
            // mServiceSync.
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    service.release(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleConnect() {
            final IUVCService service = mParent.getService();
            // Does nothing while the service id is 0, which means open must have completed on this
            // thread first; since both are messages, calling open then connect keeps that order.
            if (service != null && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // When already connected, the callback object is called directly on this
                    // thread instead of through the service; it sets the flags again and reposts
                    // onCameraConnected.
                    if (!mIsConnected) {
                        synchronized (mServiceSync) {
                            service.connect(mServiceId);
                        }
                    } else {
                        mUVIuvcServiceCallback.onConnected();
                    }
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleDisconnect() {
            final IUVCService service = mParent.getService();
            // 断开连接先删除等待消息
            abortConnectedMessage();
            // When not connected, onDisConnected is called locally, so the listener still hears a
            // disconnect and any frame memory is closed.
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    if (mIsConnected) {
                        synchronized (mServiceSync) {
                            service.disconnect(mServiceId);
                        }
                    } else {
                        mUVIuvcServiceCallback.onDisConnected();
                    }
                } catch (RemoteException ignored) {
                }
            }
            // The flags are cleared whether or not the service call succeeded, so the client reads
            // as closed even if no disconnect event ever arrives.
            mIsConnected = false;
            mParent.isCameraOpened = false;
            // abortConnectedMessage already ran above. This second pass removes commands queued by other
            // threads while the disconnect was in progress.
            abortConnectedMessage();
        }

        private void handleAddSurface(Surface surface, boolean isRecordable) {
            // A null surface is logged and dropped; nothing is reported back to the caller.
            if (surface == null) {
                Log.e(TAG, "handle add surface parameter surface is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    synchronized (mServiceSync) {
                        // surface.hashCode() serves as the surface id; handleRemoveSurface sends
                        // the same value, so both calls must receive the same Surface instance.
                        service.addSurface(mServiceId, surface.hashCode(), surface, isRecordable);
                    }
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleRemoveSurface(Surface surface) {
            // Same null rule as handleAddSurface; the log text is shared with it.
            if (surface == null) {
                Log.e(TAG, "handle add surface parameter surface is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    synchronized (mServiceSync) {
                        service.removeSurface(mServiceId, surface.hashCode());
                    }
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleStartRecording(String savePath) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // The service is asked again on this thread because the caller's check and
                    // this message are not atomic. The record callback is registered before
                    // startRecording, so events from this recording go to mUVCRecordCallback.
                    if (!service.isRecording(mServiceId)) {
                        service.setRecordStatusCallback(mServiceId, mUVCRecordCallback);
                        if (savePath != null) {
                            service.setVideoPath(mServiceId, savePath);
                        }
                        service.startRecording(mServiceId);
                    }
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleStopRecording() {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // Stop is only sent while the service reports recording, so a duplicate stop
                    // message does nothing.
                    if (service.isRecording(mServiceId)) {
                        service.stopRecording(mServiceId);
                    }
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleCaptureStill(String filePath) {
            // TextUtils.isEmpty covers both null and an empty path.
            if (TextUtils.isEmpty(filePath)) {
                Log.e(TAG, "handle capture still parameter path is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    service.captureStillImage(mServiceId, filePath);
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleCaptureScreen(String filePath) {
            // Same path rule as handleCaptureStill.
            if (TextUtils.isEmpty(filePath)) {
                Log.e(TAG, "handle capture screen parameter path is null");
                return;
            }
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    service.captureScreen(mServiceId, filePath);
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleResize(int width, int height) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // Width and height are passed to the service without any check on this side.
                    service.resize(mServiceId, width, height);
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleSetPreviewSize(int width, int height) {
            final IUVCService service = mParent.getService();
            if (service != null && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // The new size is only known to the service; getPreviewSize asks the service
                    // again rather than remembering it here.
                    service.setPreviewSize(mServiceId, width, height);
                } catch (RemoteException ignored) {
                }
            }
        }

        private Size getPreviewSize() {
            // Called from caller threads by the outer class and from onFrameCreated on a binder
            // thread; returns null on any failure.
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.getPreviewSize(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return null;
        }

        private List<Size> getSupportedPictureSize() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // Any failure to ask the service gives the default list instead of null.
                    return service.getSupportedPictureSizeList(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return Arrays.asList(DEFAULT_PICTURE_SIZE_LIST);
        }

        private List<Size> getSupportedVideoSize() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // Backs getSupportedPreviewSizeList; the default preview list is the fallback.
                    return service.getSupportedVideoSizeList(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return Arrays.asList(DEFAULT_PREVIEW_SIZE_LIST);
        }

        private void handleSetFrameCallback(IFrameCallback callback, int pixelFormat) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // A null callback turns frames off: the callback and memory are cleared first
                    // under the frame lock, so a frame arriving during the remote call finds no
                    // memory and is dropped.
                    if (callback == null) {
                        synchronized (mSyncFrameCallback) {
                            this.mIFrameCallback = null;
                            if (mMemoryFile != null) {
                                mMemoryFile.close();
                                mMemoryFile = null;
                            }
                            service.setFrameCallback(mServiceId,
                                    null, pixelFormat);
                        }
                    } else {
                        // Lock order here is mServiceSync then mSyncFrameCallback, and the service
                        // call is made while holding mServiceSync.
                        synchronized (mServiceSync) {
                            synchronized (mSyncFrameCallback) {
                                this.mIFrameCallback = callback;
                            }
                            service.setFrameCallback(mServiceId,
                                    new IUVCServiceOnFrameAvailable.Stub() {

                                        @Override
                                        public void onFrameCreated(ParcelFileDescriptor fileDescriptor) throws RemoteException {
                                            synchronized (mSyncFrameCallback) {
                                                // The frame size comes from the current preview
                                                // size, fetched by a remote call, not from the
                                                // descriptor: 640x480 gives 307200 + 153600 = 460800
                                                // bytes.
                                                Size size = getPreviewSize();
                                                if (size == null) {
                                                    Log.e(TAG, "getPreviewSize is null");
                                                    return;
                                                }
                                                mFrameSize = size.width * size.height * 3 / 2;
                                                mMemoryFile = MemoryFileHelper.openMemoryFile(fileDescriptor, mFrameSize, 1);
                                            }
                                        }

                                        @Override
                                        public void onFrameAvailable() throws RemoteException {
                                            synchronized (mSyncFrameCallback) {
                                                if (mFrameSize <= 0) {
                                                    Log.e(TAG, "frameSize zero");
                                                    return;
                                                }
                                                if (mMemoryFile == null) {
                                                    Log.e(TAG, "Memory File is null");
                                                    return;
                                                }
                                                // A new array per frame lets the callback keep it.
                                                // The frame is read from offset 0 and handed over on
                                                // this binder thread while the frame lock is held,
                                                // so a slow callback delays the next frame and
                                                // blocks setFrameCallback.
                                                byte[] frameData = new byte[mFrameSize];
                                                try {
                                                    int ret = mMemoryFile.readBytes(frameData, 0, 0, mFrameSize);
                                                    // Only a positive byte count counts as a frame; 0 or
                                                    // less is logged and the callback is not called.
                                                    if (ret > 0) {
                                                        if (mIFrameCallback != null) {
                                                            mIFrameCallback.onFrameAvailable(frameData);
                                                        }
                                                    } else {
                                                        Log.e(TAG, "handleSetFrameCallback#onFrameAvailable ret = " + ret);
                                                    }
                                                } catch (IOException e) {
                                                    Log.e(TAG, "", e);
                                                }
                                            }
                                        }
                                    }, pixelFormat);
                        }
                    }
                } catch (RemoteException ignored) {
                }
            }
        }

        private void handleTakePicture(final ShutterCallback shutterCallback,
                                       final PictureCallback yuvCallback,
                                       final PictureCallback jpegCallback) {
            // Nothing happens when the service id is 0 or the binder is dead; the caller's
            // callbacks are then never called.
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    service.takePicture(mServiceId, new IUVCServicePictureCallback.Stub() {
                        // Per-picture state lives in this callback object, so each takePicture
                        // call keeps its own size, memory and buffer.
                        int mWidth, mHeight;
                        int captureFrameSize;
                        MemoryFile memoryCaptureFile;
                        byte[] buffer;

                        {
                            mWidth = 0;
                            mHeight = 0;
                            captureFrameSize = 0;
                        }

                        @Override
                        public void onFrameCreated(ParcelFileDescriptor fileDescriptor, int width, int height) throws RemoteException {
                            this.mWidth = width;
                            this.mHeight = height;
                            synchronized (mSyncTakePicture) {
                                // NV21 needs width * height * 3 / 2 bytes: 1920x1080 gives 2073600
                                // + 1036800 = 3110400.
                                captureFrameSize = width * height * 3 / 2;
                                memoryCaptureFile = MemoryFileHelper.openMemoryFile(fileDescriptor, captureFrameSize, 1);
                            }
                        }

                        @Override
                        public void onFrameAvailable() throws RemoteException {
                            synchronized (mSyncTakePicture) {
                                if (memoryCaptureFile == null) {
                                    Log.e(TAG, "Memory File is null");
                                    return;
                                }
                                // The shutter callback runs before the read, on the binder thread,
                                // even if the read then fails.
                                if (shutterCallback != null) {
                                    shutterCallback.onShutter();
                                }
                                // buffer is a field so the conversion job can reach it; it is
                                // filled here before the job is submitted, and the job cannot
                                // start until this method releases mSyncTakePicture.
                                buffer = new byte[captureFrameSize];
                                try {
                                    int ret = memoryCaptureFile.readBytes(buffer, 0, 0, captureFrameSize);
                                    // On success the memory stays open until the job's finally
                                    // closes it; on a non-positive count it is closed here and
                                    // neither picture callback runs.
                                    if (ret > 0) {
                                        mCachedThreadPool.execute(yuv2jpegRunnable);
                                    } else {
                                        Log.e(TAG, "handleTakePicture#onFrameAvailable ret = " + ret);
                                        if (memoryCaptureFile != null) {
                                            memoryCaptureFile.close();
                                            memoryCaptureFile = null;
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        private Runnable yuv2jpegRunnable = new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mSyncTakePicture) {
                                    ByteArrayOutputStream baos = null;
                                    try {
                                        // yuvCallback gets the same NV21 array that JPEG encoding
                                        // reads next, so it must not modify the array if a JPEG is
                                        // also wanted.
                                        if (yuvCallback != null) {
                                            yuvCallback.onPictureTaken(buffer);
                                        }
                                        if (jpegCallback != null) {
                                            // Compresses the full frame at quality 90; null
                                            // strides make YuvImage treat rows as tightly packed
                                            // NV21 of the given width.
                                            YuvImage image = new YuvImage(buffer, ImageFormat.NV21, mWidth, mHeight, null);
                                            baos = new ByteArrayOutputStream();
                                            image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 90, baos);
                                            jpegCallback.onPictureTaken(baos.toByteArray());
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "", e);
                                    } finally {
                                        if (baos != null) {
                                            try {
                                                baos.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Closing in finally frees the shared memory once per
                                        // picture, whether or not delivery succeeded.
                                        if (memoryCaptureFile != null) {
                                            memoryCaptureFile.close();
                                            memoryCaptureFile = null;
                                        }
                                    }
                                }
                            }

                        };
                    });
                } catch (RemoteException ignored) {
                }
            }
        }

        private CameraCapability handleGetCameraCapability() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    // Null when the service cannot be reached or the call throws.
                    return service.getCameraCapability(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return null;
        }

        private int handleSetAutoExposure(CameraAeData data) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.setAutoExposure(mServiceId, data);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private CameraAeData handleGetAutoExposure() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.getAutoExposure(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return null;
        }

        private int handleSetConfigCaf(CameraAfData data) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.setConfigCaf(mServiceId, data);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleStartSaf(CameraAfData data) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.startSaf(mServiceId, data);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleStartCaf(int mode) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.startCaf(mServiceId, mode);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleStopCaf() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.stopCaf(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleStopAf() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.stopAf(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleGetAntibanding() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.getAntibanding(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleSetAntibanding(int value) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.setAntibanding(mServiceId, value);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleGetAeLock() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.getAeLock(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleSetAeLock(int value) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.setAeLock(mServiceId, value);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleGetAfLock() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.getAfLock(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleSetAfLock(int value) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.setAfLock(mServiceId, value);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleGetEvBias() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.getEvBias(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleSetEvBias(int value) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (mServiceId != 0)) {
                try {
                    return service.setEvBias(mServiceId, value);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleSetFov(int fov) {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (service.asBinder().isBinderAlive()) && (mServiceId != 0)) {
                try {
                    return service.setFov(mServiceId, fov);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private int handleSetBitRate(int bitRate) {
            final IUVCService service = mParent.getService();
            if ((service != null) && (mServiceId != 0)) {
                try {
                    return service.setBitRate(mServiceId, bitRate);
                } catch (RemoteException ignored) {
                }
            }
            return -1;
        }

        private CameraExif handleGetExif() {
            final IUVCService service = mParent.getService();
            if ((service != null) && service.asBinder().isBinderAlive() && (service.asBinder().isBinderAlive()) && (mServiceId != 0)) {
                try {
                    return service.getExif(mServiceId);
                } catch (RemoteException ignored) {
                }
            }
            return null;
        }

        /**
         * One instance per handler, registered in handleSelect. Its methods run on binder threads,
         * except when handleConnect or handleDisconnect call them directly on the handler thread.
         */
        IUVCServiceCallback.Stub mUVIuvcServiceCallback =
                new IUVCServiceCallback.Stub() {

                    @Override
                    public String getPackageName() throws RemoteException {
                        // The service receives the application's package name, or an empty string
                        // when there is no context.
                        if ((mParent != null) && mParent.mContext != null) {
                            return mParent.mContext.getApplicationContext().getPackageName();
                        }
                        return "";
                    }

                    @Override
                    public void onConnected() throws RemoteException {
                        if (mParent != null) {
                            synchronized (mServiceSync) {
                                // The flags are set under mServiceSync so they change together
                                // with respect to handleRelease.
                                mIsConnected = true;
                                mParent.isCameraOpened = true;
                                // The listener is read on the main thread under mServiceSync, so
                                // one cleared by release before the post runs is simply not
                                // called.
                                mUIHandle.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (mServiceSync) {
                                            if (mParent.mCameraStatusListener != null) {
                                                mParent.mCameraStatusListener.onCameraConnected();
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    }

                    @Override
                    public void onDisConnected() throws RemoteException {
                        if (mParent != null) {
                            synchronized (mServiceSync) {
                                mIsConnected = false;
                                // Frame memory is closed on disconnect; mFrameSize keeps its old
                                // value, so frames are dropped until a new onFrameCreated maps
                                // memory again.
                                if (mMemoryFile != null) {
                                    mMemoryFile.close();
                                    mMemoryFile = null;
                                }

                                mParent.isCameraOpened = false;

                                mUIHandle.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (mServiceSync) {
                                            if (mParent.mCameraStatusListener != null) {
                                                mParent.mCameraStatusListener.onCameraDisconnected();
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    }

                    @Override
                    public void onServiceIsOccupied() throws RemoteException {
                        if (mParent != null) {
                            // Only notifies the listener; connection flags and the service id are
                            // left unchanged.
                            synchronized (mServiceSync) {
                                mUIHandle.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (mServiceSync) {
                                            if (mParent.mCameraStatusListener != null) {
                                                mParent.mCameraStatusListener.onCameraServiceIsOccupied();
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    }


                };


        /**
         * Registered on every start; events are posted to the main thread and read
         * mCameraRecordListener there without a lock, so whichever listener is set when the post
         * runs gets the event, and none after release.
         */
        IUVCServiceRecordCallback.Stub mUVCRecordCallback = new IUVCServiceRecordCallback.Stub() {

            @Override
            public void onRecordPrepared() throws RemoteException {
                if (mParent != null) {
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            // After release the listener is null, so a recording event still in
                            // flight is dropped.
                            if (mParent.mCameraRecordListener != null) {
                                mParent.mCameraRecordListener.onCameraRecordPrepared();
                            }
                        }
                    });
                }
            }

            @Override
            public void onRecordStopped() throws RemoteException {
                if (mParent != null) {
                    mUIHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            // onCameraRecordStoped is called under that exact name; a stop that
                            // the service reports for any reason reaches it.
                            if (mParent.mCameraRecordListener != null) {
                                mParent.mCameraRecordListener.onCameraRecordStoped();
                            }
                        }
                    });
                }
            }
        };
    }
}
