// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.camera;

import android.view.Surface;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.Size;

import java.util.List;

public interface ICameraClient {
    void open(CameraStatusListener listener);

    boolean isCameraOpened();

    void setPreviewSize(int width, int height);

    void resize(int width, int height);

    void connect();

    void disconnect();

    void addSurface(Surface surface, boolean isRecordable);

    void removeSurface(Surface surface);

    boolean isRecording();

    void startRecording();

    void startRecording(RecordStatusListener listener);

    void startRecording(String videoPath, RecordStatusListener listener);

    void stopRecording();

    void captureStill(String path);

    void captureScreen(String path);

    void takePicture(ShutterCallback shutterCallback, PictureCallback yuvCallback, PictureCallback jpegCallback);

    void setFrameCallback(IFrameCallback callback, PixelFormat pixelFormat);

    Size getPreviewSize();

    List<Size> getSupportedPictureSizeList();

    List<Size> getSupportedPreviewSizeList();

    CameraCapability getCameraCapability();

    int setAutoExposure(CameraAeData data);

    CameraAeData getAutoExposure();

    int setConfigCaf(CameraAfData data);

    int startSaf(CameraAfData data);

    int startCaf(int mode);

    int stopCaf();

    int stopAf();

    int getAntibanding();

    int setAntibanding(int value);

    int getAeLock();

    int setAeLock(int value);

    int getAfLock();

    int setAfLock(int value);

    int getEvBias();

    int setEvBias(int value);

    int setFov(int fov);

    int setRecordBitRate(int bitRate);

    CameraExif getExif();
}
