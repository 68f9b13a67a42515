package com.evletix.yxtp.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.evletix.base.ui.widget.CommonTabLayout;
import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.fragment.CultureFragment;
import com.evletix.yxtp.fragment.HomeFragment;
import com.evletix.yxtp.fragment.MeFragment;
import com.evletix.yxtp.widget.TpWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * After logging in, the main screen shows the tabs the server grants the user (a staff member:
 * Home, Messages, Culture and Me; contacts is for outside workers) and a tab tap shows that tab's
 * page; the culture tab shows the culture package's page, on each visit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsGrantedTabsAndSwitchesPages() throws InterruptedException {
        // The intent from the login opens the main screen as that user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestLogin.login("zhangsan")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonTabLayout tab = main.findViewById(R.id.tab_mian_select);
        // A staff member gets four tabs; the contacts tab would make five.
        assertEquals(4, tab.getChildCount());
        // (the first is the layout's hidden schedule-task page)
        List<Fragment> pages = main.getSupportFragmentManager().getFragments().subList(1, 5);
        assertTrue(pages.get(0) instanceof HomeFragment);
        assertTrue(pages.get(2) instanceof CultureFragment);
        assertTrue(pages.get(3) instanceof MeFragment);
        // The home page is the one shown first.
        assertFalse(pages.get(0).isHidden());
        // the page loads as on a device (start, progress, finish)
        TpWebView culture = main.findViewById(R.id.wv_culture);
        // The WebView shadow never calls its client by itself; this runs the start, progress and
        // finish callbacks the page expects.
        shadowOf(culture.getView()).performSuccessfulPageLoadClientCallbacks();
        // once the workbench has loaded, the home tab shows its cards: no loading cover, no
        // init-failure reload, no public-package download bar
        waitFor(() -> WorkEngine.getAllRequestStatus() == WorkEngine.LoadStatus.success
                && WorkEngine.getPublicDownloadStatus() == WorkEngine.LoadStatus.success);
        // Runs what the finished load posted to the main thread before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.layout_home_cards).isShown());
        assertFalse(main.findViewById(R.id.layout_home_cover).isShown());
        assertFalse(main.findViewById(R.id.tv_home_init_reload).isShown());
        assertFalse(main.findViewById(R.id.progress_bar_home_public).isShown());
        assertFalse(main.findViewById(R.id.tv_home_public_reload).isShown());

        ((ViewGroup) tab).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is the Me tab.
        assertEquals(3, tab.getCurrentTab());
        // Switching hides the previous page rather than removing it.
        assertTrue(pages.get(0).isHidden());
        assertFalse(pages.get(3).isHidden());

        // the culture tab, twice: its downloaded page shows, not the loading cover
        for (int visit = 0; visit < 2; visit++) {
            // Stays outside the 500 ms double-tap window after the last tap.
            Thread.sleep(600);
            ((ViewGroup) tab).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // On the second round this checks that coming back still shows the page.
            assertFalse(pages.get(2).isHidden());
            waitFor(() -> !main.findViewById(R.id.layout_culture_cover).isShown());
            assertTrue(main.findViewById(R.id.culture_main).isShown());
            String url = shadowOf(culture.getView()).getLastLoadedUrl();
            assertTrue(url, url.endsWith("/culture/index.html") && new File(url.substring("file://".length())).isFile());
            Thread.sleep(600);
            ((ViewGroup) tab).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
