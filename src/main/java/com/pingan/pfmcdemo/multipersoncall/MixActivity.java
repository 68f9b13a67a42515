/*
 * Shows MIX-room calls from BaseMultiActivity with two renderers. One is a full-screen view, and
 * the other is a small movable view that multiEngine uses as the local renderer. Both fit their
 * video with aspect kept and use hardware scaling.
 */
package com.pingan.pfmcdemo.multipersoncall;

import com.pingan.pfmcbase.mode.RoomType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.myview.MySurfaceViewRenderer;
import com.pingan.pfmcrtc.view.RendererView;

public class MixActivity extends BaseMultiActivity{
    private RendererView renderer_mix_full;
    private MySurfaceViewRenderer renderer_mix_120;
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_mix);
        renderer_mix_full = (RendererView) findViewById(R.id.renderer_mix_full);
        renderer_mix_120 = (MySurfaceViewRenderer) findViewById(R.id.renderer_mix_120);
        multiEngine.setLocalRenderer(renderer_mix_120);
        renderer_mix_full.setScalingType(RendererView.ScalingType.SCALE_ASPECT_FIT);
        renderer_mix_full.setEnableHardwareScaler(true);
        renderer_mix_120.setScalingType(RendererView.ScalingType.SCALE_ASPECT_FIT);
        // This places the small renderer's surface above the full-screen surface, so it stays
        // visible on top of it.
        renderer_mix_120.setZOrderMediaOverlay(true);
        renderer_mix_120.setEnableHardwareScaler(true);
        renderer_mix_120.setMove(true);
    }
    @Override
    protected RoomType getRoomType() {
        return RoomType.MIX;
    }


}
