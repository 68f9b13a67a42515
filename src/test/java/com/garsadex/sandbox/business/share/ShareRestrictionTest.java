package com.garsadex.sandbox.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evletix.base.util.AssetUtil;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.MainActivity;
import com.evletix.yxtp.activity.SettingActivity;
import com.garsadex.sandbox.ui.DisallowShareActivity;
import com.garsadex.sdk.SFMobileSecuritySDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On the sandbox the app started: policies switch on share restriction, screenshot block and watermark. */
@RunWith(RobolectricTestRunner.class)
public class ShareRestrictionTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The shipped policy with the given features switched on, as the SDK gets it. */
    private JSONObject policy(String... enabled) throws Exception {
        // Starts from the shipped asset on every call. getJSONObject throws if a named feature is
        // absent from it.
        JSONObject policy = new JSONObject(AssetUtil.getJson(app, "GlobalPolicy.json"));
        for (String feature : enabled) {
            policy.getJSONObject(feature).put("enable", true);
        }
        return policy;
    }

    /**
     * FLAG_SECURE on the window is what blocks screenshots.
     */
    private static boolean secure(Activity screen) {
        return (screen.getWindow().getDecorView().getViewRootImpl().getWindowFlags()
                & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void policyRestrictsSharingBlocksScreenshotsAndWatermarksTheAppsScreens() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class, TestLogin.login("zhangsan")).setup().get();
        JSONObject policy = policy("share_restriction", "capture_screen", "water_mark");
        policy.getJSONObject("water_mark").put("text", "zhangsan");
        SFMobileSecuritySDK.getInstance().updatePolicy(policy.toString());
        // The policy reaches a screen that was already open.
        assertTrue(secure(home));

        // A screen opened after the update gets the flag and the watermark as well.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(secure(settings));
        ViewGroup decor = (ViewGroup) settings.getWindow().getDecorView();
        // The watermark is the last child of the decor view, so it draws over the content.
        View mark = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("WatermarkView", mark.getClass().getSimpleName());
        Bitmap picture = Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888);
        mark.draw(new Canvas(picture));
        // A new ARGB_8888 bitmap is fully transparent, so any difference shows the text was drawn.
        assertFalse(picture.sameAs(Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888)));

        Intent share = new Intent(Intent.ACTION_SEND).setPackage("com.example.chat")
                .putExtra(Intent.EXTRA_TEXT, "quarterly figures");
        settings.startActivity(share);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A share intent is redirected to DisallowShareActivity, which carries the original intent
        // as an extra.
        assertEquals(DisallowShareActivity.class.getName(), started.getComponent().getClassName());
        Intent original = started.getParcelableExtra(DisallowShareActivity.EXTRA_ORIGINAL_INTENT);
        assertEquals("com.example.chat", original.getPackage());

        Intent browse = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.example.com/"))
                .setPackage("com.example.browser");
        // A view intent is not a share and starts unchanged.
        settings.startActivity(browse);
        assertEquals("com.example.browser", shadowOf(app).getNextStartedActivity().getPackage());

        // the watermark on with no text: a new screen opens and draws, with a blank watermark
        policy.getJSONObject("water_mark").remove("text");
        SFMobileSecuritySDK.getInstance().updatePolicy(policy.toString());
        ViewGroup next = (ViewGroup) Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getDecorView();
        View blank = next.getChildAt(next.getChildCount() - 1);
        assertEquals("WatermarkView", blank.getClass().getSimpleName());
        Bitmap drawn = Bitmap.createBitmap(blank.getWidth(), blank.getHeight(), Bitmap.Config.ARGB_8888);
        blank.draw(new Canvas(drawn));
        assertTrue(drawn.sameAs(Bitmap.createBitmap(blank.getWidth(), blank.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
