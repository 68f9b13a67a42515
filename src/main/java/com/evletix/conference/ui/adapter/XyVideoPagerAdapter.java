/*
 * Turns a list of pages, each a list of VideoInfo, into pager pages whose holder shows that page's
 * videos in a staggered grid. onCreateViewHolder passes the current isVertical value to the holder
 * factory. onBindViewHolder picks span count and scroll orientation from the page's video count
 * and index, then pushes the list and display flags into the holder's grid adapter. It also
 * installs a tap detector that reports short touches to the page click listener.
 * isViewHolderChanged compares a holder's built orientation with the device's. The three refresh
 * methods rebind, or redraw single items on, holders the base class still has in use.
 */
package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evletix.base.util.LogUtil;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.XyVideoHolder;

import java.util.List;

public class XyVideoPagerAdapter
        extends BasePagerAdapter<XyVideoHolder, List<VideoInfo>> {
    private static final String TAG          = XyVideoPagerAdapter.class.getSimpleName();
    /**
     * Read once from the pager's context in the constructor; the touch listener squares it to
     * compare against squared finger travel, which avoids a square root.
     */
    private final        int    TOUCH_SLOP; //判定为滑动的阈值，单位是像素

    private final ViewPager mViewPager;

    public XyVideoPagerAdapter(ViewPager viewPager) {
        super();

        this.mViewPager = viewPager;

        TOUCH_SLOP = ViewConfiguration.get(viewPager.getContext())
                                      .getScaledTouchSlop();
    }

    /**
     * Returns true when the holder was built for a different orientation than the device's current
     * configuration. For example, a holder made with bVertical true reports a change once the
     * screen turns landscape.
     */
    @Override
    public boolean isViewHolderChanged(XyVideoHolder baseHolder) {

        LogUtil.d(TAG,"VideoPagerAdapter isViewHolderChanged position:" + baseHolder.position + "  changed:" + (baseHolder.bVertical != isVertical));

        int orientation = baseHolder.itemView.getContext()
                                             .getResources()
                                             .getConfiguration().orientation;

        boolean isPhoneVertical = orientation == Configuration.ORIENTATION_PORTRAIT;

        return baseHolder.bVertical != isPhoneVertical;
    }

    @Override
    public XyVideoHolder onCreateViewHolder(
            Context context, ViewGroup container, int position) {

        LogUtil.d(TAG,"VideoPagerAdapter onCreateViewHolder position:" + position);

        return XyVideoHolder.newInstance(context, container, isVertical,position);
    }

    @Override
    public void onBindViewHolder(final XyVideoHolder baseHolder) {

        LogUtil.d(TAG,"VideoPagerAdapter onBindViewHolder position:" + baseHolder.position);

        // Assumes the holder's position indexes an existing page; refreshPageContent and
        // refreshUsedPageContent check it against the mDataList size before calling here.
        List<VideoInfo> videoInfoList = mDataList.get(baseHolder.position);

        // One video gets a single vertical column. Two videos get two spans, laid out horizontally
        // for a holder built in portrait and vertically otherwise. Zero or three or more videos
        // fall to the default: two spans whose orientation follows the adapter's current
        // isVertical rather than the holder's own flag.
        switch (videoInfoList.size()) {
            case 1:
                baseHolder.staggeredGridLayoutManager.setSpanCount(1);
                baseHolder.staggeredGridLayoutManager.setOrientation(
                        StaggeredGridLayoutManager.VERTICAL);
                break;

            case 2:

                if (baseHolder.bVertical) {
                    baseHolder.staggeredGridLayoutManager.setSpanCount(2);
                    baseHolder.staggeredGridLayoutManager.setOrientation(
                            StaggeredGridLayoutManager.HORIZONTAL);
                }
                else {
                    baseHolder.staggeredGridLayoutManager.setSpanCount(2);
                    baseHolder.staggeredGridLayoutManager.setOrientation(
                            StaggeredGridLayoutManager.VERTICAL);
                }

                break;

            default:
                baseHolder.staggeredGridLayoutManager.setSpanCount(2);
                if (isVertical) {
                    baseHolder.staggeredGridLayoutManager.setOrientation(
                            StaggeredGridLayoutManager.HORIZONTAL);
                }
                else {
                    baseHolder.staggeredGridLayoutManager.setOrientation(
                            StaggeredGridLayoutManager.VERTICAL);
                }

                break;
        }

        // Pages from index 2 on switch the grid adapter to quarter-screen cells, and a two-video
        // page there is forced to vertical, overriding the case 2 choice above. Pages 0 and 1
        // clear the flag so a rebound holder does not keep an earlier value.
        if (baseHolder.position >= 2) { // 页码从 0 开始
            baseHolder.videoGridAdapter.bQuarterScreen = true;
            if (videoInfoList.size() == 2) {
                baseHolder.staggeredGridLayoutManager.setOrientation(
                        StaggeredGridLayoutManager.VERTICAL);
            }
        }
        else {
            baseHolder.videoGridAdapter.bQuarterScreen = false;
        }

        if(baseHolder.position == 0){   // 第一页支持调整大小
            baseHolder.videoGridAdapter.bCanScale = true;
        }else{
            baseHolder.videoGridAdapter.bCanScale = false;
        }

        // Only the page currently selected in the pager turns on showing the local video; every
        // other page turns it off.
        baseHolder.videoGridAdapter.setShowLocal(
                mViewPager.getCurrentItem() == baseHolder.position);
                baseHolder.videoGridAdapter.setData(videoInfoList);

        baseHolder.videoGridAdapter.setPageClickListener(mPageClickListener);

        // Forces a full redraw of the grid when the orientation the holder was built for no longer
        // matches the adapter's isVertical.
        if (baseHolder.bVertical != isVertical) {
            baseHolder.videoGridAdapter.notifyDataSetChanged();
        }
        final XyVideoHolder finalBaseHolder = baseHolder;
        // Each bind posts a fresh task that scrolls the list back to item 0 after 200 ms, after
        // the span and orientation changes above.
        baseHolder.rvVideoList.postDelayed(new Runnable() {
            @Override
            public void run() {
                finalBaseHolder.rvVideoList.smoothScrollToPosition(0);
            }
        }, 200);

        // Replaces any earlier listener on every bind. The listener records the down point and, on
        // up, treats travel within the touch slop as a tap. With a slop of 8 px, moving 5 px right
        // and 6 px down gives 61, which is not above 64, so onPageClick(null) fires. Returning
        // false leaves the event to the RecyclerView so scrolling still works.
        baseHolder.rvVideoList.setOnTouchListener(
                new View.OnTouchListener() {
                    private float downX, downY, currentX, currentY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();
                                break;

                            case MotionEvent.ACTION_UP:
                                currentX = event.getX();
                                currentY = event.getY();

                                float distanceSqr =
                                        (currentX - downX) * (currentX - downX) +
                                                (currentY - downY) * (currentY - downY);
                                if (TOUCH_SLOP * TOUCH_SLOP >= distanceSqr && mPageClickListener != null) {
                                    mPageClickListener.onPageClick(null);
                                }

                                break;
                        }
                        return false;
                    }
                });
    }

    @Override
    public void refreshPageContent(int position) {
        // Positions past the end of the data, and positions with no holder in use, are ignored
        // without error.
        if (position < mDataList.size()) {
            XyVideoHolder baseHolder = getUsedViewHolder(position);

            if (baseHolder != null) {
                onBindViewHolder(baseHolder);
            }
        }
    }

    /**
     * Unlike refreshPageContent, this keeps the current layout and redraws single items. Each
     * video whose video is not muted gets notifyItemChanged at its index, and local display is
     * turned on when that video is the local one. Muted videos are left untouched.
     */
    @Override
    public void forceRefreshPageContent(int position) {
        XyVideoHolder baseHolder = getUsedViewHolder(position);

        if (baseHolder != null && position < mDataList.size()) {
            List<VideoInfo> videoInfoList = mDataList.get(baseHolder.position);

            for (int i = 0; i < videoInfoList.size(); i++) {
                VideoInfo videoInfo = videoInfoList.get(i);

                if (!videoInfo.isVideoMute){
                    if (videoInfo.isLocal) {
                        baseHolder.videoGridAdapter.setShowLocal(true);
                    }
                    baseHolder.videoGridAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Rebinds every holder still in use whose page index is within the data. When the page list
     * shrinks, holders for pages that no longer exist are skipped rather than rebound.
     */
    @Override
    public void refreshUsedPageContent() {
        for (XyVideoHolder baseHolder : mUsedList) {
            if (baseHolder.position < mDataList.size()) {
                onBindViewHolder(baseHolder);
            }
        }
    }
}
