/*
 * Turns caller-supplied bitmaps into a local video track on the peer connection, alongside a
 * disabled audio track. startCapture creates an ImageCapturer. Only when no video source exists,
 * it also builds the source, both tracks and a texture helper and adds the tracks to the
 * controller; it then initializes the capturer. pushBitmap hands each bitmap to that capturer and
 * starts capture on the first one. stopCapture disposes only the capturer, while release also
 * disposes the video source, texture helper and audio source.
 */
package com.pingan.pfmcrtc.local;

import android.graphics.Bitmap;

import com.pingan.hapsdk.AudioSource;
import com.pingan.hapsdk.AudioTrack;
import com.pingan.hapsdk.CapturerObserver;
import com.pingan.hapsdk.EglContextProvider;
import com.pingan.hapsdk.ImageCapturer;
import com.pingan.hapsdk.MediaConstraints;
import com.pingan.hapsdk.PeerConnectionFactory;
import com.pingan.hapsdk.SurfaceTextureHelper;
import com.pingan.hapsdk.VideoSource;
import com.pingan.hapsdk.VideoTrack;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcrtc.remote.PeerConnectionController;

public class ImageSource2 {

  /**
   * Null before startCapture and after stopCapture; pushBitmap and stopCapture return at once
   * while it is null.
   */
  private volatile ImageCapturer videoCapturer;
  private volatile VideoTrack videoTrack;
  private  VideoSource videoSource;
  private AudioTrack audioTrack;
  private AudioSource audioSource;
  private PeerConnectionController peerConnectionController;
  private SurfaceTextureHelper surfaceTextureHelper;
  private PeerConnectionFactory peerConnectionFactory;
  private EglContextProvider.Context eglContext;

  public ImageSource2(EglContextProvider.Context eglContext, PeerConnectionController peerConnectionController, PeerConnectionFactory peerConnectionFactory) {
    this.eglContext = eglContext;
    this.peerConnectionController = peerConnectionController;
    this.peerConnectionFactory = peerConnectionFactory;
  }

  private AudioTrack createAudioTrack() {
    Lsdk.writersdkpoint("media", "createAudioTrack()");
    MediaConstraints audioConstraints = new MediaConstraints();
    audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
    audioTrack = peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
    // Starts disabled, so audio is added muted; no method here enables it.
    audioTrack.setEnabled(false);
    return audioTrack;
  }

  public void startCapture() {
    if (videoCapturer != null) {
      return;
    }
    Lsdk.methodPoint("ImageSource", "open");
    videoCapturer = new ImageCapturer(true);
    // After stopCapture the source, tracks and helper remain, so a restart only makes a new
    // capturer that reuses them; release clears the source and forces a full rebuild.
    if (null == videoSource) {
      videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
      videoTrack = peerConnectionFactory.createVideoTrack("ARDAMSv0", videoSource);
      // Tracks reach the controller before the checks below, so they stay attached even if
      // initialization is skipped.
      peerConnectionController.addLocalVideoTrack(videoTrack);

      peerConnectionController.addLocalAudioTrack(createAudioTrack());
      videoTrack.setEnabled(true);

      surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
    }
    if (surfaceTextureHelper == null) {
      Lsdk.writersdkpoint("ImageSource", "err surfaceTextureHelper == null");
      return;
    }
    if (videoCapturer == null) {
      Lsdk.writersdkpoint("ImageSource", "err videoCapturer == null");
      return;
    }
    if (videoSource == null) {
      Lsdk.writersdkpoint("ImageSource", "err videoSource == null");
      return;
    }
    CapturerObserver videoObserver = videoSource.getCapturerObserver();
    if (videoObserver == null) {
      Lsdk.writersdkpoint("ImageSource", "err capturerObserver == null");
      return;
    }
    videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoObserver, null);
  }

  public void pushBitmap(Bitmap bitmap, int frameRate, int rotation) {
    if (videoCapturer == null) {
      return;
    }
    // Any exception is swallowed, so a failing frame is dropped with no signal to the caller.
    try {
      if (surfaceTextureHelper == null) {
        Lsdk.writersdkpoint("ImageSource", "startImage surfaceTextureHelper == null");
        return;
      }
      if (videoSource == null) {
        Lsdk.writersdkpoint("ImageSource", "startImage videoSource == null");
        return;
      }
      if (videoSource.getCapturerObserver() == null) {
        Lsdk.writersdkpoint("ImageSource", "startImage capturerObserver == null");
        return;
      }
      if (!videoCapturer.isInitialized()) {
        videoCapturer.initialize(surfaceTextureHelper, PFMCBase.getContext(), videoSource.getCapturerObserver(), null);
      }
      videoCapturer.setBitmap(bitmap, rotation);
      // Capture is started once, sized to the first bitmap
      if (!videoCapturer.isCapturing()) {
        // Example: a first 640x480 bitmap at 15 fps fixes capture at that size and rate; a later
        // 1280x720 bitmap still goes to setBitmap but does not restart capture.
        videoCapturer.startCapture(bitmap.getWidth(), bitmap.getHeight(), frameRate);
      }
    } catch (Exception e) {
    }
  }

  public void stopCapture() {
    if (videoCapturer == null) {
      return;
    }
    Lsdk.methodPoint("ImageSource", "stop");
    try {
      // Interruption is ignored so dispose still runs and the field is cleared, letting
      // startCapture build a new capturer.
      videoCapturer.stopCapture();
    } catch (InterruptedException ignored) {
    }
    videoCapturer.dispose();
    videoCapturer = null;
  }

  public void release() {
    Lsdk.methodPoint("ImageSource", "close");
    // Runs first so the capturer is disposed before the source and helper it was initialized with.
    stopCapture();
    if (videoSource != null) {
      videoSource.dispose();
    }
    videoSource = null;
    if (surfaceTextureHelper != null) {
      surfaceTextureHelper.dispose();
    }
    surfaceTextureHelper = null;
    if (audioSource != null) {
      audioSource.dispose();
    }
    audioSource = null;
  }
}
