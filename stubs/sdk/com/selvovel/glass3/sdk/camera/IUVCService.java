// Stand-in for the Selvovel Glass3 SDK: the AIDL interface of the glasses' service; nothing here implements it.
package com.selvovel.glass3.sdk.camera;

import android.os.RemoteException;

public interface IUVCService extends android.os.IInterface {
    int select(IUVCServiceCallback callback) throws RemoteException;

    void release(int serviceId) throws RemoteException;

    void connect(int serviceId) throws RemoteException;

    void disconnect(int serviceId) throws RemoteException;

    void addSurface(int serviceId, int id_surface, android.view.Surface surface, boolean isRecordable) throws RemoteException;

    void removeSurface(int serviceId, int id_surface) throws RemoteException;

    boolean isRecording(int serviceId) throws RemoteException;

    void setRecordStatusCallback(int serviceId, IUVCServiceRecordCallback callback) throws RemoteException;

    void setVideoPath(int serviceId, String path) throws RemoteException;

    void startRecording(int serviceId) throws RemoteException;

    void stopRecording(int serviceId) throws RemoteException;

    void captureStillImage(int serviceId, String path) throws RemoteException;

    void captureScreen(int serviceId, String path) throws RemoteException;

    void resize(int serviceId, int width, int height) throws RemoteException;

    void setPreviewSize(int serviceId, int width, int height) throws RemoteException;

    Size getPreviewSize(int serviceId) throws RemoteException;

    java.util.List<Size> getSupportedPictureSizeList(int serviceId) throws RemoteException;

    java.util.List<Size> getSupportedVideoSizeList(int serviceId) throws RemoteException;

    void setFrameCallback(int serviceId, IUVCServiceOnFrameAvailable callback, int pixelFormat) throws RemoteException;

    void takePicture(int serviceId, IUVCServicePictureCallback callback) throws RemoteException;

    CameraCapability getCameraCapability(int serviceId) throws RemoteException;

    int setAutoExposure(int serviceId, CameraAeData data) throws RemoteException;

    CameraAeData getAutoExposure(int serviceId) throws RemoteException;

    int setConfigCaf(int serviceId, CameraAfData data) throws RemoteException;

    int startSaf(int serviceId, CameraAfData data) throws RemoteException;

    int startCaf(int serviceId, int mode) throws RemoteException;

    int stopCaf(int serviceId) throws RemoteException;

    int stopAf(int serviceId) throws RemoteException;

    int getAntibanding(int serviceId) throws RemoteException;

    int setAntibanding(int serviceId, int value) throws RemoteException;

    int getAeLock(int serviceId) throws RemoteException;

    int setAeLock(int serviceId, int value) throws RemoteException;

    int getAfLock(int serviceId) throws RemoteException;

    int setAfLock(int serviceId, int value) throws RemoteException;

    int getEvBias(int serviceId) throws RemoteException;

    int setEvBias(int serviceId, int value) throws RemoteException;

    int setFov(int serviceId, int fov) throws RemoteException;

    int setBitRate(int serviceId, int bitRate) throws RemoteException;

    CameraExif getExif(int serviceId) throws RemoteException;

    /**
     * Has no onTransact, unlike generated AIDL stubs, so transactions never reach these methods.
     */
    abstract class Stub extends android.os.Binder implements IUVCService {
        public static IUVCService asInterface(android.os.IBinder binder) {
            // Remote binders give null here; generated AIDL code wraps them in a proxy.
            return binder == null ? null : (IUVCService) binder.queryLocalInterface(DESCRIPTOR);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }

    String DESCRIPTOR = "com.selvovel.glass3.sdk.camera.IUVCService";
}
