/*
 * Grid adapter for video cells whose view renders from the participant info it is given.
 * setRender, called per item by BaseVideoGridAdapter, passes the cell its info, hides it when
 * video is muted, and otherwise shows it and calls its onResume. onCreateViewHolder picks the
 * portrait or landscape item layout from the orientation flag.
 */
package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.BaseVideoGridItemVH;
import com.evletix.conference.ui.holder.XyVideoHorizonGridItemVH;
import com.evletix.conference.ui.holder.XyVideoVerticalGridItemVH;

public class XyVideoGridAdapter extends BaseVideoGridAdapter{
    public XyVideoGridAdapter(Context context, boolean vertical) {
        super(context, vertical);
    }

    @Override
    public void setRender(BaseVideoGridItemVH baseVideoGridItemVH, VideoInfo videoInfo) {
        if (XyVideoHorizonGridItemVH.class.isInstance(baseVideoGridItemVH)) {
            XyVideoHorizonGridItemVH temp = (XyVideoHorizonGridItemVH) baseVideoGridItemVH;
            temp.videoCell.setVideoInfo(videoInfo);
            // INVISIBLE rather than GONE keeps the cell's space in the layout while its video is
            // muted.
            if (videoInfo.isVideoMute) {
                temp.videoCell.setVisibility(View.INVISIBLE);
            } else {
                temp.videoCell.setVisibility(View.VISIBLE);
                // Called on every bind of an unmuted cell, including rebinds of a cell already
                // showing.
                temp.videoCell.onResume();
            }
            temp.videoCell.bCanScale = bCanScale;
            temp.videoCell.setPageClickListener(mPageClickListener);
        } else if (XyVideoVerticalGridItemVH.class.isInstance(baseVideoGridItemVH)) {
            // Handled the same way as the landscape branch; holders of any other type are left
            // untouched.
            XyVideoVerticalGridItemVH temp = (XyVideoVerticalGridItemVH) baseVideoGridItemVH;
            temp.videoCell.setVideoInfo(videoInfo);
            if (videoInfo.isVideoMute) {
                temp.videoCell.setVisibility(View.INVISIBLE);
            } else {
                temp.videoCell.setVisibility(View.VISIBLE);
                temp.videoCell.onResume();
            }
            temp.videoCell.bCanScale = bCanScale;
            temp.videoCell.setPageClickListener(mPageClickListener);
        }
    }

    /**
     * The holder type is fixed at creation, so a later orientation change needs new holders.
     */
    @Override
    public BaseVideoGridItemVH onCreateViewHolder(ViewGroup viewGroup, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater
                        .inflate(isVertical ? XyVideoVerticalGridItemVH.LAYOUT_RES : XyVideoHorizonGridItemVH.LAYOUT_RES, viewGroup, false);
        return isVertical ? new XyVideoVerticalGridItemVH(itemView) : new XyVideoHorizonGridItemVH(itemView);
    }

}
