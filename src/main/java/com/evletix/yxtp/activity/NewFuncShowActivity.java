/*
 * Shows a pager of three new-feature guide pages. init records the current app version name under
 * "isShowedNewFunctionGuide" in a finally block, so the mark is saved even if building the pager
 * fails. The skip and experience buttons both lead to startMainActivity, which runs at most once
 * and finishes this screen. The back key is ignored.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.widget.page.CustomScrollViewPager;
import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;

/**
 * 新功能引导页
 * 每个版本只展示一次, 向导用户去获知新加入的功能
 */
public class NewFuncShowActivity extends BaseNoLoginActivity {

  @BindView(R.id.viewPager)
  CustomScrollViewPager viewPager;
  private GuidePageAdapter mAdapter;
  private int[] bgImgs;
  private int[] srcImgs;
  /**
   * Set by the first button tap so later taps do not start MainActivity again.
   */
  private boolean hasStartNewFunc;

  public static void start(Context context) {
    context.startActivity(new Intent(context, NewFuncShowActivity.class));
  }

  @Override
  protected int initContentView() {
    return R.layout.activity_guide_page;
  }

  @Override
  protected void init() {
    try {
      initViewPager();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      //标记当前版本已经显示了
      SharedPrefsHelper.put("isShowedNewFunctionGuide", PhoneUtil.getAppVersionName(this));
    }
  }

  /**
   * 初始化ViewPager
   */
  private void initViewPager() {
    // Page 0 has a white background, and page i from 1 on uses bgImgs[i - 1], so 3 pages need 2
    // entries here.
    bgImgs = new int[]{
        R.mipmap.img_new_func_guide_bg_02,
        R.mipmap.img_new_func_guide_bg_02
    };
    srcImgs = new int[]{
        R.mipmap.img_new_func_guide_01,
        R.mipmap.img_new_func_guide_02,
        R.mipmap.img_new_func_guide_03
    };

    // The adapter sizes itself from srcImgs in its constructor, so both arrays must be filled
    // before this line.
    mAdapter = new GuidePageAdapter(this);
    viewPager.setAdapter(mAdapter);
    viewPager.setCurrentItem(0);
  }


  public class GuidePageAdapter extends PagerAdapter implements View.OnClickListener {

    private Context ct;
    private View[] mViews;

    public GuidePageAdapter(Context ct) {
      this.ct = ct;
      // Page count equals srcImgs.length; all page views are built up front and reused.
      mViews = new View[srcImgs.length];
      addView();
    }

    private void addView() {
      for (int i = 0; mViews != null && i < mViews.length; i++) {
        View view = View.inflate(ct, R.layout.item_new_func_show, null);
        // Skip shows on every page, while the experience button shows only on the last one.
        view.findViewById(R.id.tv_new_func_skip).setVisibility(View.VISIBLE);
        if (i == mViews.length - 1) {
          view.findViewById(R.id.tv_new_func_experience).setVisibility(View.VISIBLE);
        } else {
          view.findViewById(R.id.tv_new_func_experience).setVisibility(View.GONE);
        }
        if (i == 0) {
          view.setBackgroundColor(getContext().getResources().getColor(R.color.default_white));
        } else {
          view.setBackgroundResource(bgImgs[i - 1]);
        }
        ((ImageView) view.findViewById(R.id.iv_new_func)).setImageResource(srcImgs[i]);
        view.findViewById(R.id.tv_new_func_skip).setOnClickListener(this);
        view.findViewById(R.id.tv_new_func_experience).setOnClickListener(this);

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

    /**
     * Adds the cached view and returns it as the page key, which is why isViewFromObject compares
     * by identity.
     */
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
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.tv_new_func_skip:
          startMainActivity();
          break;
        case R.id.tv_new_func_experience:
          startMainActivity();
          break;
      }
    }

  }

  /**
   * hasStartNewFunc makes a double tap, or a tap on both buttons, start MainActivity only once;
   * synchronized keeps the check and the set together.
   */
  private synchronized void startMainActivity() {
    if (hasStartNewFunc) {
      return;
    }
    hasStartNewFunc = true;
    MainActivity.start(this);
    finish();
  }

  /**
   * The empty body means the guide can only be left through its buttons.
   */
  @Override
  public void onBackPressed() {
    //引导页禁用返回键
  }
}
