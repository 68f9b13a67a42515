/*
 * Lays out up to four ChildVideoCell views in a two-row grid of nested LinearLayouts, with one
 * conference video info per cell. setVideoInfoWrappers stores the list, gives entry i to cell i
 * and calls layoutView. layoutView sets each cell's visibility from the entry count and moves cell
 * 1 between the top and bottom holders. layoutOrientation then sets the holders' orientations from
 * the max flag and the device orientation. Cell taps go to one outer listener, and lifecycle and
 * local mute calls are passed down to the cells.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.jalrovik.sdk.sample.R;

import java.util.ArrayList;
import java.util.List;

public class VideoGroup extends LinearLayout {

    private final String TAG = "VideoGroup";
    private ConferenceVideoItemClickListener onVideoItemClickListener;
    private boolean isPortrait;

    LinearLayout llMain;
    LinearLayout llTop;
    LinearLayout llBottom;

    public static final int LAYOUT_LIMIT = 4;

    /**
     * Size of the last non-empty list; layoutView only handles 1 to 4, and any other value leaves
     * cell visibility as it was.
     */
    private int windowCount;
    /**
     * Set on each setVideoInfoWrappers call; when true the grid stays two by two with unused cells
     * keeping their space, when false unused cells drop out of the layout so the visible ones
     * grow.
     */
    private boolean layoutMax;

    private List<ChildVideoCell> mChildVideoCells = new ArrayList<>();
    private List<ConferenceVideoInfo> mConferenceVideoInfoList = new ArrayList<>();

    public VideoGroup(Context context) {
        super(context);
        init();
    }

    public VideoGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.default_black));
        inflate(getContext(), R.layout.view_video_group, this);
        llMain = findViewById(R.id.ll_main_video_holder);
        llTop = findViewById(R.id.ll_top_video_holder);
        llBottom = findViewById(R.id.ll_down_video_holder);
        // 初始化相关信息
        isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // layoutMax is still false here, so the first orientations follow only portrait versus
        // landscape.
        layoutOrientation();

        // One params object with weight 1 is shared by all cells, so the cells in a holder split
        // its length evenly.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;

        for (int i = 0; i < LAYOUT_LIMIT; i++) {
            ChildVideoCell childVideoCell = new ChildVideoCell(getContext());
            childVideoCell.setLayoutParams(layoutParams);
            mChildVideoCells.add(childVideoCell);
            childVideoCell.setOnVideoItemClickListener(new ConferenceVideoItemClickListener() {
                @Override
                public void onClick(ConferenceVideoInfo videoInfoWrapper, int position) {
                    if (onVideoItemClickListener != null) {
                        // Position is always reported as 0, whichever cell fired; the listener can
                        // tell cells apart only by the info object.
                        onVideoItemClickListener.onClick(videoInfoWrapper, 0);
                    }
                }

                @Override
                public void onDoubleClick(ConferenceVideoInfo videoInfoWrapper, int position) {
                    if (onVideoItemClickListener != null)
                        onVideoItemClickListener.onDoubleClick(videoInfoWrapper, 0);
                }
            });
        }

        // Starting grid: cells 0 and 1 in the top holder, 2 and 3 in the bottom; layoutView later
        // moves only cell 1.
        llTop.addView(mChildVideoCells.get(0));
        llTop.addView(mChildVideoCells.get(1));
        llBottom.addView(mChildVideoCells.get(2));
        llBottom.addView(mChildVideoCells.get(3));
    }

    public synchronized void setVideoInfoWrappers(List<com.evletix.conference.ui.entity.ConferenceVideoInfo> infoWrappers, boolean max) {
        // A null or empty list returns early, keeping the previous cells and layout. More than
        // LAYOUT_LIMIT entries would make get(i) throw IndexOutOfBoundsException at index 4.
        if (null == infoWrappers || infoWrappers.size() == 0) return;
        mConferenceVideoInfoList.clear();
        mConferenceVideoInfoList.addAll(infoWrappers);
        layoutMax = max;
        windowCount = infoWrappers.size();
        // Cells past the list size keep their old info; layoutView hides them instead of clearing
        // them.
        for (int i = 0; i < infoWrappers.size(); i++) {
            mChildVideoCells.get(i).setWrapperInfo(infoWrappers.get(i));
        }
        layoutView();
    }

    /**
     * Forwarded to all four cells, hidden ones included.
     */
    public void onResume() {
        for (ChildVideoCell videoCell : mChildVideoCells) {
            videoCell.onResume();
        }
    }

    public void onPause() {
        for (ChildVideoCell videoCell : mChildVideoCells) {
            videoCell.onPause();
        }
    }

    private synchronized void layoutView() {
        // Max mode puts cell 1 back in the top row and marks unused cells INVISIBLE, which keeps
        // their space: with two entries, cells 0 and 1 share the top row and the bottom row stays
        // blank.
        if (layoutMax) {
            for (int i = 0; i < mChildVideoCells.size(); i++) {
                // The parent cast assumes the cell sits in one of the holders; removeView must
                // come before addView, because Android rejects adding a view that still has a
                // parent.
                if (((LinearLayout) mChildVideoCells.get(1).getParent()).getId() != llTop.getId()) {
                    ((LinearLayout) mChildVideoCells.get(1).getParent()).removeView(mChildVideoCells.get(1));
                    llTop.addView(mChildVideoCells.get(1));
                }
                switch (windowCount) {
                    case 1:
                        mChildVideoCells.get(1).setVisibility(View.INVISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.INVISIBLE);
                        mChildVideoCells.get(3).setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        mChildVideoCells.get(1).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.INVISIBLE);
                        mChildVideoCells.get(3).setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        mChildVideoCells.get(1).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(3).setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        mChildVideoCells.get(1).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(3).setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            // Normal mode uses GONE, so hidden cells take no space. Example with three entries:
            // cell 0 is alone in the top holder, and the bottom holder holds 2, 3 and then 1
            // (appended last). Since 3 is gone, the bottom shows cell 2, then cell 1.
            for (int i = 0; i < mChildVideoCells.size(); i++) {
                switch (windowCount) {
                    case 1:
                        mChildVideoCells.get(1).setVisibility(View.GONE);
                        mChildVideoCells.get(2).setVisibility(View.GONE);
                        mChildVideoCells.get(3).setVisibility(View.GONE);
                        break;
                    case 2:
                        if (((LinearLayout) mChildVideoCells.get(1).getParent()).getId() != llBottom.getId()) {
                            ((LinearLayout) mChildVideoCells.get(1).getParent()).removeView(mChildVideoCells.get(1));
                            llBottom.addView(mChildVideoCells.get(1));
                        }
                        mChildVideoCells.get(1).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.GONE);
                        mChildVideoCells.get(3).setVisibility(View.GONE);
                        break;
                    case 3:
                        if (((LinearLayout) mChildVideoCells.get(1).getParent()).getId() != llBottom.getId()) {
                            ((LinearLayout) mChildVideoCells.get(1).getParent()).removeView(mChildVideoCells.get(1));
                            llBottom.addView(mChildVideoCells.get(1));
                        }
                        mChildVideoCells.get(1).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(3).setVisibility(View.GONE);
                        break;
                    // Four entries restore the starting grid; cell 1 is appended after cell 0, so
                    // the top row reads 0, 1 again.
                    case 4:
                        if (((LinearLayout) mChildVideoCells.get(1).getParent()).getId() != llTop.getId()) {
                            ((LinearLayout) mChildVideoCells.get(1).getParent()).removeView(mChildVideoCells.get(1));
                            llTop.addView(mChildVideoCells.get(1));
                        }
                        mChildVideoCells.get(1).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(2).setVisibility(View.VISIBLE);
                        mChildVideoCells.get(3).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Orientation depends on layoutMax, so it is applied again after each list change;
        // requestLayout then has the holders measured again.
        layoutOrientation();
        requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes only the holder orientations; cell visibility and placement stay as
        // they were.
        layoutOrientation();
    }

    /**
     * Max mode keeps the rows stacked in any orientation. In normal landscape the main holder
     * turns horizontal and the two holders become columns, so two entries show side by side.
     */
    private void layoutOrientation() {
        isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // 布局格式
        if (layoutMax) {
            llMain.setOrientation(LinearLayout.VERTICAL);
            llTop.setOrientation(LinearLayout.HORIZONTAL);
            llBottom.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            if (isPortrait) {
                llMain.setOrientation(LinearLayout.VERTICAL);
                llTop.setOrientation(LinearLayout.HORIZONTAL);
                llBottom.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                llMain.setOrientation(LinearLayout.HORIZONTAL);
                llTop.setOrientation(LinearLayout.VERTICAL);
                llBottom.setOrientation(LinearLayout.VERTICAL);
            }
        }
    }

    public void setOnVideoItemClickListener(ConferenceVideoItemClickListener onVideoItemClickListener) {
        this.onVideoItemClickListener = onVideoItemClickListener;
    }

    public void setMuteLocalVideo(boolean muteVideo, String muteReason) {
        // Acts only when cell 0 holds a local info; if the local participant is not the first list
        // entry, the call is ignored.
        if (mChildVideoCells.get(0).getWrapperInfo() != null && mChildVideoCells.get(0).getWrapperInfo().isLocal) {
            mChildVideoCells.get(0).setMuteLocalVideo(muteVideo, muteReason);
        }
    }

    public void setMuteLocalAudio(boolean muteAudio) {
        if (mChildVideoCells.get(0).getWrapperInfo() != null && mChildVideoCells.get(0).getWrapperInfo().isLocal) {
            mChildVideoCells.get(0).setMuteLocalAudio(muteAudio);
        }
    }
}
