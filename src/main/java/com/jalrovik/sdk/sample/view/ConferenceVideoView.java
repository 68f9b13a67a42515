/*
 * Shows conference videos in a swipeable pager. Page 0 is one large video cell, each later page is
 * a VideoGroup grid of up to four videos, and a row of dots marks the current page.
 * setConferenceVideoInfo sorts the list and calls refreshView, which grows or shrinks the pages,
 * picks the large-cell video and binds the visible page. The page change listener pauses the page
 * being left, then resumes and binds the new one, so other pages are only filled when selected.
 * The view, its adapter and its listener share one page list, and the adapter is notified after
 * every change to it.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evletix.base.util.PublicUtil;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.jalrovik.sdk.sample.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ConferenceVideoView extends FrameLayout {
    private static final String TAG = "MeetingVideoView";
    private static final int POINT_LAYOUT_SHOW_LIMIT = 2;
    /**
     * Pages in pager order. Index 0 is always the main cell added in init, since pages are only
     * removed from the end, and every later entry is a VideoGroup, which is why index 1 is cast to
     * VideoGroup.
     */
    private List<ViewGroup> viewGroups = new ArrayList<>();
    private ConferenceMainVideoCell conferenceMainVideoCell;
    private NoSlidingViewPager vpMain;
    private VideoPagerAdapter mPagerAdapter;
    /**
     * Page whose dot is currently enabled; onPageSelected disables this dot before enabling the
     * new one.
     */
    private int mCurrentIndex;
    /**
     * Videos in display order; setLocalLayoutInfo inserts into it and setConferenceVideoInfo
     * replaces it with the caller's list, sorted in place.
     */
    private List<ConferenceVideoInfo> conferenceVideoInfoList = new LinkedList<>();
    /**
     * Video shown in the large cell, carried across refreshes by matching userId against each new
     * list.
     */
    private ConferenceVideoInfo mainConferenceVideoInfo;
    private ConferenceVideoInfo localConferenceVideoInfo;
    private LinearLayout llPointContainer;
    private OnMainVideoListener onMainVideoListener;

    public ConferenceVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConferenceVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConferenceVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and installs the pager with the main cell as its only
     * page until a list with more than one video arrives.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.conference_view_meeting_video_layout, this, true);
        llPointContainer = findViewById(R.id.ll_video_point_container);
        vpMain = findViewById(R.id.vp_video_list);
        conferenceMainVideoCell = new ConferenceMainVideoCell(context);
        viewGroups.add(conferenceMainVideoCell);
        mPagerAdapter = new VideoPagerAdapter();
        vpMain.setAdapter(mPagerAdapter);
        vpMain.setOnPageChangeListener(mOnPageChangeListener);
        mPagerAdapter.notifyDataSetChanged();
        conferenceMainVideoCell.setOnVideoItemClickListener(new ConferenceVideoItemClickListener() {
            @Override
            public void onClick(ConferenceVideoInfo conferenceVideoInfo, int position) {
                // The clicked video is recorded as main only when a listener is set.
                if (onMainVideoListener != null) {
                    onMainVideoListener.onClick();
                    if (conferenceVideoInfo != null) {
                        mainConferenceVideoInfo = conferenceVideoInfo;
                    }
                }
            }

            @Override
            public void onDoubleClick(ConferenceVideoInfo conferenceVideoInfo, int position) {
                if (conferenceVideoInfoList != null
                        && conferenceVideoInfoList.size() > 1) {
                    // Swiping follows the cell's scale state: off while isScaleEnable() is true,
                    // on otherwise. With a single video the pager stays fixed, as refreshView left
                    // it.
                    vpMain.setScrollEnable(!conferenceMainVideoCell.isScaleEnable());
                }
            }
        });
    }

    public void setLocalLayoutInfo(ConferenceVideoInfo layoutInfo) {
        conferenceMainVideoCell.setLocalLayoutInfo(layoutInfo);
        // The local video goes to the front of the list, which is the entry the mute setters
        // update.
        this.conferenceVideoInfoList.add(0, layoutInfo);
        this.localConferenceVideoInfo = layoutInfo;
    }

    public ConferenceVideoInfo getLocalConferenceVideoInfo() {
        return this.localConferenceVideoInfo;
    }

    public void setMuteLocalVideo(boolean muted, String conferenceId) {
        conferenceMainVideoCell.setMuteLocalVideo(muted, conferenceId);
        // Index 0 is the front entry: the local video after setLocalLayoutInfo, or the lowest sort
        // value after setConferenceVideoInfo.
        if (conferenceVideoInfoList.size() > 0) {
            conferenceVideoInfoList.get(0).isVideoMute = muted;
        }
        // Index 1, when present, is the first grid page, which shows the first four entries and so
        // the front entry.
        if (viewGroups.size() > 1) {
            VideoGroup videoGroup = (VideoGroup) viewGroups.get(1);
            videoGroup.setMuteLocalVideo(muted, conferenceId);
        }
    }

    public void setMuteLocalAudio(boolean muted) {
        conferenceMainVideoCell.setMuteLocalAudio(muted);
        if (conferenceVideoInfoList.size() > 0) {
            conferenceVideoInfoList.get(0).isAudioMute = muted;
        }
        if (viewGroups.size() > 1) {
            VideoGroup videoGroup = (VideoGroup) viewGroups.get(1);
            videoGroup.setMuteLocalAudio(muted);
        }
    }


    /**
     * Resumes the page the pager shows, with the index capped by getPosition.
     */
    public void onResume() {
        resumeView(viewGroups.get(getPosition()));
    }

    public void onPause() {
        int position = getPosition();
        if (viewGroups != null && viewGroups.size() > position) {
            pauseView(viewGroups.get(getPosition()));
        }
    }

    private void resumeView(ViewGroup viewGroup) {
        if (viewGroup instanceof ConferenceMainVideoCell) {
            ((ConferenceMainVideoCell) viewGroup).onResume();
        } else if (viewGroup instanceof VideoGroup) {
            ((VideoGroup) viewGroup).onResume();
        }
    }

    private void pauseView(ViewGroup viewGroup) {
        if (viewGroup instanceof ConferenceMainVideoCell) {
            ((ConferenceMainVideoCell) viewGroup).onPause();
        } else if (viewGroup instanceof VideoGroup) {
            ((VideoGroup) viewGroup).onPause();
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller are seen here
     * as well.
     */
    public synchronized void setConferenceVideoInfo(List<ConferenceVideoInfo> conferenceVideoInfoList) {
        this.conferenceVideoInfoList = conferenceVideoInfoList;
        // Sorts ascending by getSort(); entries with equal values keep their order, as
        // Collections.sort is stable.
        Collections.sort(this.conferenceVideoInfoList, new Comparator<ConferenceVideoInfo>() {
            @Override
            public int compare(ConferenceVideoInfo conferenceVideoInfo1, ConferenceVideoInfo conferenceVideoInfo2) {
                if (conferenceVideoInfo1.getSort() < conferenceVideoInfo2.getSort()) {
                    return -1;
                } else if (conferenceVideoInfo1.getSort() == conferenceVideoInfo2.getSort()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        refreshView();
    }

    /**
     * Brings the page count in line with the list size, settles the main video, then binds and
     * resumes the current page and rebuilds the dots.
     */
    private synchronized void refreshView() {

        // An empty or null list leaves the pages as they are.
        if (conferenceVideoInfoList == null || conferenceVideoInfoList.size() < 1) {
            return;
        }

        // With one video only the main page is used: swiping and the dots are turned off and the
        // large cell shows the local video rather than the list entry.
        if (conferenceVideoInfoList.size() == 1) {
            vpMain.setCurrentItem(0);
            vpMain.setScrollEnable(false);
            llPointContainer.setVisibility(GONE);
            conferenceMainVideoCell.setLayoutInfo(localConferenceVideoInfo);
            return;
        } else {
            vpMain.setScrollEnable(true);
            llPointContainer.setVisibility(VISIBLE);
        }

        // Every page after the main one holds up to four videos
        int pageSize = conferenceVideoInfoList.size() / 4;
        // Rounds up, for example 9 videos give 9 / 4 = 2 plus 1 for the remainder, so 3 grid
        // pages.
        if (conferenceVideoInfoList.size() % 4 != 0) {
            pageSize += 1;
        }
        int groupCount = viewGroups.size();
        // The target is pageSize + 1 pages, counting the main page. With 9 videos and 5 pages,
        // tempSize is 5 - 3 - 1 = 1 and one page is removed; with 2 pages it is -2, and the loop
        // below adds 3 - 2 + 1 = 2.
        int tempSize = groupCount - pageSize - 1;
        if (tempSize > 0) {
            for (int i = 0; i < tempSize; i++) {
                // Removing from the end keeps the main page; notifying after each removal lets
                // getItemPosition report the dropped page as gone.
                viewGroups.remove(viewGroups.size() - 1);
                mPagerAdapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < pageSize - groupCount + 1; i++) {
                VideoGroup meetingVideoGroup = new VideoGroup(getContext());
                viewGroups.add(meetingVideoGroup);
                meetingVideoGroup.setOnVideoItemClickListener(new ConferenceVideoItemClickListener() {
                    @Override
                    public void onClick(ConferenceVideoInfo wrapper, int position) {
                        if (onMainVideoListener != null) {
                            onMainVideoListener.onClick();
                        }
                    }

                    @Override
                    public void onDoubleClick(ConferenceVideoInfo wrapper, int position) {
                        // A double click on a grid video makes it the main video and jumps to page
                        // 0, where onPageSelected binds it into the large cell.
                        mainConferenceVideoInfo = wrapper;
                        vpMain.setCurrentItem(0);
                    }
                });
                // Clicks on the group itself also notify the main listener.
                meetingVideoGroup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMainVideoListener != null) {
                            onMainVideoListener.onClick();
                        }
                    }
                });
                mPagerAdapter.notifyDataSetChanged();
            }
        }

        // With no main video the first content entry is chosen; if none exists it stays null and
        // refreshPageData falls back to the last entry.
        if (mainConferenceVideoInfo == null) {
            for (ConferenceVideoInfo wrapper : conferenceVideoInfoList) {
                if (wrapper.isContent) {
                    mainConferenceVideoInfo = wrapper;
                    break;
                }
            }
        } else {
            // Otherwise the entry with the same userId in the new list replaces it, so the large
            // cell gets the fresh object; with no match the old object stays.
            for (ConferenceVideoInfo videoInfo : conferenceVideoInfoList) {
                if (TextUtils.equals(videoInfo.userId, mainConferenceVideoInfo.userId)) {
                    mainConferenceVideoInfo = videoInfo;
                    break;
                }
            }
        }

        // The current item is capped because pages may just have been removed behind it.
        int position = getPosition();
        refreshPageData(position);
        resumeView(viewGroups.get(position));
        mCurrentIndex = position;
        setPoints(position);
    }

    /**
     * Returns the pager's current item capped at the last page index, so with current item 3 and
     * three pages it returns 2.
     */
    private int getPosition(){
        int position = vpMain.getCurrentItem();
        if (position > viewGroups.size() - 1) {
            position = viewGroups.size() - 1;
        }
        return position;
    }

    /**
     * Binds data only to the page at position: the main cell gets the main video, a grid page gets
     * its slice of the list.
     */
    private synchronized void refreshPageData(int position) {
        ViewGroup currentViewGroup = viewGroups.get(position);
        if (currentViewGroup instanceof ConferenceMainVideoCell) {
            if (mainConferenceVideoInfo == null) {
                conferenceMainVideoCell.setLayoutInfo(
                        conferenceVideoInfoList.get(conferenceVideoInfoList.size() - 1));
                mainConferenceVideoInfo =
                        conferenceVideoInfoList.get(conferenceVideoInfoList.size() - 1);
            } else {
                conferenceMainVideoCell.setLayoutInfo(mainConferenceVideoInfo);
            }
        } else if (currentViewGroup instanceof VideoGroup) {
            List<ConferenceVideoInfo> currentList = new ArrayList<>();
            // Grid page p shows entries from (p - 1) * 4, at most four, so with 10 videos page 2
            // gets indexes 4 to 7 and page 3 gets 8 and 9.
            for (int i = (position - 1) * 4; i < conferenceVideoInfoList.size(); i++) {
                if (currentList.size() >= 4) break;
                else currentList.add(conferenceVideoInfoList.get(i));
            }
            // The first grid page is passed false and every later page true.
            if (position == 1) {
                ((VideoGroup) currentViewGroup).setVideoInfoWrappers(currentList, false);
            } else {
                ((VideoGroup) currentViewGroup).setVideoInfoWrappers(currentList, true);
            }
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Page shown before the current selection, recorded at rest by onPageScrolled and after
        // each selection, so it can be paused when another page is picked.
        ViewGroup oldViewGroup = null;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // At rest, onPageScrolled reports the current page with a zero offset. It is
            // remembered so that onPageSelected can pause the page being left.
            if (position >= viewGroups.size() || positionOffset != 0) {
                return;
            }
            oldViewGroup = viewGroups.get(position);
        }

        @Override
        public void onPageSelected(final int position) {
            if (oldViewGroup != null) {
                pauseView(oldViewGroup);
            }
            resumeView(viewGroups.get(position));
            refreshPageData(position);
            // Dots move only while shown, that is with more than one video; mCurrentIndex names
            // the dot to disable next time.
            if (llPointContainer.getVisibility() == VISIBLE) {
                llPointContainer.getChildAt(mCurrentIndex).setEnabled(false);
                llPointContainer.getChildAt(position).setEnabled(true);
                mCurrentIndex = position;
            }
            oldViewGroup = viewGroups.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the shared page list directly; each page view is its own item object, so
     * isViewFromObject compares them by identity.
     */
    public class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (viewGroups == null || viewGroups.size() == 0) {
                return 0;
            }
            return viewGroups.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (viewGroups == null || viewGroups.size() == 0) {
                return null;
            }
            // The position is stored as the tag so getItemPosition can report it later.
            viewGroups.get(position).setTag(position);
            container.addView(viewGroups.get(position));
            return viewGroups.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removed groups may still be asked to be destroyed by a stale position, so the
            // given object itself is removed.
            container.removeView((View) object);
        }

        /**
         * Pages still in the list report the position tagged when they were instantiated, so the
         * pager keeps them in place on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object == null) {
                return POSITION_UNCHANGED;
            }
            // A group no longer in the list is dropped by the pager.
            if (!viewGroups.contains(object)) {
                return POSITION_NONE;
            }
            return ViewGroup.class.isInstance(object) ? ((Integer) ((ViewGroup) object).getTag()).intValue() : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public void setOnMainVideoListener(OnMainVideoListener onMainVideoListener) {
        this.onMainVideoListener = onMainVideoListener;
    }

    /**
     * Rebuilds one dot per page when the dots are shown, enabling only the dot at position; each
     * dot is a 5 dp square with a 15 dp gap before all but the first.
     */
    private void setPoints(int position) {
        if (llPointContainer.getVisibility() == VISIBLE) {
            int size = viewGroups.size();
            llPointContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                View pointView = new View(getContext());
                pointView.setBackgroundResource(R.drawable.bg_view_pager_point);
                if (position == i) {
                    pointView.setEnabled(true);
                } else {
                    pointView.setEnabled(false);
                }
                LinearLayout.LayoutParams pointViewParams = new LinearLayout.LayoutParams(PublicUtil.dp2px(getContext(), 5),
                        PublicUtil.dp2px(getContext(), 5));
                if (i != 0) {
                    pointViewParams.leftMargin = PublicUtil.dp2px(getContext(), 15);
                }
                llPointContainer.addView(pointView, pointViewParams);
            }
        }
    }

    /**
     * Notified when a video in the main cell or a grid is clicked, or when a grid page itself is
     * clicked.
     */
    public interface OnMainVideoListener {
        void onClick();
    }

    public void destroy() {

    }
}
