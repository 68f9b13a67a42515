package com.evletix.idm.authsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** E6: the face ticket comes from the IDM app; without it the user is told to install it. */
@RunWith(RobolectricTestRunner.class)
public class IDMAuthSDKTest {

    @Test
    public void faceTicketThroughIdmApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        OnIDMAuthListener listener = new OnIDMAuthListener() {
            @Override
            public void onSuccess(String msg) {
                events.add("ok:" + msg);
            }

            @Override
            public void onFailure(String msg) {
                events.add("fail:" + msg);
            }
        };
        IDMAuthSDK.onDestroy();
        IDMAuthSDK sdk = IDMAuthSDK.from(activity);
        sdk.getFaceTicket("app1", "key1", listener);
        assertEquals(1, events.size());
        assertEquals(true, events.get(0).startsWith("fail:"));

        PackageInfo idm = new PackageInfo();
        idm.packageName = "com.evletix.idm.IDMAuth";
        shadowOf(activity.getPackageManager()).installPackage(idm);
        sdk.getFaceTicket("app1", "key1", listener);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("cntpidm://com.evletix.idm?appId=app1&appKey=key1", started.intent.getDataString());
        assertEquals("com.evletix.idm.IDMAuth", started.intent.getPackage());

        sdk.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().putExtra("code", 0).putExtra("message", "ticket-42"));
        assertEquals("ok:ticket-42", events.get(1));
    }
}
