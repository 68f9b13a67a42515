package com.evletix.yxtp.net.yundoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evletix.yxtp.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The file of a cloud-document upload request reaches the storage the request names, with the
 * headers it names.
 */
@RunWith(RobolectricTestRunner.class)
public class YundocUploadEngineTest {

    @Test
    public void uploadReachesTheStorage() throws Exception {
        TestLogin.login("zhaoliu");
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "plan.txt");
        Files.write(file.toPath(), "plan".getBytes(StandardCharsets.UTF_8));
        Map<String, Object> params = new HashMap<>();
        params.put("file", file);
        Map<String, String> headers = Collections.singletonMap("x-amz-meta-owner", "zhaoliu");
        MockWebServer storage = new MockWebServer();
        storage.enqueue(new MockResponse().setBody("ok"));
        storage.enqueue(new MockResponse().setBody("ok"));
        storage.start(InetAddress.getByName("127.0.0.1"), 0);

        YundocUploadEngine.postUpload(app, "", storage.url("/upload").toString(), headers, params, null);
        RecordedRequest post = storage.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("zhaoliu", post.getHeader("x-amz-meta-owner"));
        assertTrue(post.getBody().readUtf8().contains("plan"));
        YundocUploadEngine.putUpload(app, "", storage.url("/upload").toString(), headers, params, null);
        RecordedRequest put = storage.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("PUT", put.getMethod());
        assertEquals("zhaoliu", put.getHeader("x-amz-meta-owner"));
        storage.shutdown();
    }
}
