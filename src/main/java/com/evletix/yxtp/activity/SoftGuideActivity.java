/*
 * Shows a four-page image guide and then sends the user to login. init() builds the pager. Its
 * finally block records in LogicEngine and SharedPrefsHelper that the guide was shown, even if
 * view setup throws. Every page has a skip button, and only the last page shows the "experience"
 * button. Both buttons lead to startLoginActivity, which opens login once and finishes.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.widget.page.CustomScrollViewPager;
import com.evletix.base.ui.widget.page.MyViewPager;
import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;

/**
 * 功能说明：版本更新后,新功能引导页界面
 */
public class SoftGuideActivity extends BaseNoLoginActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    CustomScrollViewPager viewPager;

    private MyViewPager mViewPager;
    private GuidePageAdapter mAdapter;
    /**
     * The two arrays are parallel. The adapter sizes itself from imgIds and indexes bgImgs with
     * the same index, so their lengths must match.
     */
    private int[] imgIds;
    private int[] bgImgs;

    private boolean hasStartLoginActivity;


    public static void start(Context context) {
        context.startActivity(new Intent(context, SoftGuideActivity.class));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void init() {
        try {
            initViewPage();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the guide counts as shown even when building the pages fails.
            LogicEngine.hasShowGuide = true;
            SharedPrefsHelper.put("isShowedNewUserGuide，", true);
            // This key stores the current version name rather than a boolean.
            SharedPrefsHelper.put("isShowedNewFunctionGuide", PhoneUtil.getAppVersionName(this));
        }
    }

    private void initViewPage() {
        // These arrays must be filled before GuidePageAdapter is constructed, because its
        // constructor reads them.
        bgImgs = new int[]{R.mipmap.img_soft_guide_bg_01, R.mipmap.img_soft_guide_bg_02,
                R.mipmap.img_soft_guide_bg_03, R.mipmap.img_soft_guide_bg_04};
        imgIds = new int[]{R.mipmap.img_soft_guide_01, R.mipmap.img_soft_guide_02,
                R.mipmap.img_soft_guide_03, R.mipmap.img_soft_guide_04};
        mAdapter = new GuidePageAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Synchronized plus a flag, so tapping skip and experience in quick succession starts
     * LoginActivity only once.
     */
    private synchronized void startLoginActivity() {
        if (hasStartLoginActivity) {
            return;
        }
        hasStartLoginActivity = true;
        LoginActivity.start(this);
        finish();
    }


    /**
     * Inflates every page up front and keeps them in mViews. instantiateItem and destroyItem then
     * only attach and detach the cached views.
     */
    public class GuidePageAdapter extends PagerAdapter implements View.OnClickListener {
        private Context ct;
        private View[] mViews;

        public GuidePageAdapter(Context context) {
            ct = context;
            mViews = new View[imgIds.length];
            addView();
        }

        private void addView() {
            for (int i = 0; mViews != null && i < mViews.length; i++) {
                View view = View.inflate(ct, R.layout.item_guide_show, null);
                // Only the final page exposes the experience button. Earlier pages offer skip
                // alone.
                if (i == mViews.length - 1) {
                    view.findViewById(R.id.tv_guide_experience).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.tv_guide_experience).setVisibility(View.GONE);
                }
                view.setBackgroundResource(bgImgs[i]);
                ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(imgIds[i]);
                view.findViewById(R.id.tv_guide_skip).setOnClickListener(this);
                view.findViewById(R.id.tv_guide_experience).setOnClickListener(this);
                mViews[i] = view;
            }
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are identified by reference, since instantiateItem returns the cached view
            // itself.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            container.addView(mViews[position]);
            return mViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews[position]);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_guide_experience:
                case R.id.tv_guide_skip:
                    startLoginActivity();
                    break;
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
