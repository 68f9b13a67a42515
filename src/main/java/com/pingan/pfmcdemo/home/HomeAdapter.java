/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each position adds its view to the
 * container when instantiated and removes it when destroyed. The view itself is the page key, so
 * isViewFromObject compares by identity.
 */
package com.pingan.pfmcdemo.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class HomeAdapter extends PagerAdapter {

    private ArrayList<View> viewLists;

    public HomeAdapter(ArrayList<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
