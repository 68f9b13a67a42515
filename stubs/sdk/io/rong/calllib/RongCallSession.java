// Stand-in for the io.rong call SDK: one call: who called whom, media, start and end times.
package io.rong.calllib;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongCallSession {
    private final String callId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String callerUserId;
    private final String selfUserId;
    private final RongCallCommon.CallMediaType mediaType;
    private final List<CallUserProfile> participants = new ArrayList<>();
    long startTime;
    long endTime;

    RongCallSession(String callId, Conversation.ConversationType type, String targetId, String callerUserId,
                    String selfUserId, RongCallCommon.CallMediaType mediaType, List<String> participantIds) {
        this.callId = callId;
        this.conversationType = type;
        this.targetId = targetId;
        this.callerUserId = callerUserId;
        this.selfUserId = selfUserId;
        this.mediaType = mediaType;
        for (String id : participantIds) {
            participants.add(new CallUserProfile(id));
        }
    }

    public String getCallId() {
        return callId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    public String getInviterUserId() {
        return callerUserId;
    }

    public String getSelfUserId() {
        return selfUserId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public List<CallUserProfile> getParticipantProfileList() {
        return participants;
    }

    /** When the call was answered; 0 while it is ringing. */
    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
