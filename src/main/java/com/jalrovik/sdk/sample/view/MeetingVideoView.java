/*
 * Shows one participant's video large in a main cell and the others in a horizontal gallery,
 * swapping them on taps and rebuilding both from layout lists. The dataList given to the gallery
 * adapter holds only gallery entries. The wrapper in the main cell is kept out of it, so each
 * change moves a wrapper between the two. With a non-empty list, setLayoutInfo reads the main
 * cell's wrapper without a null check, so the main cell must already hold one, for example from
 * setLocalLayoutInfo. Main-cell changes are reported through OnMainVideoListener.onDataChange, and
 * onResume, onPause and destroy start or stop rendering.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valvirex.sdk.otf.VideoInfo;
import com.jalrovik.sdk.sample.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 *     desc   : 会议主画面
 * </pre>
 */
public class MeetingVideoView extends FrameLayout {

    /**
     * Gallery entries in display order; passed to the adapter through setDataList, and every edit
     * here is followed by a notify call on the adapter.
     */
    private List<VideoInfoWrapper> dataList = new LinkedList<>();
    private MainVideoCell mainVideoCell;
    private RecyclerView galleryVideoView;
    private LinearLayoutManager linearLayoutManager;
    private MeetingGalleryVideoAdapter galleryVideoAdapter = new MeetingGalleryVideoAdapter();
    /**
     * Set by setLocalLayoutInfo; the mute setters change this object in place, and setLayoutInfo
     * puts it back in the main cell when no remote video remains.
     */
    private VideoInfoWrapper localVideoInfoWrapper;   //本地视频信息

    private OnVideoItemClickListener onVideoItemClickListener = new OnVideoItemClickListener() {
        @Override
        public void onClick(VideoInfoWrapper videoInfoWrapper, int position) {
            if (mainVideoCell != null) {
                VideoInfoWrapper mainVideoInfo = mainVideoCell.getVideoInfoWrapper();
                // Swap: the tapped item leaves the list and the current main wrapper takes its
                // slot, so the gallery keeps its length and only that row needs a change
                // notification. E.g. tapping position 2 puts the former main video at 2 and the
                // tapped one in the main cell.
                VideoInfoWrapper temp = dataList.remove(position);
                dataList.add(position, mainVideoInfo);
                galleryVideoAdapter.notifyItemChanged(position);
                mainVideoCell.setLayoutInfo(temp);
                renderMainVideo();

                if (onMainVideoListener != null) {
                    onMainVideoListener.onDataChange(temp);
                    // When the local wrapper has just moved into the main cell, its audio mute
                    // state is reapplied from its own video info.
                    if (isLocalShowInMainVideo()) {
                        mainVideoCell.setMuteAudio(temp.videoInfo.isAudioMute());
                    }
                }
            }
        }

        @Override
        public void onDoubleClick(VideoInfoWrapper videoInfoWrapper, int position) {

        }
    };
    /**
     * Participant count, remote videos plus one for local, from the last layout; setLayoutInfo
     * re-sorts and re-picks the main video only when this count changes.
     */
    private int latestVideoCount = 1;

    public MeetingVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MeetingVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeetingVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout and wires the gallery and main cell; every constructor runs it, so the
     * views found here exist for any later call.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_meeting_video_layout, this, true);
        mainVideoCell = findViewById(R.id.mvc_main_video);
        galleryVideoView = findViewById(R.id.rv_gallery_video);

        linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        galleryVideoView.setLayoutManager(linearLayoutManager);
        galleryVideoAdapter.setDataList(dataList);

        galleryVideoView.setAdapter(galleryVideoAdapter);
        galleryVideoAdapter.setOnVideoItemClickListener(onVideoItemClickListener);

        mainVideoCell.setOnMainVideoCellClickListener(new MainVideoCell.OnMainVideoCellClickListener() {
            @Override
            public void onSingleTap() {
                if (onMainVideoListener != null){
                    onMainVideoListener.onClick();
                }
            }
        });
    }

    public void setLocalLayoutInfo(VideoInfoWrapper info){
        localVideoInfoWrapper = info;
        // Resetting to 1 marks the local-only state, so the next setLayoutInfo with remote videos
        // sees a changed count and re-sorts.
        latestVideoCount = 1;
        mainVideoCell.setLayoutInfo(info);
        // 本地画面的数据更新回调
        if (onMainVideoListener != null) {
            onMainVideoListener.onDataChange(localVideoInfoWrapper);
        }
        renderMainVideo();
        if (onMainVideoListener != null) {
            onMainVideoListener.onDataChange(localVideoInfoWrapper);
        }
    }


    /**
     * 本地视频的状态更新, 不需要刷新整个会议画面
     * @param isMute
     */
    public void setMuteLocalVideo(boolean isMute, String muteReason){
        if (isLocalShowInMainVideo()) {
            mainVideoCell.setLocalMuteVideo(isMute, muteReason);
        }
        // 更新缓存数据
        if (!(localVideoInfoWrapper == null || localVideoInfoWrapper.videoInfo == null)) {
            localVideoInfoWrapper.videoInfo.setVideoMute(isMute);
            // The cached reason and layout state follow isMute alone; the muteReason argument only
            // reaches the main cell.
            localVideoInfoWrapper.muteReason = isMute ? "MuteByNoInput" : "";
            localVideoInfoWrapper.videoInfo.setLayoutVideoState(isMute ? "kLayoutStateMute" : "");
            // 更新dataList缓存数据，同步到Gallery
            if (!(dataList == null || dataList.isEmpty())) {
                // Only gallery row 0 is redrawn; the change was made on the wrapper object itself,
                // so a view holding that object picks it up on redraw.
                galleryVideoAdapter.notifyItemChanged(0);
            }
        }
    }

    public boolean isLocalShowInMainVideo(){
        if (mainVideoCell != null && mainVideoCell.getVideoInfoWrapper() != null){
            return mainVideoCell.getVideoInfoWrapper().isLocal;
        }
        // With no wrapper in the main cell yet, the local video is assumed to be there, so the
        // mute setters still update the main cell.
        return true;
    }

    /**
     * 本地音频状态更新, 不需要刷新整个会议画面
     * @param isMute
     */
    public void setMuteLocalAudio(boolean isMute){
        // 视频为单元格数据
        if (isLocalShowInMainVideo()) {
            mainVideoCell.setMuteAudio(isMute);
        }
        // 更新缓存数据
        if (!(localVideoInfoWrapper == null || localVideoInfoWrapper.videoInfo == null)) {
            localVideoInfoWrapper.videoInfo.setAudioMute(isMute);
            // 更新dataList缓存数据，同步到Gallery
            if (!(dataList == null || dataList.isEmpty())) {
                galleryVideoAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * 恢复主画面和gallery的渲染
     */
    public void onResume(){
        // 1. mainVideo渲染
        renderMainVideo();
        if (linearLayoutManager == null || galleryVideoView == null){
            return;
        }
        // 2. gallery 渲染
        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        // Only holders currently laid out are touched; a position with no holder yields null,
        // which the isInstance check rejects.
        for (int i = firstPos; i <= lastPos; i++) {
            RecyclerView.ViewHolder holder = galleryVideoView.findViewHolderForAdapterPosition(i);
            if (MeetingGalleryItemVH.class.isInstance(holder)) {
                ((MeetingGalleryItemVH) holder).requestRender();
            }
        }
    }

    /**
     * 停止主画面和gallery的渲染
     */
    public void onPause(){
        // Unlike onResume, a missing layout manager or gallery here also skips stopping the main
        // video.
        if (linearLayoutManager == null || galleryVideoView == null){
            return;
        }
        //停止主画面渲染
        stopRenderMainVideo();

        // gallery 停止渲染
        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPos = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstPos; i <= lastPos; i++) {
            RecyclerView.ViewHolder holder = galleryVideoView.findViewHolderForAdapterPosition(i);
            if (MeetingGalleryItemVH.class.isInstance(holder)) {
                ((MeetingGalleryItemVH) holder).stopRender();
            }
        }
    }

    /**
     * 更新布局数据
     */
    public void setLayoutInfo(List<VideoInfo> videoList, boolean Dinstinct, boolean isObserver) {
        if (videoList == null){
            return;
        }
        // An empty list means no remote video: the gallery is emptied and the local wrapper goes
        // back into the main cell.
        if (videoList.size() == 0) {
            // 没远端视频，恢复本地画面
            dataList.clear();
            galleryVideoAdapter.setDataList(dataList);
            galleryVideoAdapter.notifyDataSetChanged();

            mainVideoCell.setLayoutInfo(localVideoInfoWrapper);
            latestVideoCount = 1;
            // 本地画面的数据更新回调
            if (onMainVideoListener != null) {
                onMainVideoListener.onDataChange(localVideoInfoWrapper);
            }
            return;
        }

        // Refreshed in place below if its participant id appears in videoList.
        VideoInfoWrapper mainWrapper = mainVideoCell.getVideoInfoWrapper();
        List<VideoInfo> updateDataList = new ArrayList<>();
        // Working copy: each VideoInfo matched to an existing wrapper is removed from it, so what
        // remains afterwards are participants new to the view.
        updateDataList.addAll(videoList);
        boolean isUpdateMainWrapper = true;

        List<VideoInfoWrapper> removeItem = new ArrayList<>();
        //数据整理
        for (VideoInfoWrapper dt : dataList) {
            boolean update = false;
            for (VideoInfo temp : videoList) {
                // The main cell's match is checked for each entry scanned inside the gallery loop;
                // a hit clears isUpdateMainWrapper, meaning the main participant is still present.
                if (temp.getParticipantId() == mainWrapper.videoInfo.getParticipantId()) {
                    mainWrapper.videoInfo = temp;
                    mainWrapper.muteReason = temp.getVideoMuteReason();
                    isUpdateMainWrapper = false;
                    updateDataList.remove(temp);
                }
                if (temp.getParticipantId() == dt.videoInfo.getParticipantId()) {
                    dt.videoInfo = temp;
                    dt.muteReason = temp.getVideoMuteReason();
                    updateDataList.remove(temp);
                    update = true;
                    break;
                }
            }
            // Gallery entries whose participant is absent from videoList are dropped, except the
            // local wrapper, which is kept regardless.
            if (!update && !dt.isLocal) {
                //如果获取的参会者列表没有gallery中的，就删除
                removeItem.add(dt);
            }
        }
        // A local main video counts as still present, so it is kept and rejoins the sort below
        // when the count changes.
        if (mainWrapper.isLocal) {
            //如果当前显示的是本地视频，直接刷新整个画面，因为可能当前的mainWrapper没有显示任何数据
            isUpdateMainWrapper = false;
        }

        dataList.removeAll(removeItem);

        for (VideoInfo temp : updateDataList) {
            VideoInfoWrapper videoInfoWrapper = new VideoInfoWrapper(temp, false, temp.getVideoMuteReason(), "", "", "");
            dataList.add(videoInfoWrapper);
        }
        // Remote videos plus the local one: with 2 remote entries switchCount is 3, and a previous
        // count of 1 forces a full re-pick.
        int switchCount = videoList.size() + 1;
        if (latestVideoCount != switchCount) {
            if (!isUpdateMainWrapper) {
                // A main wrapper that is still present rejoins the list to compete in the sort;
                // one that is gone is not added, and the sort winner replaces it.
                dataList.add(mainWrapper);
            }
            if (dataList.size() > 1) {
                // Sorts by getSort() descending, so the highest value goes to index 0 and becomes
                // the main video; e.g. values 5, 9, 2 end up ordered 9, 5, 2.
                Collections.sort(dataList, new Comparator<VideoInfoWrapper>() {
                    @Override
                    public int compare(VideoInfoWrapper o1, VideoInfoWrapper o2) {
                        if (o1.getSort() > o2.getSort()) {
                            return -1;
                        } else if (o1.getSort() == o2.getSort()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            }

            // The top entry moves out of the gallery into the main cell.
            VideoInfoWrapper showInfo = dataList.remove(0);
            mainVideoCell.setLayoutInfo(showInfo);
            if (onMainVideoListener != null) {
                onMainVideoListener.onDataChange(showInfo);
            }
        } else if (isUpdateMainWrapper && dataList.size() > 0) {
            // 主画面的成员已不在列表中，改为显示gallery中的第一个
            VideoInfoWrapper showInfo = dataList.remove(0);
            mainVideoCell.setLayoutInfo(showInfo);
            if (onMainVideoListener != null) {
                onMainVideoListener.onDataChange(showInfo);
            }
        }

        // 刷新galleryAdapter
        galleryVideoAdapter.setDataList(dataList);
        galleryVideoAdapter.notifyDataSetChanged();
        // Stored after the rebuild so the next call re-sorts only when the participant count
        // changes again.
        latestVideoCount = switchCount;

    }

    public void destroy(){
        stopRenderMainVideo();
    }

    private void renderMainVideo(){
        if (mainVideoCell == null){
            return;
        }
        mainVideoCell.renderMainVideo();
    }

    private void stopRenderMainVideo(){
        mainVideoCell.stopRenderMainVideo();
    }

    public interface OnMainVideoListener{
        void onDataChange(VideoInfoWrapper videoInfoWrapper);
        void onClick();
    }

    /**
     * Optional; each call site checks it for null, so leaving it unset only silences
     * notifications.
     */
    private OnMainVideoListener onMainVideoListener;

    public void setOnMainVideoListener(OnMainVideoListener onMainVideoListener) {
        this.onMainVideoListener = onMainVideoListener;
    }

    public void setFullScreen(boolean isFullScreen){
        if (mainVideoCell != null){
            mainVideoCell.setFullScreen(isFullScreen);
        }
    }

    /**
     * Updates the cached local state and the main cell like setMuteLocalAudio, but sends no
     * gallery row notification.
     */
    public void updateLocalAudioMute(boolean mute) {
        if (localVideoInfoWrapper != null && localVideoInfoWrapper.videoInfo != null) {
            localVideoInfoWrapper.videoInfo.setAudioMute(mute);
        }
        if (isLocalShowInMainVideo()) {
           mainVideoCell.setMuteAudio(mute);
        }
    }

    public void hideGallery(){
        // Each call flips the gallery between shown and gone.
        if(galleryVideoView.getVisibility() == View.GONE){
            galleryVideoView.setVisibility(View.VISIBLE);
        }else {
            galleryVideoView.setVisibility(View.GONE);
        }
    }

}
