package android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.common.callback.Callback;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ouzd.net.RequestParams;
import ouzd.server.TimeServer;

/**
 * The demo screens' facade: requests answer on the main thread through prepare, toasts show,
 * inject makes the handler the listener of its clickable views.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /**
     * Callbacks from both requests append here. JUnit makes a new instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void getPreparesTheReplyAndAnswersOnTheMainThread() throws Exception {
        TimeServer server = TimeServer.start();
        server.setOffset(0);
        RequestParams params = new RequestParams("http://127.0.0.1:" + TimeServer.PORT + "/rest/api3.do");
        params.addParameter("api", "mtop.common.getTimestamp");
        // prepare turns the raw reply into a Long before onSuccess is called. Unparsable JSON
        // yields null.
        common.get(params, new Callback.PrepareCallback<String, Long>() {
            public Long prepare(String rawData) {
                try {
                    return new JSONObject(rawData).getJSONObject("data").getLong("t");
                } catch (Exception e) {
                    return null;
                }
            }

            public void onSuccess(Long result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                // "success true" means the server's timestamp is within 5000 ms of its own clock.
                events.add("success " + (Math.abs(result - TimeServer.start().now()) < 5000));
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                events.add("error " + ex);
            }

            public void onCancelled(Callback.CancelledException cex) {
                events.add("cancelled");
            }

            public void onFinished() {
                events.add("finished");
            }
        });
        // The /none path is expected to answer 404. onError casts the failure to HttpException to
        // record the code.
        common.get(new RequestParams("http://127.0.0.1:" + TimeServer.PORT + "/none"), new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                events.add("success " + result);
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                events.add("error " + ((ouzd.exception.HttpException) ex).getCode());
            }

            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
                events.add("finished");
            }
        });
        // Callbacks only run when the main looper is idled. This polls for up to 200 × 20 ms = 4 s
        // until four events arrive.
        for (int i = 0; i < 200 && events.size() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.contains("success true"));
        assertTrue(events.toString(), events.contains("error 404"));
        // There are exactly four events: one outcome and one onFinished for each of the two
        // requests, and no cancellation.
        assertEquals(4, events.size());
    }

    @Test
    public void toastsShowAndInjectBindsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        common.toast("已挂断");
        // The toast is posted to the main looper, so the looper is idled before reading the text
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已挂断", ShadowToast.getTextOfLatestToast());

        // This local class is both the container and the listener; inject should make it the click
        // listener of the button inside it.
        class Answer extends LinearLayout implements View.OnClickListener {
            Answer() {
                super(activity);
            }

            public void onClick(View v) {
                events.add("click " + v.getId());
            }
        }
        Answer answer = new Answer();
        Button accept = new Button(activity);
        accept.setId(7);
        answer.addView(accept);
        common.inject(answer);
        accept.performClick();
        // Only the button's click is recorded, tagged with the id set above.
        assertEquals("[click 7]", events.toString());
    }
}
