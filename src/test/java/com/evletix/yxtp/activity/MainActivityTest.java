package com.evletix.yxtp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.evletix.base.ui.widget.CommonTabLayout;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.fragment.HomeFragment;
import com.evletix.yxtp.fragment.MeFragment;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * A9: after logging in, the main screen shows the tabs the server grants the user (an outside
 * worker: Home and Me) and a tab tap shows that tab's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsGrantedTabsAndSwitchesPages() throws InterruptedException {
        XwebServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginEngine.login(login, "zhaoliu", XwebData.PASSWORD);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonTabLayout tab = main.findViewById(R.id.tab_mian_select);
        assertEquals(2, tab.getChildCount());
        // (the first is the layout's hidden schedule-task page)
        List<Fragment> pages = main.getSupportFragmentManager().getFragments().subList(1, 3);
        assertTrue(pages.get(0) instanceof HomeFragment);
        assertTrue(pages.get(1) instanceof MeFragment);
        assertFalse(pages.get(0).isHidden());
        // once the workbench has loaded, the home tab shows its cards: no loading cover, no
        // init-failure reload, no public-package download bar
        for (int i = 0; i < 100 && WorkEngine.getAllRequestStatus() != WorkEngine.LoadStatus.success; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.layout_home_cards).isShown());
        assertFalse(main.findViewById(R.id.layout_home_cover).isShown());
        assertFalse(main.findViewById(R.id.tv_home_init_reload).isShown());
        assertFalse(main.findViewById(R.id.progress_bar_home_public).isShown());
        assertFalse(main.findViewById(R.id.tv_home_public_reload).isShown());

        ((ViewGroup) tab).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.getCurrentTab());
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(1).isHidden());
    }
}
