package com.evletix.yxtp.service;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evletix.base.callback.BaseCallback;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.router.RouterCallback;
import com.evletix.router.TpRouter;
import com.evletix.router.uri.TpUri;
import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.activity.WebActivity;
import com.evletix.yxtp.server.XwebServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the app hands to the other parts: IYxtpCommonService (a scanned QR key is
 * read from the server and its web link opened; an expired key fails) and the router module
 * "yxtp" (special attention set, then listed; the hidden scope answered each time while the
 * server is down).
 */
@RunWith(RobolectricTestRunner.class)
public class YxtpServicesTest {

    @Test
    public void qrContentOpensItsLinkAndVipIsSetThroughTheRouter() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        TestLogin.login("lisi");
        JsonObject qr = new JsonObject();
        qr.addProperty("action", "webLink");
        qr.addProperty("url", "http://intranet.example/meeting/42");
        XwebServer.start().data().putQrContent("qr-42", qr);

        IYxtpCommonService service = TpServiceManager.getInstance().getService(IYxtpCommonService.class);
        List<Object> results = new ArrayList<>();
        BaseCallback<Object> callback = new BaseCallback<Object>() {
            @Override
            public void success(Object o) {
                results.add(o);
            }

            @Override
            public void faild(FaildMsg msg) {
                results.add(msg.getCode());
            }
        };
        service.getQrCodeContent(app, "qr-42", callback);
        service.getQrCodeContent(app, "qr-gone", callback);
        waitFor(() -> results.size() == 2);
        assertTrue(results.toString(), results.contains(404));
        String content = (String) results.get(results.get(0) instanceof String ? 0 : 1);
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        service.handleQrCodeResult(scanner, content, null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://intranet.example/meeting/42", web.getStringExtra("url"));

        List<RouterCallback.Result> answers = new ArrayList<>();
        TpRouter.getInstance().getClient().invoke(app, new TpUri("yxtp", "modifyVip",
                new TpUri.Param("application", "IM"), new TpUri.Param("operation", "add"),
                new TpUri.Param("typeCode", "VIP"), new TpUri.Param("typeValue", "HR1003")), answers::add);
        waitFor(() -> answers.size() == 1);
        TpRouter.getInstance().getClient().invoke(app, new TpUri("yxtp", "getVipList",
                new TpUri.Param("application", "IM"), new TpUri.Param("pageNum", "0"),
                new TpUri.Param("pageSize", "9999"), new TpUri.Param("typeCode", "VIP")), answers::add);
        waitFor(() -> answers.size() == 2);
        assertEquals(0, answers.get(0).getCode());
        assertEquals(0, answers.get(1).getCode());
        assertTrue(answers.get(1).getData().contains("\"HR1003\""));

        // a colleague's hidden fields, a method whose Context parameter has no name in the URI
        TpRouter.getInstance().getClient().invoke(app, new TpUri("yxtp", "getUserHiddenInfo",
                new TpUri.Param("hrCode", "HR1003")), answers::add);
        waitFor(() -> answers.size() == 3);
        assertEquals(0, answers.get(2).getCode());

        // the organisation's hidden scope while the server is down: each request is answered
        XwebServer.start().setServerDown("维护", "");
        TpRouter.getInstance().getClient().invoke(app, new TpUri("yxtp", "getOrgHiddenScope"), answers::add);
        waitFor(() -> answers.size() == 4);
        TpRouter.getInstance().getClient().invoke(app, new TpUri("yxtp", "getOrgHiddenScope"), answers::add);
        waitFor(() -> answers.size() == 5);
        XwebServer.start().setServerDown(null, null);
    }
}
