package com.jalrovik.sdk.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Xml;
import android.widget.TextView;

import com.evletix.base.util.ConfigUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.jalrovik.server.XyMeetingServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.Supplier;

/** M7: the XY module creates a meeting, logs in, joins it by number and shows its roster. */
@RunWith(RobolectricTestRunner.class)
// Same sandbox as the other XY cloud test (native graphics), so both share the one server on its port.
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XyApplicationTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(app.getAssets().open("config.xml"), "UTF-8");
        ConfigUtil.init(parser);
        TpServiceManager.getInstance().init(app);
        TpServiceManager.getInstance().registerProvider(IYxtpCommonService.class, new AliceProvider());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        XyMeetingServer.start();
        new XyApplication().onCreate(app);
    }

    @Test
    public void createdMeetingIsJoinedByNumberAndShowsItsRoster() {
        String[] number = {null};
        XyApplication.createMeeting("周会", 0, 0, new XyApplication.ICreateMeetingCallback() {
            @Override
            public void onSuccess(String conferenceId) {
                number[0] = conferenceId;
            }

            @Override
            public void onFail(String s) {
            }
        });
        await(() -> number[0]);
        XyMeetingServer.start().join(number[0], "bob", "Bob");

        Activity host = Robolectric.setupActivity(Activity.class);
        XyApplication.joinConference(host, number[0], "");
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(number[0], intent.getStringExtra("meetingNumber"));

        XyConferenceActivity meeting = Robolectric.buildActivity(XyConferenceActivity.class, intent).setup().get();
        TextView members = meeting.findViewById(R.id.tv_manage_list_entrance);
        assertEquals("参会人(2)", await(() -> members.getText().toString().contains("2") ? members.getText().toString() : null));
        meeting.finish();
    }

    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertNotNull(null);
        return null;
    }

    /** The signed-in app user (the app's own IYxtpCommonService is another part's). */
    private static class AliceProvider implements TpProvider<IYxtpCommonService> {
        @Override
        public Class<IYxtpCommonService> getServiceClass() {
            return IYxtpCommonService.class;
        }

        @Override
        public IYxtpCommonService newService(Context context) {
            return (IYxtpCommonService) Proxy.newProxyInstance(IYxtpCommonService.class.getClassLoader(),
                    new Class<?>[]{IYxtpCommonService.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getUserId":
                                return "alice";
                            case "getUserName":
                                return "Alice";
                            default:
                                return method.getReturnType() == boolean.class ? false : null;
                        }
                    });
        }

        @Override
        public void applyOptions(Context context) {
        }
    }
}
