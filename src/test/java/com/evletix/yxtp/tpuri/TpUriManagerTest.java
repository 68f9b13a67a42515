package com.evletix.yxtp.tpuri;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.ServiceSupportActivity;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.widget.TpWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * tpurl:// links of a page: the hotline and a light app open their screens, the portrait is
 * served as an image, and an unknown method offers help after the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class TpUriManagerTest {

    @Test
    public void pageLinksOpenTheirScreensAndUnknownOneOffersHelp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.startMe(host, true, "", XwebServer.url() + "/xweb/pages/links.html", "");
        // The started intent is only recorded, so the page screen is built from it.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = ((TpWebView) page.findViewById(R.id.wv)).getView();
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Returning true means the WebView does not try to load the tpurl link itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "tpurl://showHotlineView"));
        assertEquals(ServiceSupportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        client.shouldOverrideUrlLoading(web, "tpurl://openLightApp/portal");
        Intent portal = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), portal.getComponent().getClassName());
        // The light app id resolves to a page on the same test server.
        assertEquals(XwebServer.url() + "/xweb/pages/portal.html", portal.getStringExtra("url"));

        // The portrait is answered inside the page's own request as a JPEG stream. read() >= 0
        // shows the stream holds at least one byte.
        WebResourceResponse portrait = client.shouldInterceptRequest(web, "tpurl://portrait?loginName=zhangsan");
        assertEquals("image/jpeg", portrait.getMimeType());
        assertTrue(portrait.getData().read() >= 0);

        client.shouldOverrideUrlLoading(web, "tpurl://newFeature?x=1");
        // The help dialog follows the version check and appears asynchronously.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.lib_yxtp_h5_api_tpurl_not_support_1), shadowOf(help).getMessage().toString());
        // Together with the line above, this requires the resource text itself to end with the
        // help prompt.
        assertTrue(shadowOf(help).getMessage().toString().endsWith("请查看帮助"));
    }
}
