// Stand-in for the io.rong call kit: starts a call and shows the call screen (CallActivity).
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongCallKit {
    private static GroupMembersProvider groupMembersProvider;
    private static RongCallCustomerHandlerListener customerHandlerListener;

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public static GroupMembersProvider getGroupMemberProvider() {
        return groupMembersProvider;
    }

    public static void setCustomerHandlerListener(RongCallCustomerHandlerListener listener) {
        customerHandlerListener = listener;
    }

    public static RongCallCustomerHandlerListener getCustomerHandlerListener() {
        return customerHandlerListener;
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        start(context, Conversation.ConversationType.PRIVATE, targetId, Collections.singletonList(targetId), mediaType);
    }

    public static void startMultiCall(Context context, ArrayList<String> userIds, CallMediaType mediaType) {
        start(context, Conversation.ConversationType.NONE, null, userIds, mediaType);
    }

    public static void startMultiCall(Context context, ArrayList<String> userIds, ArrayList<String> excludedIds, CallMediaType mediaType) {
        List<String> ids = new ArrayList<>(userIds);
        ids.removeAll(excludedIds);
        start(context, Conversation.ConversationType.NONE, null, ids, mediaType);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType type, String targetId, CallMediaType mediaType,
                                      ArrayList<String> userIds) {
        start(context, type, targetId, userIds, mediaType);
    }

    private static void start(Context context, Conversation.ConversationType type, String targetId, List<String> userIds,
                              CallMediaType mediaType) {
        RongCallClient.getInstance().setCallListener(new RongCallClient.CallListener() {
            @Override
            public void onCallDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
                if (customerHandlerListener != null) {
                    customerHandlerListener.onCallDisconnected(session, reason);
                }
            }
        });
        String callId = RongCallClient.getInstance().startCall(type, targetId, userIds,
                mediaType == CallMediaType.CALL_MEDIA_TYPE_VIDEO ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO);
        if (callId == null) {
            return;
        }
        Intent intent = new Intent(context, CallActivity.class).putExtra("callId", callId)
                .putStringArrayListExtra("userIds", new ArrayList<>(userIds));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }
}
