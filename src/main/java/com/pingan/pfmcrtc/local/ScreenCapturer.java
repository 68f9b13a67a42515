/*
 * Captures the screen through a MediaProjection into a video track, which is sent on a peer
 * connection and shown in a local preview sink. setPeerConnection supplies the factory and EGL
 * context, setProjection supplies the capturer, and createScreenTrack wires the capturer, source,
 * helper and track together. release disposes them in reverse, so setProjection must be called
 * again before another createScreenTrack.
 */
package com.pingan.pfmcrtc.local;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.pingan.hapsdk.EglContextProvider;
import com.pingan.hapsdk.MediaProjectionCapturer;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.SurfaceTextureHelper;
import com.pingan.hapsdk.VideoCapturer;
import com.pingan.hapsdk.VideoSource;
import com.pingan.hapsdk.VideoTrack;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcrtc.remote.PeerConnectionController;
import com.pingan.pfmcrtc.view.InitParamsProvider;
import com.pingan.pfmcrtc.view.PeerVideoSink;
import com.pingan.pfmcrtc.view.RendererView;

/**
 * 录屏封装
 */
public class ScreenCapturer implements InitParamsProvider {
    /**
     * Static, so every instance renders into the same preview sink.
     */
    private static final PeerVideoSink localSink = new PeerVideoSink();
    private PeerConnectionFactory peerFactory;
    private PeerConnectionController peerConnection;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private volatile VideoCapturer videoCapturer;
    private volatile VideoTrack videoTrack;
    /**
     * The capture size and frame rate are never reassigned in this class, so capture always runs
     * at 640x480 at 15 fps.
     */
    private int captureWidth = 640;
    private int captureHeight = 480;
    private int captureFps = 15;

    //设置录屏类
    public void setProjection(Intent data, MediaProjection.Callback callgack) {
        videoCapturer = new MediaProjectionCapturer(data, callgack);
    }

    /**
     * 新建屏幕共享通道
     */
    public VideoTrack createScreenTrack() {
        videoSource = peerFactory.createVideoSource(false);
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", getInitParams());
        videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), null);
        videoCapturer.startCapture(captureWidth, captureHeight, captureFps);

        videoTrack = peerFactory.createVideoTrack("ARDAMSv0", videoSource);
        videoTrack.setEnabled(true);
        videoTrack.addSink(localSink);

        return videoTrack;
    }

    /**
     * 释放录屏资源
     */
    public void release() {
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoTrack != null) {
            videoTrack.dispose();
            videoTrack = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    @Override
    public EglContextProvider.EglContext getInitParams() {
        if (peerConnection == null) {
            return null;
        }
        return peerConnection.getInitParams();
    }

    public void setLocalRenderer(RendererView selftv) {
        if (selftv != null) {
            selftv.initRenderer(this);
        }
        localSink.setRenderer(selftv);
    }

    public PeerConnectionController getPeerConnection() {
        return peerConnection;
    }

    /**
     * Also takes the factory from this connection, so the connection must not be null.
     */
    public void setPeerConnection(PeerConnectionController peerConnection) {
        this.peerConnection = peerConnection;
        peerFactory = peerConnection.getFactory();
    }

}
