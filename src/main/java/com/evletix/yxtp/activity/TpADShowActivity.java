/*
 * Shows today's ads and then moves on to the lock view, login, or simply finishes. The ad list
 * comes from TpAdManager; an empty list leaves at once. The first ad's intval picks the mode. At 0
 * the user swipes, and leaves by swiping past the only or last page. Otherwise a CountDownTimer
 * turns pages every intval seconds with swiping off. startLogin is guarded by hasStart, so every
 * exit path runs it once. Back presses are ignored.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evletix.base.ui.widget.page.CustomScrollViewPager;
import com.evletix.base.ui.widget.page.MyViewPager;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.TpAdManager;
import com.evletix.yxtp.engine.LockEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.entity.TPAdEntity;
import com.evletix.yxtp.util.ImageUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * 功能说明：每日广告页
 */

public class TpADShowActivity extends BaseNoLoginActivity {
    private static final String TAG = "TpADShowActivity";

    @BindView(R.id.viewPager)
    CustomScrollViewPager viewPager;
    private MyViewPager mViewPager;
    private GuidePageAdapter mAdapter;

    /**
     * Must be loaded before GuidePageAdapter is built, since its constructor sizes and fills pages
     * from this list.
     */
    private List<TPAdEntity> adLists;
    private Timer timer;
    private CountDownTimer countDownTimer;

    /**
     * Set on the first startLogin call. Later calls from the timer, touch, page listener or skip
     * button return early.
     */
    private boolean hasStart;

    private float startX;
    private float endX;

    /**
     * Index of the next page the countdown shows. It is incremented on each tick.
     */
    private int curIndex = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TpADShowActivity.class));
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void init() {
        initViewPager();
    }

    private void initViewPager() {
        adLists = TpAdManager.getInstance(getContext()).getTodayAdShowLists();
        // With nothing to show, the screen exits straight through startLogin.
        if (adLists == null || adLists.isEmpty()) {
            startLogin();
            return;
        }
        //更新显示次数
        for (TPAdEntity adEntity : adLists) {
            // Only ads with rpt equal to 1 get their shown count set to 1 and saved back.
            if (adEntity.getRpt() == 1) {
                adEntity.setShowedCnt(1);
                TpAdManager.getInstance(getContext()).saveAdEntity(adEntity);
            }
        }

        mAdapter = new GuidePageAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // MyViewPager is created only when there is more than one ad.
        if (adLists.size() > 1) {
            mViewPager = new MyViewPager(this);
            mViewPager.setViewPager(viewPager);
            mViewPager.create();
        }

        // The first ad's intval applies to every page.
        int intval = adLists.get(0).getIntval();
        LogUtil.d(TAG, "intval : " + intval);
        if (intval == 0) {
            viewPager.setScrollable(true);
            if (adLists.size() == 1) {
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startX = event.getX();
                                break;
                            case MotionEvent.ACTION_UP:
                                endX = event.getX();
                                // A leftward swipe of at least 100 px leaves the screen; for
                                // example, down at x=500 and up at x=380 gives 120. Returning
                                // false below lets the pager still receive the events.
                                if (startX - endX >= 100) {
                                    startLogin();
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                            case MotionEvent.ACTION_CANCEL:
                            default:
                        }
                        return false;
                    }
                });
            } else {
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    private int position;
                    private int oldPositon;

                    @Override
                    public void onPageScrolled(int positionT, float positionOffset, int positionOffsetPixels) {
                        position = positionT;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // State 1 is dragging and state 0 is idle. A drag that settles back on the
                        // same last page means the user pushed past the end, which exits.
                        if (state == 1) {
                            oldPositon = position;
                        }
                        // 特殊情况下滑到最后一页直接跳转
                        if (state == 0 && position == oldPositon && position != 0 && position == viewPager.getAdapter().getCount() - 1) {
                            startLogin();
                        }
                    }
                });
            }
        } else {
            // Manual paging is turned off in timed mode.
            viewPager.setScrollable(false);
            // Total time is ads × intval × 1000 + 300 ms, with one tick per intval. For example, 3
            // ads at 5 s run 15300 ms with ticks every 5000 ms, and onFinish calls startLogin.
            countDownTimer = new CountDownTimer(adLists.size() * intval * 1000 + 300, intval * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.d(TAG, "curIndex : " + curIndex);
                    // If ticks run past the list, the pager is pinned to the last page and the
                    // screen exits.
                    if (curIndex > adLists.size()) {
                        viewPager.setCurrentItem(adLists.size() - 1);
                        startLogin();
                    } else {
                        viewPager.setCurrentItem(curIndex);
                        curIndex++;
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.d(TAG, "startLogin");
                    startLogin();
                }
            };
            countDownTimer.start();
        }
    }

    private synchronized void startLogin() {
        if (hasStart) {
            return;
        }
        hasStart = true;
        // With auto-login available, the screen shows the lock view if required, or finishes
        // without a transition animation. Otherwise it opens LoginActivity.
        if (LoginEngine.canAutoLogin()) {
            //显示锁
            if (LockEngine.needShowLockView()) {
                LockEngine.showLockView(getContext());
                finish();
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        } else {
            LoginActivity.start(getContext());
            finish();
        }
    }


    public class GuidePageAdapter extends PagerAdapter implements View.OnClickListener {
        private Context ct;
        private View[] mViews;

        public GuidePageAdapter(Context context) {
            ct = context;
            mViews = new View[adLists.size()];
            addView();
        }

        private void addView() {
            for (int i = 0; mViews != null && i < mViews.length; i++) {
                TPAdEntity entity = adLists.get(i);
                View view = View.inflate(ct, R.layout.item_ad_show, null);
                ImageView imageView = view.findViewById(R.id.iv_ad);
                TextView skipView = view.findViewById(R.id.tv_ad_skip);
                skipView.setOnClickListener(this);
                // Each ad decides whether its own page shows the skip button.
                skipView.setVisibility(entity.getSkip() ? View.VISIBLE : View.GONE);
                String filePath = entity.getFilePath();
                // A stored file path takes priority. If the path is set but the file is gone,
                // nothing is loaded into the image view.
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        LogUtil.d(TAG, "imgUrl : " + filePath);
                        ImageUtil.setImage(imageView, file, R.drawable.shape_default_service_support_imag);
                    }
                } else {
                    // The remote URL is used only when the ad has no file path.
                    String url = entity.getUrl();
                    LogUtil.d(TAG, "imgUrl : " + url);
                    ImageUtil.setImage(imageView, url, R.drawable.shape_default_service_support_imag);
                }
                mViews[i] = view;
            }
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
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
                case R.id.tv_ad_skip:
                    startLogin();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from calling startLogin after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Left empty so Back cannot dismiss the ad. The user must wait, skip or swipe.
     */
    @Override
    public void onBackPressed() {

    }
}
