/*
 * ViewPager adapter whose pages each hold a grid of video cells. Binding a page sets the holder's
 * StaggeredGridLayoutManager span count and orientation from the number of participants on that
 * page. It then passes the list, the scale permission, local-video visibility and the click
 * listener to the holder's grid adapter. Local video visibility depends on the pager's current
 * item, which is why the pager is kept. forceRefreshPageContent redraws individual unmuted cells
 * without rebinding the whole page.
 */
package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.evletix.base.util.LogUtil;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.PaVideoHolder;

import java.util.List;

public class PaVideoPagerAdapter extends BasePagerAdapter<PaVideoHolder, List<VideoInfo> > {
    private static final String TAG = "PaVideoPagerAdapter";
    /**
     * Read during binding to learn which page is currently showing.
     */
    private final ViewPager mViewPager;


    public PaVideoPagerAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * This check compares the holder's orientation with the device's actual configuration rather
     * than the adapter flag, so a rotation marks the page stale even if setVertical was not
     * called.
     */
    @Override
    public boolean isViewHolderChanged(PaVideoHolder videoHolder) {
        LogUtil.d(TAG,"VideoPagerAdapter isViewHolderChanged position:"+videoHolder.position+"  changed:"+ (videoHolder.bVertical != isVertical));
        boolean isPortrait = videoHolder.itemView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return videoHolder.bVertical != isPortrait;
    }

    @Override
    public PaVideoHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int position) {
        LogUtil.d(TAG,"VideoPagerAdapter onCreateViewHolder position:"+position);
        return PaVideoHolder.newInstance(context, viewGroup, isVertical);
    }

    @Override
    public void onBindViewHolder(final PaVideoHolder videoHolder)  {
        LogUtil.d(TAG,"VideoPagerAdapter onBindViewHolder position:"+videoHolder.position);
        List<VideoInfo> dataList = mDataList.get(videoHolder.position);
        // One participant fills a single vertical span. Two use two spans laid out by the holder's
        // orientation. Three or more use two spans laid out by the adapter flag. An empty list
        // falls to the default case.
        switch (dataList.size()) {
            case 1:
                videoHolder.staggeredGridLayoutManager.setSpanCount(1);
                videoHolder.staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                break;
            case 2:
                videoHolder.staggeredGridLayoutManager.setSpanCount(2);
                videoHolder.staggeredGridLayoutManager.setOrientation(videoHolder.bVertical ? StaggeredGridLayoutManager.HORIZONTAL : StaggeredGridLayoutManager.VERTICAL);
                break;
            default:
                videoHolder.staggeredGridLayoutManager.setSpanCount(2);
                if (isVertical) {
                    videoHolder.staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.HORIZONTAL);
                }else {
                    videoHolder.staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                }
                break;

        }
        // Only the first page lets its cells scale.
        if (videoHolder.position == 0) {
            videoHolder.videoGridAdapter.bCanScale = true;
        }else {
            videoHolder.videoGridAdapter.bCanScale = false;
        }
        // Local video is shown only on the page the pager currently displays, so which page draws
        // it changes with swiping once pages are rebound.
        videoHolder.videoGridAdapter.setShowLocal(mViewPager.getCurrentItem() == videoHolder.position);
        videoHolder.videoGridAdapter.setData(dataList);
        videoHolder.videoGridAdapter.setPageClickListener(mPageClickListener);
        // A full grid refresh happens only when the holder's orientation differs from the adapter
        // flag; otherwise the grid adapter's own setData handling applies.
        if (videoHolder.bVertical != isVertical) {
            videoHolder.videoGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPageContent(int position) {
        if (position < mDataList.size()) {
            PaVideoHolder videoHolder = getUsedViewHolder(position);
            if (videoHolder != null) {
                onBindViewHolder(videoHolder);
            }
        }
    }

    @Override
    public void refreshUsedPageContent() {
        for (PaVideoHolder videoHolder : mUsedList) {
            if (videoHolder.position < mDataList.size()){
                onBindViewHolder(videoHolder);
            }
        }
    }

    @Override
    public void forceRefreshPageContent(int position) {
        PaVideoHolder videoHolder = getUsedViewHolder(position);
        if (videoHolder != null && position < mDataList.size()) {
            List<VideoInfo> dataList = mDataList.get(videoHolder.position);
            // Index i matches the grid item position. For a page of [local, muted remote, remote],
            // items 0 and 2 are redrawn and local display is switched on.
            for (int i = 0; i < dataList.size(); i++) {
                VideoInfo info = dataList.get(i);
                if (!info.isVideoMute){
                    if (info.isLocal) {
                        videoHolder.videoGridAdapter.setShowLocal(true);
                    }
                    videoHolder.videoGridAdapter.notifyItemChanged(i);

                }
            }
        }
    }


}
