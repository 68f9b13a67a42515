package cn.rongcloud.rce.kit.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.utils.OrganizationUtils;
import cn.rongcloud.rce.lib.RceTestSupport;

import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.LoginReq;
import com.evletix.yxtp.server.XwebData;
import com.evletix.yxtp.server.XwebServer;

/**
 * The kit's screens on the real app: the IM login as the app's LoginEngine completes it, and the
 * rows of a screen found by the text they show.
 */
public final class KitUi {

    /**
     * Logs the seeded user in as the app's LoginEngine does: to the app backend (which answers the
     * organisation's hidden scope), then to the IM-kit app server and IM; the kit's login flag set.
     */
    public static void loggedIn(Context context, String userName) throws Exception {
        XwebServer.start();
        Api.init();
        assertEquals(0, Api.getService().login(new LoginReq("yxtp-android", userName, XwebData.PASSWORD, "",
                "0123456789abcdef", "1.0", "kit-test", true, Api.getInitVersion(), "zh", "Robolectric", "Robolectric"))
                .execute().body().getCode());
        OrganizationUtils.getInstance().init(context);
        RceTestSupport.loggedIn(context, userName);
        RceApp.imLogined = true;
    }

    /** Waits for a shown TextView (not an input) with exactly this text under the root, and returns it. */
    public static TextView text(View root, String text) throws Exception {
        final TextView[] found = new TextView[1];
        RceTestSupport.await(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** Clicks the row that shows the text (the nearest clickable view around it). */
    public static void click(View root, String text) throws Exception {
        View view = text(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView with exactly this text under the view, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private KitUi() {
    }
}
