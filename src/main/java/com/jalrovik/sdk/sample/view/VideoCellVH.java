/*
 * Holds a ConferenceVideoCell for a RecyclerView row and drives it with a render loop posted on
 * the cell's message queue; requestRender starts or restarts the loop, and stopRender ends it.
 */
package com.jalrovik.sdk.sample.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvirex.sdk.otf.VideoInfo;
import com.jalrovik.sdk.sample.R;

public class VideoCellVH extends RecyclerView.ViewHolder {

    public ConferenceVideoCell videoCell;
    private static final int RENDER_FRAME_RATE = 15;
    protected Runnable mRenderRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != videoCell && videoCell.getVisibility() == View.VISIBLE && videoCell.isShown()) {
                videoCell.requestRender();
            }
            // Reschedules even when the cell is hidden, so the loop keeps running until
            // stopRender.
            requestRender();
        }
    };

    public VideoCellVH(View itemView) {
        super(itemView);
        videoCell = (ConferenceVideoCell) itemView.findViewById(R.id.vc_video_cell);
    }

    public void setLayoutInfo(VideoInfo layoutInfo) {
        if (videoCell != null) {
            videoCell.setLayoutInfo(layoutInfo);
        }
    }

    public void requestRender() {
        if (videoCell == null) return;

        // Clearing first leaves only one pending callback, so repeated calls don't stack up
        // parallel loops.
        videoCell.removeCallbacks(mRenderRunnable);
        // 1000 / 15 is 66 ms by integer division.
        videoCell.postDelayed(mRenderRunnable, 1000 / RENDER_FRAME_RATE);
    }

    public void stopRender() {
        videoCell.removeCallbacks(mRenderRunnable);
    }

}
