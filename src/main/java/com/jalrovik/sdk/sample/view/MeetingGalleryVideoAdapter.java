/*
 * Adapts a list of VideoInfoWrapper items to gallery tiles and ties each MeetingGalleryItemVH's
 * repeating render tick to the RecyclerView lifecycle. Binding and attaching start the tick;
 * detaching and recycling stop it. Tile clicks go to an optional listener along with the item and
 * its position.
 */
package com.jalrovik.sdk.sample.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.text.TextUtils;

import java.util.List;

public class MeetingGalleryVideoAdapter extends RecyclerView.Adapter<MeetingGalleryItemVH> {
    private OnVideoItemClickListener onVideoItemClickListener;
    private List<VideoInfoWrapper> dataList;

    public void setOnVideoItemClickListener(OnVideoItemClickListener onVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener;
    }

    /**
     * Keeps the caller's list reference without notifying the RecyclerView, so the change appears
     * only after one of the adapter's notify calls.
     */
    public void setDataList(List<VideoInfoWrapper> dataList) {
        this.dataList = dataList;
    }

    @Override
    public MeetingGalleryItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MeetingGalleryItemVH.LAYOUT_RES, parent, false);
        return new MeetingGalleryItemVH(view);
    }

    @Override
    public void onBindViewHolder(MeetingGalleryItemVH holder, final int position) {
        final VideoInfoWrapper videoInfoWrapper = dataList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.videoCell.getLayoutParams();
        holder.videoCell.setLayoutParams(layoutParams);
        // The wrapper is set on the holder before its tick starts, so the first tick reads the new
        // item.
        holder.setLayoutInfo(videoInfoWrapper);
        holder.requestRender();
        String name = videoInfoWrapper.name;
        // Falls back to the remote name from the video info when the wrapper has no name.
        if (TextUtils.isEmpty(name) && videoInfoWrapper.videoInfo != null) {
            name = videoInfoWrapper.videoInfo.getRemoteName();
        }
        holder.name.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoItemClickListener != null) {
                    // Passes the position captured when this holder was bound.
                    onVideoItemClickListener.onClick(videoInfoWrapper, position);
                }
            }
        });

        // The name stays invisible for both local and remote tiles; only the local tile shows the
        // audio-mute icon.
        if (!videoInfoWrapper.isLocal) {//远端不显示本端状态图标
            holder.name.setVisibility(View.INVISIBLE);
            holder.audioMute.setVisibility(View.INVISIBLE);
        } else {
            holder.name.setVisibility(View.INVISIBLE);
            holder.audioMute.setVisibility(View.VISIBLE);//本端静音图标
        }
    }

    @Override
    public void onViewAttachedToWindow(MeetingGalleryItemVH holder) {
        super.onViewAttachedToWindow(holder);
        holder.requestRender();
    }

    /**
     * Stopping on detach and on recycle ends the self-rescheduling tick, which would otherwise
     * keep running for off-screen holders.
     */
    @Override
    public void onViewDetachedFromWindow(MeetingGalleryItemVH holder) {
        super.onViewDetachedFromWindow(holder);
        holder.stopRender();
    }

    @Override
    public void onViewRecycled(MeetingGalleryItemVH holder) {
        super.onViewRecycled(holder);
        holder.stopRender();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the adapter can be attached before setDataList is
        // called.
        return dataList != null ? dataList.size() : 0;
    }
}
