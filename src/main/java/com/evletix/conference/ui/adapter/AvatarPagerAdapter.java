/*
 * Builds each ViewPager page of participant avatars by cutting the page's participant list into
 * rows and handing them to the holder's inner list adapter. BasePagerAdapter creates, binds and
 * tracks the live holders, and this class supplies the row layout and the orientation check. A
 * page whose holder was built for the other orientation is reported as changed, so the pager
 * rebuilds it with the current setting.
 */
package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.base.util.LogUtil;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.AvatarHolder;

import java.util.ArrayList;
import java.util.List;

public class AvatarPagerAdapter extends BasePagerAdapter<AvatarHolder, List<VideoInfo> > {
    private static final String TAG = "AvatarPagerAdapter";

    /**
     * Compares the orientation the holder was built with against the adapter's current flag. A
     * true result makes getItemPosition return POSITION_NONE, so the page is recreated.
     */
    @Override
    public boolean isViewHolderChanged(AvatarHolder avatarHolder) {
        LogUtil.d(TAG,"AvatarVerticalPagerAdapter isViewHolderChanged position:"+avatarHolder.position+"  changed:"+ (avatarHolder.bVertical != isVertical));
        return avatarHolder.bVertical != isVertical;
    }

    @Override
    public AvatarHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int position) {
        LogUtil.d(TAG,"AvatarVerticalPagerAdapter onCreateViewHolder position:"+position);
        return AvatarHolder.newInstance(context, viewGroup, isVertical);
    }

    @Override
    public void onBindViewHolder(final AvatarHolder avatarHolder)  {
        LogUtil.d(TAG,"AvatarVerticalPagerAdapter onBindViewHolder position:"+avatarHolder.position);
        List<VideoInfo> dataList = mDataList.get(avatarHolder.position);

        // Split the page's participants into rows: 3 per row in portrait, 4 in landscape
        List<List<VideoInfo>> data = new ArrayList<>();
        // Row width comes from the holder's own orientation, not the adapter flag. For 7
        // participants in portrait the rows come out as 3, 3 and 1, and in landscape as 4 and 3.
        // An empty page gives no rows.
        List<VideoInfo> temp = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (temp == null || temp.size() >= (avatarHolder.bVertical ? 3 : 4)) {
                temp = new ArrayList<>();
                data.add(temp);
            }
            temp.add(dataList.get(i));
        }
        avatarHolder.avatarListAdapter.setData(data);
        avatarHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click carries no data, so the listener receives null.
                if (mPageClickListener != null) {
                    mPageClickListener.onPageClick(null);
                }
            }
        });
    }

    @Override
    public void refreshPageContent(int position) {
        // Positions past the current data are skipped, because binding reads mDataList at the
        // holder's position.
        if (position < mDataList.size()) {
            AvatarHolder avatarHolder = getUsedViewHolder(position);
            if (avatarHolder != null) {
                onBindViewHolder(avatarHolder);
            }
        }
    }

    @Override
    public void refreshUsedPageContent() {
        for (AvatarHolder avatarHolder : mUsedList) {
            if (avatarHolder.position < mDataList.size()) {
                onBindViewHolder(avatarHolder);
            }
        }
    }



    @Override
    public void forceRefreshPageContent(int position) {

    }
}
