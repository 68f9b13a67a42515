/*
 * Drives an external USB camera through the Glass3 SDK and feeds its frames into
 * NativeDataSourceManager. checkDevice initialises the SDK, registers a device listener and
 * reports connection through SelvoVelDeviceListener. open then either swaps the preview surface on
 * an already open client or opens and connects a new client. In the second case the camera status
 * listener attaches the surface and frame callback once the camera connects. close undoes the
 * surface, the client and the device registration, and release also drops the listener.
 */
package com.valvirex.sdk.otf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import ouzd.log.L;
import android.util.Log;
import android.view.Surface;

import com.selvovel.glass3.framework.ConnectionStatusListener;
import com.selvovel.glass3.framework.DeviceListener;
import com.selvovel.glass3.framework.DeviceManager;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.framework.camera.CameraStatusListener;
import com.selvovel.glass3.framework.camera.ICameraClient;
import com.selvovel.glass3.framework.camera.IFrameCallback;
import com.selvovel.glass3.framework.camera.PixelFormat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class SelvoVelCamera {

    private ICameraClient mCameraClient;
    private DeviceManager mDeviceManager;
    private int mWidth;
    private int mHeight;
    private Surface mPreviewSurface;
    private WeakReference<Context> mCtx;
    private String mLocalSourceId;
    private static final String TAG = "SelvoVelCamera";
    /**
     * Guards the device listener registration, so checkDevice registers it once and
     * unregisterDevice's getAndSet unregisters it once.
     */
    private AtomicBoolean mRegisterDevice = new AtomicBoolean(false);
    private int frameFPS;
    private long time;
    private final boolean mDumpFps = false;
    private SelvoVelDeviceListener mSelvoVelDeviceListener;
    /**
     * Each NV21 frame is passed with length width*height*3/2, so 1280x720 gives 1382400 bytes,
     * using the size stored by the opening path of open.
     */
    private IFrameCallback mIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrameAvailable(byte[] data) {
            // The frame goes to the local source only after updateSourceID has set an id, but
            // always to the fixed preview id.
            if (mLocalSourceId != null) {
                NativeDataSourceManager.putVideoData(mLocalSourceId,
                        data,
                        mWidth * mHeight * 3 / 2,
                        mWidth,
                        mHeight,
                        0, true);
            }

            NativeDataSourceManager.putVideoData("LocalPreviewID",
                    data,
                    mWidth * mHeight * 3 / 2,
                    mWidth,
                    mHeight,
                    0, true);

        }
    };

    public void updateSourceID(String sourceID) {
        this.mLocalSourceId = sourceID;
    }

    public SelvoVelCamera(Context ctx,SelvoVelDeviceListener selvoVelDeviceListener) {
        L.i(TAG,"SelvoVelCamera create");
        // The weak reference keeps this object from holding the Context alive, so mCtx.get() can
        // be null by the time checkDevice runs.
        mCtx = new WeakReference<>(ctx);
        mSelvoVelDeviceListener = selvoVelDeviceListener;

    }

    public void checkDevice() {
        L.i(TAG,"checkDevice");
        // The SDK is initialised only while it reports no connection, and the connection listener
        // calls checkDevice again on every status change.
        if (!SelvoVelGlass3SDK.getInstance().isConnected()) {
            SelvoVelGlass3SDK.getInstance().init(mCtx.get());
            SelvoVelGlass3SDK.getInstance().setConnectionStatusListener(mIConnectListener);
        }
        if (!mRegisterDevice.get()) {
            try {
                // On failure the stack trace is logged line by line and mDeviceManager keeps its
                // previous value, which is null on the first call.
                mDeviceManager = SelvoVelGlass3SDK.getInstance().getDeviceManger();
            } catch (Exception e) {
                StackTraceElement[] stackTrace = e.getStackTrace();
                for (StackTraceElement element : stackTrace) {
                    L.i(TAG,element.toString());
                }
            }
            L.i(TAG,"mDeviceManager "+mDeviceManager);
            if (mDeviceManager != null && !mRegisterDevice.get()) {

                mDeviceManager.registerDeviceListener(mDeviceListener);
                mRegisterDevice.set(true);
            }
            if (mDeviceManager != null) {
                int status = mDeviceManager.getConnectStatus();
                L.i(TAG,"mDeviceManager status "+status);

                // When the manager reports status 6 at this point, onConnect is called at once
                // rather than waiting for the device listener's onConnect.
                if (status == 6 && mSelvoVelDeviceListener != null) {
                    mSelvoVelDeviceListener.onConnect();
                }
            }
        }
    }

    /**
     * With an open camera only the surface is swapped, and w and h are ignored, so frames keep the
     * earlier size. Otherwise the size and surface are stored and a new client is opened and
     * connected, and the surface is attached later in onCameraConnected.
     */
    public void open(int w, int h, Surface surface) {
        L.i(TAG,"open"+ w + ", " + h + ", surface " + surface + ", localSourceId "+ mLocalSourceId);
        if (connected()) {
            if(mPreviewSurface != null) {
                mCameraClient.removeSurface(mPreviewSurface);
            }
            mPreviewSurface = surface;
            mCameraClient.addSurface(mPreviewSurface, false);
            mCameraClient.setFrameCallback(mIFrameCallback, PixelFormat.PIXEL_FORMAT_NV21);
        } else {
            mHeight = h;
            mWidth = w;
            mPreviewSurface = surface;
            try {
                mCameraClient = SelvoVelGlass3SDK.getInstance().getCameraClient();
                mCameraClient.open(mCameraStatusListener);
                mCameraClient.setPreviewSize(mWidth, mHeight);
                mCameraClient.connect();
            } catch (Exception e) {
                L.e(TAG, "", e);
            }

        }

    }

    public void close() {
        L.i(TAG, "close ");

        // Clearing mCameraClient makes connected() false, so the next open takes the full opening
        // path. Unregistering the device means checkDevice must run again to get connect events.
        if (mCameraClient != null) {
            if (mPreviewSurface != null) {
                mCameraClient.removeSurface(mPreviewSurface);
                mPreviewSurface = null;
            }
            mCameraClient.disconnect();
            L.i(TAG, "disconnect ");
            mCameraClient = null;
        }
        unregisterDevice();
    }

    public void release() {
        close();
        // Dropping the listener stops later device or status callbacks from reporting onConnect.
        mSelvoVelDeviceListener = null;
    }

    private void unregisterDevice() {
        if (mDeviceManager != null && mDeviceListener != null && mRegisterDevice.getAndSet(false)) {
            mDeviceManager.unregisterDeviceListener(mDeviceListener);
            mDeviceManager = null;
            L.i(TAG,"unregisterDevice");
        }

    }

    private boolean connected() {

        // True only when a client exists and reports its camera opened.
        return mCameraClient != null && mCameraClient.isCameraOpened();

    }
    private final DeviceListener mDeviceListener = new DeviceListener() {
        @Override
        public void onAttach(UsbDevice device) {
            Log.v(TAG, "OnDeviceConnectListener#onAttach:");
        }

        @Override
        public void onDettach(UsbDevice device) {
        }

        @Override
        public void onConnect(UsbDevice device) {
            L.i(TAG, "OnDeviceConnectListener#onConnect:");
            if (mSelvoVelDeviceListener != null) {
                mSelvoVelDeviceListener.onConnect();
            }

        }

        @Override
        public void onDisconnect(UsbDevice device) {
            L.i(TAG, "OnDeviceConnectListener#onDisconnect:");
            // A device disconnect closes the camera, which also unregisters this listener.
            close();
        }

        @Override
        public void onCancel(UsbDevice device) {
            Log.v(TAG, "OnDeviceConnectListener#onCancel:");
        }

        @Override
        public void onBootStart() {
        }

        @Override
        public void onBootSuccess() {
        }

        @Override
        public void onBootFail() {
        }

        @Override
        public void onFail(UsbDevice device, int state) {
            L.i(TAG,"OnDeviceConnectListener#onFail:");

        }
    };

    private CameraStatusListener mCameraStatusListener = new CameraStatusListener() {
        @Override
        public void onCameraConnected() {
            L.i(TAG,"onCameraConnected");

            // The client is fetched again from the SDK before the surface and NV21 callback stored
            // by open are attached.
            try {
                mCameraClient = SelvoVelGlass3SDK.getInstance().getCameraClient();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mCameraClient ==null) {
                L.e(TAG,"cameraClient is null");
                return;
            }

            mCameraClient.addSurface(mPreviewSurface, false);
            mCameraClient.setFrameCallback(mIFrameCallback, PixelFormat.PIXEL_FORMAT_NV21);

        }

        @Override
        public void onCameraDisconnected() {
            L.i(TAG,"onCameraDisconnected");
        }

        @Override
        public void onCameraServiceIsOccupied() {
            L.i(TAG,"onCameraServiceIsOccupied");
        }
    };

    /**
     * Runs checkDevice for both connected and disconnected status changes.
     */
    private ConnectionStatusListener mIConnectListener = new ConnectionStatusListener() {
        @Override
        public void onStatusChange(boolean status) {

            L.i(TAG,"onStatusChange isConnected = " + status);
            checkDevice();

        }
    };

    public interface SelvoVelDeviceListener {
        void onConnect();
    }

}
