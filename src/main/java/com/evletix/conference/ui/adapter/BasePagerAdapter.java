/*
 * Generic ViewPager adapter that treats each page as a view holder. instantiateItem creates a
 * holder, stores its page index, binds it and adds its view, and destroyItem removes it again; the
 * holder itself is the key object ViewPager passes back. mUsedList tracks the attached holders so
 * subclasses can rebind live pages through refreshPageContent or refreshUsedPageContent.
 * Subclasses supply creation, binding and an orientation check, and getItemPosition uses that
 * check to force stale pages to be rebuilt.
 */
package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.base.util.LogUtil;
import com.evletix.conference.ui.IPageClickListener;
import com.evletix.conference.ui.holder.BasePagerHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BasePagerAdapter <ViewHolder extends BasePagerHolder,Data> extends PagerAdapter {
    private static final String TAG = "BasePagerAdapter";
    /**
     * Holds the holders currently attached to the pager, in creation order; lookups scan it
     * linearly.
     */
    protected final List<ViewHolder> mUsedList = new LinkedList<>();
    protected List<Data> mDataList = new ArrayList<>();
    protected IPageClickListener mPageClickListener;
    /**
     * Sets the orientation that new holders are built with. Changing it rebuilds nothing until
     * notifyDataSetChanged makes the pager query getItemPosition.
     */
    protected boolean isVertical = true;

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public abstract boolean isViewHolderChanged(ViewHolder viewHolder);
    public abstract ViewHolder onCreateViewHolder(Context context,ViewGroup viewGroup, int position);
    public abstract void onBindViewHolder(final ViewHolder viewHolder);
    public abstract void forceRefreshPageContent(int position);

    /**
     * Replaces the data but does not notify the pager, so callers must call notifyDataSetChanged
     * for the page count to update. A null list throws at the log line.
     */
    public void setData(List<Data> dataList){
        LogUtil.d(TAG,"BasePagerAdapter setData data.size():"+dataList.size());
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ViewHolder)object).itemView;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        LogUtil.d(TAG,"BasePagerAdapter instantiateItem position:"+position);
        ViewHolder temp = onCreateViewHolder(viewGroup.getContext(), viewGroup, position);
        // The position is set before binding because subclasses read mDataList at this index while
        // binding.
        temp.position = position;
        onBindViewHolder(temp);
        viewGroup.addView(temp.itemView);
        mUsedList.add(temp);
        return temp;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        LogUtil.d(TAG,"BasePagerAdapter destroyItem position:"+position);
        ViewHolder temp = (ViewHolder)object;
        viewGroup.removeView(temp.itemView);
        mUsedList.remove(temp);
    }

    /**
     * Rebinds the primary page each time ViewPager reports it, so the visible page reflects the
     * latest data even without a data-set change.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        LogUtil.d(TAG,"BasePagerAdapter setPrimaryItem position:"+position);
        ViewHolder viewHolder = (ViewHolder) object;
        if (viewHolder != null) {
            onBindViewHolder(viewHolder);
        }

    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtil.d(TAG,"BasePagerAdapter notifyDataSetChanged ");
    }

    @Override
    public int getItemPosition(Object object) {
        LogUtil.d(TAG,"BasePagerAdapter getItemPosition ");
        // POSITION_NONE makes ViewPager destroy the page and instantiate a fresh holder. This
        // happens when the data is empty, when the holder's page lies past the end (for example
        // page 3 after the data shrinks to 3 pages), or when its orientation is stale. Otherwise
        // the default keeps the page.
        if (getCount() ==0 || ((ViewHolder)object).getItemPosition() >= getCount() || isViewHolderChanged((ViewHolder) object)) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }


    /**
     * Returns the live holder whose stored position matches. If none matches, it falls back to the
     * holder at that index of the used list, or null when the index is beyond the list.
     */
    protected ViewHolder getUsedViewHolder(int position) {
        for (int i = 0; i < mUsedList.size(); i++) {
            ViewHolder temp = mUsedList.get(i);
            if (temp.position == position) {
                return temp;
            }
        }
        if (position >= mUsedList.size()){
            return null;
        }
        return mUsedList.get(position);
    }

    public void setPageClickListener(IPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }

    public abstract void refreshPageContent(int position);
    public abstract void refreshUsedPageContent();

}
