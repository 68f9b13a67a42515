package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first-run guide pages lead to the login screen and are not shown again; the new-function
 * guide leads to the main screen and marks this version as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftGuideActivityTest {

    @Test
    public void guidesShowTheirPagesOnceAndLeadOn() {
        Application app = RuntimeEnvironment.getApplication();
        SoftGuideActivity guide = Robolectric.buildActivity(SoftGuideActivity.class).setup().get();
        PagerAdapter pages = guide.viewPager.getAdapter();
        assertEquals(4, pages.getCount());
        // At item 0 the first child is page 0. Its experience button stays hidden, because only
        // the last page shows it.
        View first = guide.viewPager.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_guide_experience).getVisibility());
        guide.viewPager.setCurrentItem(3);
        // Once item 3 is current, this child is taken as the last page.
        View last = guide.viewPager.getChildAt(guide.viewPager.getChildCount() - 1);
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_guide_experience).getVisibility());
        // Opening the guide already clears the first-run flag, before any page is left.
        assertFalse(LogicEngine.isShowGuide());

        // Skip on the first page goes straight to login without visiting the other pages.
        first.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        NewFuncShowActivity newFunc = Robolectric.buildActivity(NewFuncShowActivity.class).setup().get();
        PagerAdapter funcPages = newFunc.viewPager.getAdapter();
        assertEquals(3, funcPages.getCount());
        newFunc.viewPager.setCurrentItem(2);
        TextView experience = newFunc.viewPager.getChildAt(newFunc.viewPager.getChildCount() - 1).findViewById(R.id.tv_new_func_experience);
        assertEquals(app.getString(R.string.guide_experience), experience.getText().toString());
        experience.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The stored version name marks the new-function guide as shown for this version only, so
        // a later version would show it again.
        assertEquals(PhoneUtil.getAppVersionName(app), SharedPrefsHelper.get("isShowedNewFunctionGuide", ""));
    }
}
