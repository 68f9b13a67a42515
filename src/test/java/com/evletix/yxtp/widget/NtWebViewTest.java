package com.evletix.yxtp.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebChromeClient;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page loading in the web view reports its title and progress to the listeners the screen set. */
@RunWith(RobolectricTestRunner.class)
public class NtWebViewTest {

    @Test
    public void loadingPageReportsItsTitleAndProgress() throws Exception {
        TestLogin.login("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NtWebView web = new NtWebView(host);
        final String[] title = new String[1];
        final int[] progress = new int[1];
        web.setOnReceivedTitleListener(t -> title[0] = t);
        web.setOnPageLoadListener(new NtWebView.PageLoadListener() {
            @Override
            public void onPageStarted() {
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public void onProgressChanged(int p) {
                progress[0] = p;
            }
        });
        web.loadUrl(XwebServer.url() + "/xweb/pages/todo.html");

        // the browser reports the page as it loads
        WebChromeClient browser = shadowOf(web).getWebChromeClient();
        browser.onProgressChanged(web, 100);
        browser.onReceivedTitle(web, "待办");
        assertEquals(100, progress[0]);
        assertEquals("待办", title[0]);
    }
}
