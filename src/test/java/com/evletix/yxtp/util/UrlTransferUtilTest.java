package com.evletix.yxtp.util;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.R;
import com.evletix.yxtp.server.XwebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A link put into a moment is previewed with the page's title; an unreachable link fails with the app's message. */
@RunWith(RobolectricTestRunner.class)
public class UrlTransferUtilTest {

    @Test
    public void linkIsPreviewedAndDeadLinkFails() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        XwebServer.start();
        List<Object> results = new ArrayList<>();
        BaseCallback<String[]> callback = new BaseCallback<String[]>() {
            @Override
            public void success(String[] data) {
                results.add(data);
            }

            @Override
            public void faild(FaildMsg msg) {
                results.add(msg.getMsg());
            }
        };
        UrlTransferUtil.transfer(context, XwebServer.url() + "/xweb/pages/weekly-news.html", callback);
        waitFor(() -> results.size() == 1);
        // The preview's first element is the title. For this page it equals the file name.
        assertEquals("weekly-news.html", ((String[]) results.get(0))[0]);

        // A loopback port with nothing listening, so the connection fails and the failure path
        // runs.
        UrlTransferUtil.transfer(context, "http://127.0.0.1:18099/nothing-listens-here", callback);
        waitFor(() -> results.size() == 2);
        // The failure carries the app's own message, not the network error text.
        assertEquals(context.getString(R.string.moment_publish_link_transfer_faild), results.get(1));
    }
}
