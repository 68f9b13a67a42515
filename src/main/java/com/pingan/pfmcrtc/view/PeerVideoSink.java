/*
 * Receives the video frames of one remote stream and sends each frame to several places in a fixed
 * order. A pending one-shot snapshot is taken first. The frame is then passed to the application
 * frame callback and the first-packet state event. Last, it is drawn on the bound RendererView.
 * The view draws only while its uid equals this sink's remoteId; other frames are dropped, and the
 * rendering flag logs each switch between drawing and dropping. onFrame and setRenderer are
 * synchronized, so a renderer swap cannot interleave with a frame. The sourceProvider must be set
 * before setRenderer for the new view to be initialised when it is bound.
 */
package com.pingan.pfmcrtc.view;

import com.pingan.hapsdk.VideoFrame;
import com.pingan.hapsdk.VideoSink;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.config.Config;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.state.State130;
import com.pingan.pfmcbase.state.StateManager;
import com.pingan.pfmcrtc.RtcManager;

public class PeerVideoSink implements  VideoSink {

  private RendererView renderer;
  private boolean front;

  private String remoteId;
  private boolean rendering;
  private InitParamsProvider sourceProvider;

  /**
   * Wall-clock milliseconds of the last frame or checkFrameInterval call. It stays 0 until then,
   * so the first interval check logs a gap of the full epoch time.
   */
  private long lastFrameTime;

  /**
   * Re-armed by setRemoteId when the id changes, and cleared by the first frame that arrives while
   * remoteId is non-null.
   */
  private boolean firstPacket = true;

  private boolean screenShare;

  private boolean logEnabled;

  /**
   * Geometry last logged by deliverFrame, shared by the screen-share and remote branches. It
   * starts at 0, so the first delivered frame always logs a change.
   */
  private int lastWidth;
  private int lastHeight;
  private int lastRotation;

  private int sequence;

  private String trackId;

  private int trackIndex;


  public void setSourceProvider(InitParamsProvider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }


  public String getTrackId() {
    return trackId;
  }

  /**
   * The index is the number after the last underscore, e.g. "cam_3" gives 3. If there is no
   * numeric suffix, or trackId is null (split throws and the exception is caught), trackIndex
   * keeps its previous value.
   */
  public void setTrackId(String trackId) {
    Lsdk.writersdkpoint( "pvs","setTrackid:"+Lsdk.objectAddr(this)+":"+trackId);
    this.trackId = trackId;
    try {
      String[] xs = trackId.split("_");
      trackIndex = Integer.parseInt(xs[xs.length-1]);
    }catch (Exception e ){

    }
  }

  /**
   * One-shot request, cleared by saveBitmap on the next frame so only one frame is saved per
   * request.
   */
  public boolean saveImage = false;

  public void setSaveImage(boolean saveImage) {
    this.saveImage = saveImage;
    Lsdk.writersdkpoint("pvs","setGetImg:"+Lsdk.objectAddr(this)+":"+this.saveImage+":"+this.remoteId);
  }

  /**
   * Post-increment, so the first call returns 0.
   */
  public int nextSequence(){
    return sequence++;
  }

  public PeerVideoSink() {
  }

  public void setScreenShare(boolean screenShare) {
    this.screenShare = screenShare;
  }

  public void setLogEnabled(boolean logEnabled) {
    this.logEnabled = logEnabled;
  }

  public void checkFrameInterval(){
    logFrameInterval();
  }

  public void setFront(boolean front) {
    this.front = front;
    if (renderer != null) {
      renderer.setFront(this.front);
    }
  }

  /**
   * Logs only gaps over one second. For example, frames 1500 ms apart log 1500, while a steady 30
   * fps stream logs nothing.
   */
  private void logFrameInterval() {
    long now = System.currentTimeMillis();
    long elapsed = now - lastFrameTime;
    if (elapsed > 1000) {
      Lsdk.writersdkpoint("pvs","onFrame:"+Lsdk.objectAddr(this)+":"+remoteId+":"+elapsed);
    }
    if (now == 0) {

    } else {
      lastFrameTime = now;
    }
  }

  @Override public synchronized void onFrame(VideoFrame videoFrame) {

    logFrameInterval();

    // The snapshot is taken before any renderer check, so it works even when no view is bound or
    // the uid does not match.
    saveBitmap(this.screenShare,this.remoteId,videoFrame);

    deliverFrame(videoFrame);
    // The state event fires once per remoteId, and only in multi-track mode. It does not depend on
    // a renderer being attached.
    if (firstPacket && remoteId!=null) {
      firstPacket = false;
      if (PFMCBase.data().isMultiTrack() ) {
        StateManager.state(State130.onFirstPacketReceivedVideo.setUid(remoteId));
      }
    }

    if (renderer == null) {
      return;
    }
    // The view may have been reassigned to another uid while this sink is still bound to it.
    // Drawing is skipped so this stream does not paint over the other one.
    if (remoteId == null || !remoteId.equals(renderer.getUid())) {
      if (rendering) {
        rendering = false;
        Lsdk.writersdkpoint("pvs", rendering
            + " onFrame:"
            + Lsdk.objectAddr(this)
            + ":"
            + remoteId
            + ","
            + (renderer == null ? ("null") : (Lsdk.objectAddr(renderer) + ":" + renderer.getUid())));
      }
      return;
    }
    renderer.onFrame(videoFrame);
    // Logs only on the switch from dropping to drawing, not on every frame.
    if (rendering) {

    } else {
      rendering = true;
      Lsdk.writersdkpoint("pvs", rendering
          + " onFrame:"
          + Lsdk.objectAddr(this)
          + ":"
          + remoteId
          + ","
          + (renderer == null ? ("null") : (Lsdk.objectAddr(renderer) + ":" + renderer.getUid())));
    }
  }

  public long getElapsedSinceFrame(){
    return System.currentTimeMillis()-lastFrameTime;
  }

  public String getRemoteId() {
    return remoteId;
  }

  public void setRemoteId(String remoteId) {
    Lsdk.writersdkpoint("pvs", "setRemoteid:" + Lsdk.objectAddr(this) + ":" + this.remoteId + "->" + remoteId);
    // Setting the same non-null id again keeps the first-packet event disarmed. Setting null while
    // remoteId is already null re-arms it.
    if (this.remoteId == null || !this.remoteId.equals(remoteId)) {
      firstPacket = true;
    }
    this.remoteId = remoteId;
  }

  public RendererView getRenderer() {
    return renderer;
  }

  public synchronized void setRenderer(RendererView renderer) {
    Lsdk.writersdkpoint("pvs", "setRenderer:"
        + Lsdk.objectAddr(this)
        + ":"
        + remoteId
        + ","
        + (this.renderer == null ? ("null") : (Lsdk.objectAddr(this.renderer) + ":" + this.renderer.getUid()))
        + "->"
        + (renderer == null ? ("null") : (Lsdk.objectAddr(renderer) + ":" + renderer.getUid())));
    // The old view is released only when the config allows it and a different instance replaces
    // it. Passing the current view again leaves it running.
    if (Config.instance().isReleaseView() && this.renderer != null && this.renderer != renderer) {
      this.renderer.release();
    }
    this.renderer = renderer;
    if (this.renderer != null) {
      if (this.sourceProvider != null) {
        // RendererView.init ignores this call if the view is already initialised or the context is
        // null.
        this.renderer.init(this.sourceProvider.getInitParams());
      }
      // Reapplies the stored facing so the new view mirrors the same way the old one did.
      this.renderer.setFront(this.front);
    }
  }

  /**
   * Runs only when logEnabled is set. Screen-share frames go to the video frame callback and other
   * frames to the remote callback. A missing callback skips delivery. A geometry change is logged
   * before the frame is handed on. Any exception from the callbacks is swallowed, so onFrame still
   * goes on to render.
   */
  private void deliverFrame(final VideoFrame frame) {
    if (!logEnabled) {
      return;
    }
    try {
      if (screenShare) {
        if (RtcManager.getVideoFrameCallback() == null) {
          return;
        }
        if (lastWidth != frame.getRotatedWidth()
            || lastHeight != frame.getRotatedHeight()
            || lastRotation != frame.getRotation()) {
          Lsdk.writersdkpoint("VideoFrame",
              Lsdk.objectAddr(this)
                  + ":"
                  + remoteId
                  + ":"
                  + lastWidth
                  + "->"
                  + frame.getRotatedWidth()
                  + " "
                  + lastHeight
                  + "->"
                  + frame.getRotatedHeight()
                  + " "
                  + lastRotation
                  + "->"
                  + frame.getRotation());
          this.lastWidth = frame.getRotatedWidth();
          this.lastHeight = frame.getRotatedHeight();
          this.lastRotation = frame.getRotation();
        }
        RtcManager.getVideoFrameCallback().onFrame(remoteId, frame);
      } else {
        if (RtcManager.getRemoteVideoFrameCallback() == null) {
          return;
        }
        if (lastWidth != frame.getRotatedWidth()
            || lastHeight != frame.getRotatedHeight()
            || lastRotation != frame.getRotation()) {
          Lsdk.writersdkpoint("VideoFrame",
              Lsdk.objectAddr(this)
                  + ":"
                  + remoteId
                  + ":"
                  + lastWidth
                  + "->"
                  + frame.getRotatedWidth()
                  + " "
                  + lastHeight
                  + "->"
                  + frame.getRotatedHeight()
                  + " "
                  + lastRotation
                  + "->"
                  + frame.getRotation());
          this.lastWidth = frame.getRotatedWidth();
          this.lastHeight = frame.getRotatedHeight();
          this.lastRotation = frame.getRotation();
        }
        RtcManager.getRemoteVideoFrameCallback().onFrame(remoteId, frame);
      }
    } catch (Exception e) {
    }
  }

  /**
   * The screenCapture and remoteId arguments are passed to RtcManager.saveFrame unchanged.
   */
  public void saveBitmap(boolean screenCapture, String remoteId, VideoFrame frame){
    if (this.saveImage) {
      Lsdk.writersdkpoint("saveBitmap",Lsdk.objectAddr(this)+":"+screenCapture+remoteId);
      this.saveImage = false;
      RtcManager.saveFrame(screenCapture,remoteId,frame);
    }
  }

  public int getTrackIndex() {
    return trackIndex;
  }

  public void setTrackIndex(int trackIndex) {
    this.trackIndex = trackIndex;
  }
}
