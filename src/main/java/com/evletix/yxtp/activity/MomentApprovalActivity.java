/*
 * Shows moments on two pages, unapproved and approved, each a MomentApprovalFragment of a
 * different type, under a two-tab header. Header taps and page swipes both end in setUnapprovedTab
 * or setApprovedTab, which recolour the labels, show the active underline and move the pager to
 * that page. init builds the pager before selecting the first tab, because the tab setters call
 * setCurrentItem on it.
 */
package com.evletix.yxtp.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.MomentAdapter;
import com.evletix.yxtp.fragment.MomentApprovalFragment;

import java.util.ArrayList;
import java.util.List;

public class MomentApprovalActivity extends BaseActivity {

    @BindView(R.id.tv_moment_approval_unapproved)
    TextView tvUnapproved;

    @BindView(R.id.v_moment_approval_unapproved_line)
    View vUnapprovedLine;

    @BindView(R.id.tv_moment_approval_approved)
    TextView tvApproved;

    @BindView(R.id.v_moment_approval_approved_line)
    View vApprovedLine;

    @BindView(R.id.view_pager_moment_approval)
    ViewPager viewPager;

    /**
     * Index of the active page: 0 for unapproved and 1 for approved, the same as the positions in
     * fragmentList.
     */
    private int curTab = 0;

    /**
     * The page fragments are created once in initViewPager, and the adapter returns these same
     * instances instead of new ones.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_moment_approval;
    }

    @Override
    protected void init() {
        initViewPager();
        setUnapprovedTab();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_moment_approval_unapproved, R.id.tv_moment_approval_unapproved, R.id.rl_moment_approval_approved, R.id.tv_moment_approval_approved})
    void click(View view) {
        // A tab's row and its label both lead here, so a tap anywhere on the tab selects it.
        switch (view.getId()) {
            case R.id.rl_moment_approval_unapproved:
            case R.id.tv_moment_approval_unapproved:
                setUnapprovedTab();
                break;
            case R.id.rl_moment_approval_approved:
            case R.id.tv_moment_approval_approved:
                setApprovedTab();
                break;
        }
    }

    private void initViewPager() {
        MomentApprovalFragment unapprovedFragment = new MomentApprovalFragment();
        unapprovedFragment.setType(MomentAdapter.TYPE.unapprovaled);
        MomentApprovalFragment approvedFragment = new MomentApprovalFragment();
        approvedFragment.setType(MomentAdapter.TYPE.approvaled);

        fragmentList.add(unapprovedFragment);
        fragmentList.add(approvedFragment);
        // A limit of 2 keeps both pages alive while the other is shown, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes land here, and positions follow fragmentList order, so the header tracks
                // the page that was swiped to.
                if (position == 0) {
                    setUnapprovedTab();
                } else if (position == 1) {
                    setApprovedTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Blue label and visible underline for the unapproved tab, grey label and hidden underline for
     * the approved one; setApprovedTab is the mirror image.
     */
    private void setUnapprovedTab() {
        curTab = 0;
        tvUnapproved.setTextColor(getContext().getResources().getColor(R.color.default_blue));
        vUnapprovedLine.setVisibility(View.VISIBLE);
        tvApproved.setTextColor(getContext().getResources().getColor(R.color.default_gray_text_color));
        vApprovedLine.setVisibility(View.GONE);

        viewPager.setCurrentItem(curTab);
    }

    private void setApprovedTab() {
        curTab = 1;
        tvUnapproved.setTextColor(getContext().getResources().getColor(R.color.default_gray_text_color));
        vUnapprovedLine.setVisibility(View.GONE);
        tvApproved.setTextColor(getContext().getResources().getColor(R.color.default_blue));
        vApprovedLine.setVisibility(View.VISIBLE);

        viewPager.setCurrentItem(curTab);
    }
}
