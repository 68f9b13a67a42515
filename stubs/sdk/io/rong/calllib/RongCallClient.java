// Stand-in for the io.rong call SDK: the call engine. Audio / video media (camera, microphone,
// the media server) are not rebuilt: a call is a session that is placed, answered and hung up,
// and whoever listens is told so.
package io.rong.calllib;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.UUID;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private static IRongCallSignalSender signalSender;
    private static String engineAppKey;
    private static String engineToken;
    private RongCallSession session;
    private CallListener listener;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public static void setCallSignalSender(IRongCallSignalSender sender) {
        signalSender = sender;
    }

    public static void setEngineServerInfo(String appKey, String token) {
        engineAppKey = appKey;
        engineToken = token;
    }

    public void setCallListener(CallListener listener) {
        this.listener = listener;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    /** Places a call; returns its id, or null while another call is going on. */
    public synchronized String startCall(Conversation.ConversationType type, String targetId, List<String> userIds,
                                         RongCallCommon.CallMediaType mediaType) {
        if (session != null) {
            return null;
        }
        String self = RongIMClient.getInstance().getCurrentUserId();
        session = new RongCallSession(UUID.randomUUID().toString(), type, targetId, self, self, mediaType, userIds);
        return session.getCallId();
    }

    public synchronized void hangUpCall(String callId) {
        if (session == null || !session.getCallId().equals(callId)) {
            return;
        }
        RongCallSession ended = session;
        session = null;
        ended.endTime = ended.startTime > 0 ? System.currentTimeMillis() : 0;
        if (listener != null) {
            listener.onCallDisconnected(ended, ended.startTime > 0 ? RongCallCommon.CallDisconnectedReason.HANGUP
                    : RongCallCommon.CallDisconnectedReason.CANCEL);
        }
    }

    /**
     * Only the disconnect callback exists here. The io.rong CallListener also reports outgoing,
     * connected, remote-user and error events.
     */
    public interface CallListener {
        void onCallDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason);
    }
}
