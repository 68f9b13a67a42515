package com.evletix.yxtp.activity;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletix.yxtp.R;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.server.XwebServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A web page opens after the server's URL check; a refused page is not loaded but shows the
 * warning, and its menu's appeal is sent to the server; a report is sent only with a chosen reason,
 * the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void checkedUrlLoadsAndRefusedUrlIsAppealed() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XwebServer server = XwebServer.start();
        String good = XwebServer.url() + "/xweb/pages/notice.html";
        String bad = XwebServer.url() + "/xweb/pages/blocked.html";
        // The server's URL check now refuses this address.
        server.data().blockUrl(bad);

        WebActivity.startMe(host, true, "", good, "");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The page loads only after the check answers, so poll until the web view's last loaded
        // URL is the page.
        waitFor(() -> good.equals(shadowOf(page.webView.getView()).getLastLoadedUrl()));
        // a lone percent sign in the address
        String sale = good + "?off=50%";
        WebActivity.startMe(host, true, "", sale, "");
        WebActivity salePage = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The URL must reach the web view exactly as given: a "%" without two hex digits after it
        // is neither decoded nor rejected.
        waitFor(() -> sale.equals(shadowOf(salePage.webView.getView()).getLastLoadedUrl()));
        // Runs the main-thread work the loads left behind before the menu is opened.
        shadowOf(Looper.getMainLooper()).idle();

        // menu → report: submit does nothing before a reason is chosen; the reason sent is the one shown
        int reportsBefore = server.data().urlReports().size();
        // openMenuItem asserts the menu has exactly one item. For a loaded page, that item opens
        // the report screen.
        WebReportActivity report = openMenuItem(app, page);
        View submit = report.findViewById(R.id.btn_submit);
        // A touch is used rather than performClick, because performClick runs the listener even on
        // a disabled view. With no reason chosen, the screen must stay open and nothing must be
        // sent.
        tap(submit);
        assertFalse(report.isFinishing());
        assertEquals(reportsBefore, server.data().urlReports().size());
        ViewGroup reasons = report.findViewById(R.id.rv_list);
        tap(reasons.getChildAt(1));
        String shown = ((TextView) reasons.getChildAt(1).findViewById(R.id.tv_text)).getText().toString();
        tap(submit);
        waitFor(report::isFinishing);
        JsonObject reported = server.data().urlReports().get(reportsBefore);
        assertEquals(good, reported.get("url").getAsString());
        assertEquals("report", reported.get("type").getAsString());
        // The check is "contains" rather than "equals", so the sent reason may carry more than the
        // shown text. The failure message prints both.
        assertTrue(shown + " / " + reported.get("reason"), reported.get("reason").getAsString().contains(shown));

        WebActivity.startMe(host, true, "", bad, "");
        WebActivity refused = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView warning = refused.findViewById(R.id.tv_text);
        waitFor(() -> warning.getVisibility() == View.VISIBLE);
        assertTrue(warning.getText().toString().contains(bad));
        // A null last URL shows the refused address was never handed to the web view at all.
        assertNull(shadowOf(refused.webView.getView()).getLastLoadedUrl());

        // menu → appeal
        WebReportActivity appealing = openMenuItem(app, refused);
        ((EditText) appealing.findViewById(R.id.et_appeal)).setText("这是公司内部页面");
        tap(appealing.findViewById(R.id.btn_submit));
        waitFor(() -> appealing.findViewById(R.id.ll_appeal_success).getVisibility() == View.VISIBLE);
        // isShown is false when the view or any of its parents is hidden, so the appeal form is
        // gone from the screen.
        assertFalse(appealing.findViewById(R.id.ll_appeal_text).isShown());
        List<JsonObject> reports = server.data().urlReports();
        JsonObject appeal = reports.get(reports.size() - 1);
        assertEquals(bad, appeal.get("url").getAsString());
        assertEquals("appeal", appeal.get("type").getAsString());
        assertEquals("这是公司内部页面", appeal.get("reason").getAsString());
    }

    /** Opens the page's menu and its only item, and returns the report screen it starts. */
    private static WebReportActivity openMenuItem(Application app, WebActivity page) {
        page.findViewById(R.id.layout_right).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ViewGroup list = menu.getContentView().findViewById(R.id.menu_list);
        // The popup is never laid out here, and the list makes its rows only on layout. So it is
        // measured and laid out by hand at 600 px wide.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebReportActivity.class.getName(), next.getComponent().getClassName());
        WebReportActivity report = Robolectric.buildActivity(WebReportActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return report;
    }

    /** A finger's tap on the view (a disabled view takes none). */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // The centre is in the view's own coordinates. A view with zero size is tapped at (0, 0).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, well inside the long-press timeout, so the
        // view treats the pair as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on ACTION_UP, so the click runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
