package com.garsadex.sandbox.business.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evletix.base.util.AssetUtil;
import com.evletix.lib.garsadex.GarsadexApplication;
import com.garsadex.sandbox.ui.DisallowShareActivity;
import com.garsadex.sdk.SFMobileSecuritySDK;
import com.garsadex.sdk.SdkTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** S5: once the policy restricts sharing, sharing app data to another app opens the "not allowed" screen instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareRestrictionTest {

    @Test
    public void shareToOtherAppIsRedirectedButBrowsingIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshProcess(app);
        new GarsadexApplication().attachBaseContext(app);
        JSONObject policy = new JSONObject(AssetUtil.getJson(app, "GlobalPolicy.json"));
        policy.getJSONObject("share_restriction").put("enable", true);
        SFMobileSecuritySDK.getInstance().updatePolicy(policy.toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Intent share = new Intent(Intent.ACTION_SEND).setPackage("com.example.chat")
                .putExtra(Intent.EXTRA_TEXT, "quarterly figures");
        activity.startActivity(share);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DisallowShareActivity.class.getName(), started.getComponent().getClassName());
        Intent original = started.getParcelableExtra(DisallowShareActivity.EXTRA_ORIGINAL_INTENT);
        assertEquals("com.example.chat", original.getPackage());

        Intent browse = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.example.com/"))
                .setPackage("com.example.browser");
        activity.startActivity(browse);
        assertEquals("com.example.browser", shadowOf(app).getNextStartedActivity().getPackage());
    }
}
