package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallOperation;
import cn.rongcloud.rce.lib.conference.IConferenceCallListener;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * A phone conference started by the user connects, is ended by the user, and
 * lands in the call log as an outgoing conference, through ConferenceCallClient and CallLogTask.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTaskTest {

    @Test
    public void conferenceCallIsLogged() throws Exception {
        RceTestSupport.loggedIn("lisi");
        // One-element arrays because the anonymous listener can only capture effectively final
        // locals. The callbacks write into them and the test polls them.
        final ConferenceCallInfo[] connected = new ConferenceCallInfo[1];
        final ConferenceCallEndReason[] ended = new ConferenceCallEndReason[1];
        ConferenceCallClient.getInstance().setConferenceCallListener(new IConferenceCallListener() {
            @Override
            public void onConferenceCallConnected(ConferenceCallInfo callInfo) {
                connected[0] = callInfo;
            }

            @Override
            public void onConferenceCallStarting() {
            }

            @Override
            public void onConferenceCallTerminate(ConferenceCallEndReason endReason) {
                ended[0] = endReason;
            }

            @Override
            public void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo statusInfo) {
            }

            @Override
            public void onError(ConferenceCallOperation operation, ConferenceCallErrorCode errorCode) {
            }
        });

        // One member id and one outside phone number are called. Only the phone number is expected
        // back in the log entry's participant numbers.
        ConferenceCallClient.getInstance().createConference(Collections.singletonList("u_zhangsan"),
                Collections.singletonList("01012345678"));
        // The connection is reported asynchronously, and await keeps the main looper running until
        // the listener has fired.
        RceTestSupport.await(() -> connected[0] != null);
        assertEquals("u_lisi", connected[0].getInitiator());
        assertTrue(ConferenceCallClient.getInstance().isConferenceCallActive());

        // destroy hangs up as the initiator, so the end reason must be INITIATOR_STOP.
        ConferenceCallClient.getInstance().destroy();
        RceTestSupport.await(() -> ended[0] != null);
        assertEquals(ConferenceCallEndReason.INITIATOR_STOP, ended[0]);

        RceTestSupport.Result<List<CallLogInfo>> logs = new RceTestSupport.Result<>();
        // The log entry may be written after the terminate callback, so the list is queried again
        // on each poll. done is reset each pass so get waits for the fresh reply.
        RceTestSupport.await(() -> {
            logs.done = false;
            CallLogTask.getInstance().getCallLogList(logs.callback());
            return !logs.get().isEmpty();
        });
        CallLogInfo log = logs.value.get(0);
        assertEquals(CallType.CONFERENCE, log.getType());
        assertEquals(CallStatus.OUTGOING, log.getStatus());
        assertEquals(Collections.singletonList("01012345678"), log.getParticipantPhoneNumbers());
    }
}
