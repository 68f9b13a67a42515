/*
 * Grid adapter for one page of video cells that attaches each participant's video to the meeting
 * engine. BaseVideoGridAdapter drives binding and calls setRender for each item.
 * onCreateViewHolder picks the portrait or landscape item layout, and setRender registers the
 * cell's view with the engine either as the local renderer or as a remote renderer keyed by the
 * participant's remote ID.
 */
package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.BaseVideoGridItemVH;
import com.evletix.conference.ui.holder.PaVideoHorizonGridItemVH;
import com.evletix.conference.ui.holder.PaVideoVerticalGridItemVH;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

public class PaVideoGridAdapter extends BaseVideoGridAdapter {
    /**
     * Obtained once per adapter from the engine singleton and cast to the meeting engine type used
     * for renderer registration.
     */
    private MeetingEngine meetingEngine = (MeetingEngine) PFMCEngine.instance();

    public PaVideoGridAdapter(Context context, boolean vertical) {
        super(context, vertical);
    }

    @Override
    public void setRender(BaseVideoGridItemVH baseVideoGridItemVH, VideoInfo videoInfo) {
        // A participant with muted video gets no render call, so its cell is not given the new
        // info here.
        if (!videoInfo.isVideoMute) {
            // Local video is drawn only when local display is enabled for this adapter. Otherwise
            // the local participant takes the remote path with its remoteID.
            if (videoInfo.isLocal && bShowLocalVideo) {
                setLocalRender(baseVideoGridItemVH, videoInfo);
            } else {
                setRemoteRender(baseVideoGridItemVH, videoInfo);
            }
        }
    }

    private void setLocalRender(BaseVideoGridItemVH baseVideoGridItemVH, VideoInfo videoInfo) {
        // Both holder types carry a paVideoCell, and these checks pick the concrete class to cast
        // to. A holder of any other type is left untouched.
        if (PaVideoHorizonGridItemVH.class.isInstance(baseVideoGridItemVH)) {
            PaVideoHorizonGridItemVH temp = (PaVideoHorizonGridItemVH) baseVideoGridItemVH;
            temp.paVideoCell.setVideoInfo(videoInfo);
            // Scaling permission is copied from the adapter to the cell on each bind.
            temp.paVideoCell.bCanScale = bCanScale;
            meetingEngine.setLocalRenderer(temp.paVideoCell.mVideoView);
            temp.paVideoCell.setPageClickListener(mPageClickListener);
        } else if (PaVideoVerticalGridItemVH.class.isInstance(baseVideoGridItemVH)) {
            PaVideoVerticalGridItemVH temp = (PaVideoVerticalGridItemVH) baseVideoGridItemVH;
            temp.paVideoCell.setVideoInfo(videoInfo);
            temp.paVideoCell.bCanScale = bCanScale;
            meetingEngine.setLocalRenderer(temp.paVideoCell.mVideoView);
            temp.paVideoCell.setPageClickListener(mPageClickListener);
        }
    }

    private void setRemoteRender(BaseVideoGridItemVH baseVideoGridItemVH, VideoInfo videoInfo) {
        if (PaVideoHorizonGridItemVH.class.isInstance(baseVideoGridItemVH)) {
            PaVideoHorizonGridItemVH temp = (PaVideoHorizonGridItemVH) baseVideoGridItemVH;
            temp.paVideoCell.setVideoInfo(videoInfo);
            temp.paVideoCell.bCanScale = bCanScale;
            // Each bind registers the cell's view with the engine for that remote ID.
            meetingEngine.addRemoteRenderer(temp.paVideoCell.mVideoView, videoInfo.remoteID);
            temp.paVideoCell.setPageClickListener(mPageClickListener);
        } else if (PaVideoVerticalGridItemVH.class.isInstance(baseVideoGridItemVH)) {
            PaVideoVerticalGridItemVH temp = (PaVideoVerticalGridItemVH) baseVideoGridItemVH;
            temp.paVideoCell.setVideoInfo(videoInfo);
            temp.paVideoCell.bCanScale = bCanScale;
            meetingEngine.addRemoteRenderer(temp.paVideoCell.mVideoView, videoInfo.remoteID);
            temp.paVideoCell.setPageClickListener(mPageClickListener);
        }
    }

    /**
     * The item layout and holder class follow the orientation flag at creation time, so a flag
     * change needs new holders.
     */
    @Override
    public BaseVideoGridItemVH onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater
                        .inflate(isVertical ? PaVideoVerticalGridItemVH.LAYOUT_RES : PaVideoHorizonGridItemVH.LAYOUT_RES, viewGroup, false);
        return isVertical ? new PaVideoVerticalGridItemVH(itemView) : new PaVideoHorizonGridItemVH(itemView);
    }

}
