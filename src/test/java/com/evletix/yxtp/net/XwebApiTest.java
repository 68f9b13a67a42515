package com.evletix.yxtp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.event.KickedEvent;
import com.evletix.yxtp.server.XwebServer;
import com.evletix.yxtp.server.YundocServer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The engine side of the app against the xweb and cloud-document stand-ins, through the app's own
 * network layer ({@link Api}: RSA-encrypted requests, AES-encrypted replies, JWT).
 * Logout, new-device verification, server down, layout and light-app zips, URL check and report,
 * WPS token and the cloud-document server, file upload and download, QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class XwebApiTest {

    private XwebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        YundocServer.start();
        server = XwebServer.start();
        // Clears any down notice set on the shared server before this test.
        server.setServerDown(null, null);
    }

    private static BaseRes<LoginRes> login(String user, String password, String device) throws Exception {
        // Each test uses its own device id, so device bindings made in one test do not affect
        // another.
        return Api.getService().login(new LoginReq("yxtp-android", user, password, "", "0123456789abcdef",
                "1.0", device, true, Api.getInitVersion(), "zh", "Robolectric", "Robolectric")).execute().body();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 20 s real-time deadline, failing with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the callbacks that network results posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void afterLogoutTheSessionIsGoneAndTheAppIsTold() throws Exception {
        assertEquals(0, login("zhangsan", "Pass1234", "dev-logout").getCode());
        assertEquals(0, Api.getService().logout(new Object()).execute().body().getCode());
        // Registered after the logout, so only the kick caused by the next call is counted.
        KickedListener listener = new KickedListener();
        List<KickedEvent> kicked = listener.events;
        EventBus.getDefault().register(listener);
        try {
            // A non-null fail message means the call was refused. The event is counted right after
            // without waiting, so it is delivered before getFailMsg returns.
            assertNotNull(Api.getFailMsg(Api.getService().getUserTabList().execute()));
            assertEquals(1, kicked.size());
            assertEquals("登录已失效，请重新登录", kicked.get(0).getKickedMsg());
        } finally {
            // The default bus is shared, so the listener must not outlive the test.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void newDeviceIsVerifiedByCode() throws Exception {
        // wangwu already has a bound device, so a login from another device answers 8, which
        // requires verification.
        server.data().bindDevice("wangwu", "dev-old", "Old phone");
        BaseRes<LoginRes> res = login("wangwu", "Pass1234", "dev-new");
        assertEquals(8, res.getCode());
        String phone = res.getData().getPhonenumber();

        // before verification nothing else is allowed
        assertEquals(8, Api.getService().getUserTabList().execute().body().getCode());

        assertEquals(0, Api.getService().getVerificationCode(new VerificationCodeReq("LOGIN", phone)).execute().body().getCode());
        // The server keeps the last code sent to each phone.
        String code = server.data().outbox.get(phone);
        assertNotNull(code);
        // The wrong code always differs from the real one: 111111 if the real one is 000000,
        // otherwise 000000. It is answered with 3.
        assertEquals(3, Api.getService().bindDeviceByVerificationCode(
                new BindDeviceReq("yxtp-android", "dev-new", "000000".equals(code) ? "111111" : "000000", "LOGIN")).execute().body().getCode());
        assertEquals(0, Api.getService().bindDeviceByVerificationCode(
                new BindDeviceReq("yxtp-android", "dev-new", code, "LOGIN")).execute().body().getCode());
        assertTrue(server.data().deviceTokens("wangwu").contains("dev-new"));
        assertEquals(0, Api.getService().getUserTabList().execute().body().getCode());
    }

    @Test
    public void serverDownAnswers603() throws Exception {
        server.setServerDown("系统维护", "今晚维护");
        try {
            // the notice comes as HTTP 500 with code 603, read from the error body as LoginEngine does
            retrofit2.Response<BaseRes<LoginRes>> res = Api.getService().login(new LoginReq("yxtp-android", "zhangsan", "Pass1234", "",
                    "0123456789abcdef", "1.0", "dev-server-down", true, Api.getInitVersion(), "zh", "Robolectric", "Robolectric")).execute();
            assertEquals(500, res.code());
            JSONObject error = new JSONObject(res.errorBody().string());
            assertEquals(603, error.getInt("code"));
            // msg is itself a JSON string, with a title per language under "zh".
            assertEquals("系统维护", new JSONObject(error.getString("msg")).getJSONObject("zh").getString("title"));
        } finally {
            // Restored in finally, so later tests do not find the server down even if an assertion
            // above failed.
            server.setServerDown(null, null);
        }
        assertEquals(0, login("zhangsan", "Pass1234", "dev-server-down").getCode());
    }

    @Test
    public void layoutListsLightAppsWithTheirZips() throws Exception {
        assertEquals(0, login("lisi", "Pass1234", "dev-layout").getCode());
        BaseRes<LayoutRes> res = Api.getService().loadLayoutInfo(new LayoutReq(null, null)).execute().body();
        assertEquals(0, res.getCode());
        LayoutRes.LightApp zipped = null;
        // Every layout and module is scanned, and the last "jssdk" app found is used.
        for (LayoutRes.Layout layout : res.getData().getLayoutList()) {
            for (LayoutRes.Module module : layout.getModuleList()) {
                for (LayoutRes.LightApp a : module.getLightAppList()) {
                    if ("jssdk".equals(a.getAppCode())) {
                        zipped = a;
                    }
                }
            }
        }
        assertNotNull(zipped);
        assertTrue(zipped.getAddress().endsWith(".zip"));
        File dir = new File(app.getCacheDir(), "light-app-zip");
        // mkdirs returns false for an existing directory, so this holds only with a fresh cache
        // directory.
        assertTrue(dir.mkdirs());
        AtomicReference<File> got = new AtomicReference<>();
        // as WorkEngine fetches a light app: "/xweb" + address, with the session's token
        FileEngine.download(app, "/xweb" + zipped.getAddress(), dir.getPath(), null, new Callback<File>(got));
        waitFor(() -> got.get() != null);
        byte[] head = Files.readAllBytes(got.get().toPath());
        // A zip file begins with the bytes 'P' 'K'.
        assertEquals('P', head[0]);
        assertEquals('K', head[1]);
    }

    @Test
    public void urlCheckAndReport() throws Exception {
        assertEquals(0, login("zhangsan", "Pass1234", "dev-url-check").getCode());
        server.data().blockUrl("http://bad.example/");
        // A URL under a blocked one is refused too, and an unrelated one is allowed.
        assertFalse(Api.getService().checkUrl(new CheckUrlReq("http://bad.example/x")).execute().body().getData().getCanVisit());
        assertTrue(Api.getService().checkUrl(new CheckUrlReq("http://good.example/x")).execute().body().getData().getCanVisit());
        assertEquals(0, Api.getService().reportUrl(new ReportUrlReq("http://spam.example/", "1", "诈骗")).execute().body().getCode());
        // The newest report is the last one in the list.
        assertEquals("http://spam.example/", server.data().urlReports().get(server.data().urlReports().size() - 1).get("url").getAsString());
    }

    /** A call of the mail system through the xweb proxy, as LogicEngine.callBusinessSystem makes it. */
    private static JsonObject mail(JSONObject params) throws Exception {
        BaseRes<Object> res = Api.getService().proxy("/xweb/api/v1/proxy/email",
                new ProxyReq("", params.toString(), "EMAIL", true)).execute().body();
        assertEquals(0, res.getCode());
        // The reply data comes back as a plain Object, so it is turned into a JSON tree to read
        // its fields.
        return new Gson().toJsonTree(res.getData()).getAsJsonObject();
    }

    @Test
    public void mailReadAndDeletedThroughTheProxy() throws Exception {
        assertEquals(0, login("zhaoliu", "Pass1234", "dev-mail").getCode());
        // nanoTime keeps the subject unique among mails already on the server.
        String subject = "周报 " + System.nanoTime();
        String unid = server.data().systems().mail().deliver("李四", "lisi@example.com", "zhaoliu", subject, "本周进展", null, null);

        JsonArray inbox = mail(new JSONObject().put("method", "readFolder").put("folderName", "($inbox)")).getAsJsonArray("result");
        boolean found = false;
        for (int i = 0; i < inbox.size(); i++) {
            found |= unid.equals(inbox.get(i).getAsJsonObject().get("unid").getAsString());
        }
        assertTrue(found);

        // With flag false, the deleted mail is found afterwards in ($SoftDeletions).
        mail(new JSONObject().put("method", "deleteDocument").put("flag", false).put("unid", new JSONArray().put(unid)));
        JsonArray trash = mail(new JSONObject().put("method", "readFolder").put("folderName", "($SoftDeletions)")).getAsJsonArray("result");
        found = false;
        for (int i = 0; i < trash.size(); i++) {
            found |= unid.equals(trash.get(i).getAsJsonObject().get("unid").getAsString());
        }
        assertTrue(found);
    }

    @Test
    public void momentPublishedLikedAndCommented() throws Exception {
        assertEquals(0, login("zhangsan", "Pass1234", "dev-moments").getCode());
        // A unique text, so the post is found among others already published.
        String text = "今天的晨会 " + System.nanoTime();
        assertEquals(0, Api.getService().momentPublish(new Moment.PublishReq(text, null, null, null, null, null,
                null, false, null, null)).execute().body().getCode());

        // Logging in again on the same device id switches the session to lisi.
        assertEquals(0, login("lisi", "Pass1234", "dev-moments").getCode());
        Moment.MomentItem post = null;
        // Only the first 20 posts are searched, so the new post must be among them.
        for (Moment.MomentItem m : Api.getService().momentList(new Moment.ListReq(0, 20)).execute().body().getData().getList()) {
            if (text.equals(m.getContent())) {
                post = m;
            }
        }
        assertNotNull(post);
        assertEquals(0, Api.getService().momentSetLike(new Moment.SetLikeReq(post.getId(), true)).execute().body().getCode());
        assertEquals(0, Api.getService().momentComment(new Moment.CommentReq(post.getId(), null, "赞")).execute().body().getCode());

        assertEquals(0, login("zhangsan", "Pass1234", "dev-moments").getCode());
        // At least 2, because the like and the comment each count, and other unread messages may
        // exist.
        assertTrue(Api.getService().momentGetUnreadMsgCount(new Object()).execute().body().getData().getCount() >= 2);
        List<Moment.MsgItem> msgs = Api.getService().momentMsgList(new Moment.MsgListReq(0, 20, true)).execute().body().getData().getList();
        boolean liked = false;
        boolean commented = false;
        for (Moment.MsgItem m : msgs) {
            liked |= "like".equals(m.getType());
            commented |= "赞".equals(m.getContent());
        }
        assertTrue(liked && commented);
    }

    @Test
    public void wpsTokenOpensTheCloudDocuments() throws Exception {
        assertEquals(0, login("zhaoliu", "Pass1234", "dev-cloud-docs").getCode());
        // The token comes from xweb and is used directly as a bearer token on the cloud-document
        // server.
        BaseRes<WpsTokenRes> token = Api.getService().getWpsToken(new Object()).execute().body();
        assertEquals(0, token.getCode());
        OkHttpClient http = new OkHttpClient();
        String base = "http://127.0.0.1:" + YundocServer.PORT;
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(base + "/api/v1/me/volumes")
                .header("Authorization", "Bearer " + token.getData().getAccess_token()).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().string().contains("我的文档"));
        }
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(base + "/api/v1/me/volumes")
                .header("Authorization", "Bearer nope").build()).execute()) {
            // An unknown token is refused with 403.
            assertEquals(403, r.code());
        }
    }

    @Test
    public void fileUploadAndDownload() throws Exception {
        assertEquals(0, login("zhangsan", "Pass1234", "dev-files").getCode());
        File f = new File(app.getCacheDir(), "note.txt");
        Files.write(f.toPath(), "hello xweb".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> url = new AtomicReference<>();
        // The uploaded file's URL is the address the download below uses.
        FileEngine.upload(app, "FEEDBACK", f, new Callback<String>(url));
        waitFor(() -> url.get() != null);
        AtomicReference<File> got = new AtomicReference<>();
        File down = new File(app.getCacheDir(), "down");
        assertTrue(down.mkdirs());
        // The file name is given here, while the light-app download passed null.
        FileEngine.download(app, url.get(), down.getPath(), "note.txt", new Callback<File>(got));
        waitFor(() -> got.get() != null);
        assertEquals("hello xweb", new String(Files.readAllBytes(got.get().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void myQrCode() throws Exception {
        assertEquals(0, login("lisi", "Pass1234", "dev-qr-code").getCode());
        BaseRes<QrcodeRes> res = Api.getService().qrcode(new QrcodeReq("yxtp-android")).execute().body();
        assertEquals(0, res.getCode());
        assertTrue(res.getData().getQrcode().contains("from=lisi"));
    }

    /** EventBus calls only public subscribers. */
    public static final class KickedListener {
        final List<KickedEvent> events = new ArrayList<>();

        @Subscribe
        public void on(KickedEvent e) {
            events.add(e);
        }
    }

    /**
     * A failed transfer throws instead of setting the result, so the waiting loop never sees one.
     */
    private static final class Callback<T> implements FileEngine.FileTransCallbck<T> {
        private final AtomicReference<T> result;

        Callback(AtomicReference<T> result) {
            this.result = result;
        }

        @Override
        public void progress(long current, long total) {
        }

        @Override
        public void success(T obj) {
            // The AtomicReference makes the value set by the callback visible to the polling
            // thread.
            result.set(obj);
        }

        @Override
        public void faild(BaseCallback.FaildMsg msg) {
            throw new AssertionError(msg.getCode() + " " + msg.getMsg());
        }
    }
}
