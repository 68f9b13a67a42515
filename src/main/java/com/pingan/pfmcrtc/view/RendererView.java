/*
 * Holds a SurfaceViewRenderer that fills this layout and manages its EGL lifecycle. init and
 * release post their work to PFMCBase, and each posted task checks initialized again before
 * calling startRendering. startRendering is synchronized and also adds or removes this view in
 * RtcManager's renderer list. Frames that arrive before initialisation trigger another init
 * attempt through isInit, using the provider given to initRenderer, but those frames are dropped.
 * The image is mirrored when exactly one of front and mirror is true.
 */
package com.pingan.pfmcrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pingan.hapsdk.EglBase;
import com.pingan.hapsdk.EglRenderer;
import com.pingan.hapsdk.RendererCommon;
import com.pingan.hapsdk.SurfaceViewRenderer;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcrtc.RtcManager;

/**
 * 封装视频渲染view，用SurfaceViewRenderer
 */
public class RendererView extends RelativeLayout {

  /**
   * Mirrored when front differs from mirror, e.g. front=true with mirror=false mirrors, and both
   * true does not.
   */
  void setFront(boolean front) {
    this.front = front;
    renderer.setMirror(this.front != this.mirror);
  }

  public enum ScalingType {
    SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED, FIT_XY, FIT_CENTER
  }

  private SurfaceViewRenderer renderer;
  private RenderedListener listener;
  private String uid;
  /**
   * Changed only inside startRendering, which is synchronized.
   */
  private boolean initialized;
  private boolean front;
  private boolean mirror;
  private int rendererId;
  /**
   * Set only by initRenderer; a direct init(params) call does not store a provider for later
   * retries.
   */
  private InitParamsProvider paramsProvider;

  public RendererView(Context context) {
    super(context);
    setupRenderer(context);
  }

  public RendererView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupRenderer(context);
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    Lsdk.writersdkpoint("RV",
        rendererId + ":setUid:" + Lsdk.objectAddr(this) + "," + this.uid + "->" + uid);
    this.uid = uid;
  }

  /**
   * Every view draws a new id from RtcManager, and that id prefixes its log lines.
   */
  private void setupRenderer(Context context) {
    rendererId = RtcManager.nextCallSequence();
    renderer = new SurfaceViewRenderer(context);
    addView(renderer);

    // addView gives the child RelativeLayout.LayoutParams, which extend MarginLayoutParams, so
    // this cast holds.
    MarginLayoutParams params = (MarginLayoutParams) renderer.getLayoutParams();
    params.rightMargin = 0;
    params.topMargin = 0;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    renderer.setLayoutParams(params);
  }


  public void setBackgroundColor(int a, int r, int g, int b) {
    if (renderer == null) {
      return;
    }
    renderer.setBackgroundColor(a, r, g, b);
  }

  /**
   * 镜像渲染
   */
  public void setMirror(boolean mirror) {
    this.mirror = mirror;
    this.renderer.setMirror(this.front != this.mirror);
  }


  /**
   * 监听SurfaceView 第一帧画面渲染的接口
   */
  public void setListener(RenderedListener listener) {
    this.listener = listener;
  }

  /**
   * 初始化
   */
  public void initRenderer(InitParamsProvider paramsProvider) {
    // Once initialised, a later provider is ignored and the stored one is kept.
    if (initialized) {
      return;
    }
    this.paramsProvider = paramsProvider;
    if (this.paramsProvider != null) {
      init(this.paramsProvider.getInitParams());
    }
  }

  /**
   * 初始化，在还没获取到EglContext数据时，调用该参数不会有任何作用。
   */
  public void init(final EglBase.Context params) {
    if (initialized) {
      return;
    }

    if (params == null) {
      return;
    }

    PFMCBase.post(new Runnable() {
      @Override public void run() {
        // Checked again inside the task because several init calls can post before the first task
        // runs. Only the first task initialises the view; later ones see initialized set.
        if (!initialized) {
          startRendering(true, params);
        }
      }
    });
  }

  /**
   * enable=true registers the view with RtcManager and initialises the renderer; enable=false undoes
   * both. Each branch does nothing if the view is already in the target state.
   */
  private synchronized void startRendering(boolean enable, EglBase.Context params) {
    if (enable) {
      if (!initialized) {
        if (params == null) {
          return;
        }
        try {
          // A failure to register is swallowed so the renderer still initialises.
          RtcManager.getRendererViews().add(this);
        } catch (Exception e) {
        }

        Lsdk.writersdkpoint("RV", rendererId + ":init:" + Lsdk.objectAddr(this) + ",uid" + uid);
        renderer.init(params, new RendererCommon.RendererEvents() {
          @Override public void onFirstFrameRendered() {
            if (listener != null) listener.onFirstFrameRendered();
          }

          @Override public void onFrameResolutionChanged(int videoWidth, int videoHeight,
              int rotation) {
            if (listener != null) {
              listener.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
            }
          }
        });
        // Set only after renderer.init returns, so if init throws the view stays uninitialised and
        // can be retried.
        initialized = true;
      }
    } else {
      if (initialized) {
        Lsdk.writersdkpoint("RV",
            rendererId + ":release:" + Lsdk.objectAddr(this) + ",uid" + uid);
        // Cleared before the renderer is released, so onFrame stops drawing on this view.
        initialized = false;
        try {
          RtcManager.getRendererViews().remove(this);
        } catch (Exception e) {
        }
        // 释放本地SurfaceRenderer
        renderer.release();
      }
    }
  }

  /**
   * 渲染视频帧
   */
  public void onFrame(VideoFrame frame) {
    if (renderer == null) {
      return;
    }
    if (initialized) {
      renderer.onFrame(frame);
    } else if (isInit()) {
      renderer.onFrame(frame);
    }
  }

  /**
   * Has a side effect: it posts an init through the stored provider and then returns the current
   * flag. The call that starts initialisation therefore still returns false.
   */
  public boolean isInit() {
    if (paramsProvider!=null) {
      init(paramsProvider.getInitParams());
    }
    return initialized;
  }

  public SurfaceViewRenderer getViewRenderer() {
    return renderer;
  }

  /**
   * 释放SurfaceViewRenderer
   */
  public void release() {
    // Returns early if not initialised, so a release before init has finished does nothing; the
    // view is then initialised later and stays registered.
    if (!initialized) {
      return;
    }
    PFMCBase.post(new Runnable() {
      @Override public void run() {
        if (initialized) {
          startRendering(false, null);
        }
      }
    });
  }

  /**
   * 将SurfaceView置于顶层显示
   */
  public void sePAOrderOnTop(boolean onTop) {
    renderer.setZOrderOnTop(onTop);
  }

  /**
   * 设置SurfaceView要显示的媒体层自定义
   */
  public void setZOrderMediaOverlay(boolean onMediaOverlay) {
    renderer.setZOrderMediaOverlay(onMediaOverlay);
  }

  public void setEnableHardwareScaler(final boolean enable) {
    PFMCBase.post(new Runnable() {
      @Override public void run()
      {
        if (renderer != null) {
          renderer.setEnableHardwareScaler(enable);
        }
      }
    });
  }

  public void setScalingType(final ScalingType scalingType) {
    Lsdk.writersdkpoint(" setScalingType:" + scalingType.name());
    PFMCBase.post(new Runnable() {
      @Override public void run() {
        Lsdk.writersdkpoint(uid+"->RendererView:" + rendererId + " setScalingType:" + scalingType.name());
        // The first three types map to RendererCommon scaling and the last two to EglRenderer's
        // own types.
        switch (scalingType){
          case SCALE_ASPECT_FIT:
            renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            break;
          case SCALE_ASPECT_BALANCED:
            renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
            break;
          case SCALE_ASPECT_FILL:
            renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            break;
          case FIT_XY:
            renderer.setScalingType(EglRenderer.ScalingType.FIT_XY);
            break;
          case FIT_CENTER:
            renderer.setScalingType(EglRenderer.ScalingType.FIT_CENTER);
            break;
          default:
        }
      }
    });
  }

  // 用于渲染结果监听
  public interface RenderedListener {
    void onFirstFrameRendered();

    void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
  }

  /**
   * Forwards the visibility to the SurfaceView child as well.
   */
  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    if (renderer != null) {
      renderer.setVisibility(visibility);
    }
  }

}
