package com.evletix.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evletix.base.callback.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** E8: the picker centres on the own position, lists the places around it and returns the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class TpSelectLocationActivityTest {

    @Test
    public void pickNearbyPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        AtomicReference<Intent> picked = new AtomicReference<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TpSelectLocationActivity.startLocationActivity(host, new BaseCallback<Intent>() {
            @Override
            public void success(Intent intent) {
                picked.set(intent);
            }

            @Override
            public void faild(FaildMsg msg) {
                throw new AssertionError(msg.getMsg());
            }
        });
        Activity activity = Robolectric.buildActivity(TpSelectLocationActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView nearby = activity.findViewById(R.id.list_nearby);
        assertEquals(4, nearby.getAdapter().getCount());
        nearby.performItemClick(null, 2, 2);
        activity.findViewById(R.id.action_bar_ok).performClick();

        Intent data = picked.get();
        assertNotNull(data);
        assertEquals("上海市", data.getStringExtra("city"));
        assertEquals("浦东新区", data.getStringExtra("district"));
        assertEquals("上海中心大厦", data.getStringExtra("POIName"));
        assertEquals("31.2335", data.getStringExtra("latitude"));
        assertEquals("陆家嘴", data.getStringExtra("AOIName"));
    }
}
