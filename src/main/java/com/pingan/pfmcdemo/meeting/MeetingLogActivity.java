package com.pingan.pfmcdemo.meeting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.fragment.MeetingLogFragment;
import com.pingan.pfmcdemo.meeting.presenter.MeetingLogPresenter;
import com.pingan.pfmcdemo.myview.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MeetingLogActivity extends PersonListActivity implements View.OnClickListener {

    private String TAG = MeetingLogActivity.class.getSimpleName();
    private TitleBar title_bar;
    private TextView tab_creat;
    private TextView tab_join;
    private LinearLayout tab_join_ll;
    private LinearLayout tab_creat_ll;
    private int mCurrentIndex;
    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;
    private MeetingLogPresenter mMeetingLogPresenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_meeting_log);
        title_bar = findView(R.id.title_bar);
        tab_creat = findView(R.id.tab_meeting_log_by_me_tv);
        tab_join = findView(R.id.tab_meeting_log_join_me_tv);
        tab_creat_ll = findView(R.id.tab_meeting_log_by_me_ll);
        tab_join_ll = findView(R.id.tab_meeting_log_join_me_ll);
        title_bar.isShowBack(true);
        title_bar.setTitle(getString(R.string.log_meeting));
    }


    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View view) {
                if (view.getId() == R.id.title_bar_back) {
                    onBackPressed();
                }
            }
        });
        tab_join_ll.setOnClickListener(this);
        tab_creat_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mFragmentManager = getSupportFragmentManager();

        // Index 0 is the created-by-me list and index 1 the joined list; onClick, onPageSelected
        // and both fragment helpers depend on this order.
        mFragmentList = new ArrayList<Fragment>(2);
        MeetingLogFragment createMeetLog = new MeetingLogFragment();
        MeetingLogFragment joinMeetLog = new MeetingLogFragment();

        Bundle data = new Bundle();
        data.putString(MeetingSetConstant.MEETING_LOG_TYPE, MeetingSetConstant.MEETING_LOG_TYPE_CREAT_BY_ME);
        createMeetLog.setArguments(data);

        Bundle data1 = new Bundle();
        data1.putString(MeetingSetConstant.MEETING_LOG_TYPE, MeetingSetConstant.MEETING_LOG_TYPE_JOiN_BY_ME);
        joinMeetLog.setArguments(data1);

        mFragmentList.add(createMeetLog);
        mFragmentList.add(joinMeetLog);
        mCurrentIndex = 0;
        // The first tab is styled and shown without a tap. showFragment uses replace here, and
        // later switches add, hide and show on top of it.
        onPageSelected(mCurrentIndex);
        showFragment(mCurrentIndex);
    }

    /**
     * Selected tab text is white and unselected text uses the t0092fb colour; onPageSelected sets
     * the row's selected state alongside.
     */
    private void setTabSeleced(TextView tv) {
        tv.setTextColor(getApplication().getResources().getColor(R.color.white));
    }

    private void setTabUnSeleced(TextView tv) {
        tv.setTextColor(getApplication().getResources().getColor(R.color.t0092fb));
    }

    private String getStringId(int id) {
        return getApplication().getString(id);
    }

    /**
     * An index other than 0 or 1 leaves the tab styling unchanged but is still stored, after which
     * hideFragment would fail in mFragmentList.get.
     */
    public void onPageSelected(int index) {
        Log.d(TAG, "arg0" + index);
        switch (index) {
            case 0:
                tab_creat_ll.setSelected(true);
                tab_join_ll.setSelected(false);
                setTabSeleced(tab_creat);
                setTabUnSeleced(tab_join);
                break;
            case 1:
                tab_creat_ll.setSelected(false);
                tab_join_ll.setSelected(true);
                setTabSeleced(tab_join);
                setTabUnSeleced(tab_creat);
                break;
            default:
                break;
        }
        mCurrentIndex = index;
    }


    @Override
    public void onClick(View v) {
        // hideFragment must run before onPageSelected because it compares the target with
        // mCurrentIndex; reversed, the two would be equal and nothing would switch. Example: on
        // tab 0, tapping join hides fragment 0, adds fragment 1 if it is new, shows it, then marks
        // tab 1.
        if (v.getId() == R.id.tab_meeting_log_join_me_ll) {
            hideFragment(1);
            onPageSelected(1);
        } else if (v.getId() == R.id.tab_meeting_log_by_me_ll) {
            hideFragment(0);
            onPageSelected(0);
        }
    }

    private void showFragment(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        switch (index) {
            case 0: {
                ft.replace(R.id.meet_log_container, mFragmentList.get(0));
                // commit throws IllegalStateException if called after the activity has saved its
                // state.
                ft.commit();
                break;
            }
            case 1: {
                ft.replace(R.id.meet_log_container, mFragmentList.get(1));
                ft.commit();
                break;
            }
        }
    }

    /**
     * Tapping the tab already shown does nothing: the transaction is begun but never committed.
     */
    private void hideFragment(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mCurrentIndex != index) {
            ft.hide(mFragmentList.get(mCurrentIndex));//隐藏当前的fragment
            if (!mFragmentList.get(index).isAdded()) {
                ft.add(R.id.meet_log_container, mFragmentList.get(index));
            }
            // commitAllowingStateLoss lets the switch go through even after state was saved,
            // though the change may be lost if the activity is restored.
            ft.show(mFragmentList.get(index)).commitAllowingStateLoss();//把需要显示的fragment显示出来
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragmentList.clear();
    }

}
