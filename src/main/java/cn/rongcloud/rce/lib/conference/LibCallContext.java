/*
 * Connects the call kit to this library's group, member-picking and call-log services, and adds
 * helpers that start calls or check preconditions. init must run first. It creates the shared
 * static participants list and registers the group-member provider and the handler whose callbacks
 * fill that list. Invitations and connection add user ids to the list. Disconnection fills the
 * list if it is still empty, derives status and type from it, writes one call-log entry and clears
 * it for the next call. The other static methods are independent checks and thin wrappers over the
 * call kit's start methods.
 */
package cn.rongcloud.rce.lib.conference;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.callkit.R;
import io.rong.callkit.RongCallCustomerHandlerListener;
import io.rong.callkit.RongCallKit;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class LibCallContext {

    /**
     * User ids of the current call, deduplicated on insert and shared by every callback registered
     * in init. It is null until init runs and is emptied after each logged disconnection.
     */
    private static List<String> participants;

    /**
     * 获取单聊、群聊人员过滤接口
     */
    public interface CallParticipantFilter {
        /**
         * 设置添加成员
         * @param context
         * @param existedMembers
         */
        void onAddMemberRequest(Context context, ArrayList<String> existedMembers);

        /**
         * 获取选择的成员
         * @param requestCode
         * @param resultCode
         * @param data
         * @return
         */
        List<String> onAddMemberResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Must run before any call callback fires. Calling it again replaces the participants list
     * with an empty one.
     */
    public static void init(final CallParticipantFilter filter) {
        participants = new ArrayList<>();
        //设置群组成员回调
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, final RongCallKit.OnGroupMembersResult result) {
                // Members are fetched asynchronously and their ids reach the kit through result on
                // the UI thread, so the method itself returns null.
                GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                        ArrayList<String> members = new ArrayList<>();
                        // Keeps only member ids, in the order the group task returned them; an
                        // empty group yields an empty list.
                        for (GroupMemberInfo item : groupMemberInfos) {
                            members.add(item.getMemberId());
                        }
                        result.onGotMemberList(members);
                    }
                });
                return null;
            }
        });
        //设置群组选择时回调
        RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
            @Override
            public List<String> handleActivityResult(int requestCode, int resultCode, Intent data) {
                List<String> addMembers;
                // Member picking is left entirely to the filter given to init. Whatever it
                // returns, null included, goes back to the kit unchanged.
                addMembers = filter.onAddMemberResult(requestCode, resultCode, data);
                return addMembers;
            }

            @Override
            public void addMember(Context context, ArrayList<String> existedMembers) {
                filter.onAddMemberRequest(context, existedMembers);
            }

            @Override
            public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
                // Invitees are recorded as soon as they are invited, so users who never join still
                // appear in the call log.
                if(!participants.contains(userId)) {
                    participants.add(userId);
                }
            }

            @Override
            public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
                // On connect, the session's own ids are merged in, giving everyone known at
                // connection time plus any later invitees.
                getParticipants(callSession);
            }

            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason disconnectedReason) {
                // Without a session nothing is logged and the participants list is not cleared.
                if(callSession == null) {
                    return;
                }
                // A call that ends before connecting may have gathered no ids, so they are read
                // from the session here. This must happen before getCallType, which counts the
                // list.
                if(participants.size() == 0) {
                    getParticipants(callSession);
                }
                CallLogInfo callLogInfo = new CallLogInfo();
                callLogInfo.setInitiator(callSession.getCallerUserId());
                // A copy goes to the log because the shared list is cleared at the end of this
                // method.
                callLogInfo.setParticipantIds(new ArrayList<>(participants));
                CallStatus status = getCallStatus(callSession, disconnectedReason);
                callLogInfo.setStatus(status);

                CallLogDetailInfo callLogDetailInfo = new CallLogDetailInfo();
                callLogDetailInfo.setType(getCallType(callSession));
                callLogDetailInfo.setStatus(status);
                callLogDetailInfo.setStartTime(callSession.getStartTime());
                // Duration is recorded only when both start and end times are set; otherwise it is left unset.
                // Example: start 1000, end 61000 gives 60000.
                if(callSession.getStartTime() > 0 && callSession.getEndTime() > 0) {
                    callLogDetailInfo.setDuration(callSession.getEndTime() - callSession.getStartTime());
                }
                // Status is computed once and set on both records, so the summary and the detail
                // always agree.
                CallLogTask.getInstance().insertCallLog(callLogInfo, callLogDetailInfo);

                // Clearing the list prepares it for the next call.
                participants.clear();
            }

            @Override
            public void onCallMissed(RongCallSession session, RongCallCommon.CallDisconnectedReason disconnectedReason) {

            }
        });
    }

    /**
     * Merges every user id the session knows into participants, skipping empty ids and ids already
     * present. It adds each profile's id, then the caller, the inviter and the local user. The
     * target id is added only outside group and discussion conversations. Example: a private call
     * where self A called B, with an empty profile list, yields [A, B].
     */
    private static void getParticipants(RongCallSession callSession) {
        if(callSession == null) {
            return;
        }
        for (CallUserProfile item : callSession.getParticipantProfileList()) {
            if(!participants.contains(item.getUserId())) {
                participants.add(item.getUserId());
            }
        }

        if (!TextUtils.isEmpty(callSession.getCallerUserId())) {
            if (!participants.contains(callSession.getCallerUserId())) {
                participants.add(callSession.getCallerUserId());
            }
        }

        if (!TextUtils.isEmpty(callSession.getInviterUserId())) {
            if (!participants.contains(callSession.getInviterUserId())) {
                participants.add(callSession.getInviterUserId());
            }
        }

        if(!TextUtils.isEmpty(callSession.getSelfUserId())) {
            if (!participants.contains(callSession.getSelfUserId())) {
                participants.add(callSession.getSelfUserId());
            }
        }

        if(!TextUtils.isEmpty(callSession.getTargetId())) {
            if (!participants.contains(callSession.getTargetId())
                    && !callSession.getConversationType().equals(Conversation.ConversationType.GROUP)
                    && !callSession.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                participants.add(callSession.getTargetId());
            }
        }
    }

    private static CallStatus getCallStatus(RongCallSession callSession, RongCallCommon.CallDisconnectedReason disconnectedReason) {
       // If the local user is the caller the call starts as OUTGOING; otherwise it starts as
       // INCOMING.
       CallStatus callStatus = callSession.getSelfUserId().equals(callSession.getCallerUserId()) ? CallStatus.OUTGOING : CallStatus.INCOMING;

        // Only incoming calls are refined: REJECT gives REJECTED, NO_RESPONSE or REMOTE_CANCEL
        // gives MISSED, and other reasons stay INCOMING. An outgoing call stays OUTGOING whatever
        // the reason, even when nobody answered.
        if (callStatus.equals(CallStatus.INCOMING) && disconnectedReason.equals(RongCallCommon.CallDisconnectedReason.REJECT)) {
            callStatus = CallStatus.REJECTED;
        } else if (callStatus.equals(CallStatus.INCOMING) && (disconnectedReason.equals(RongCallCommon.CallDisconnectedReason.NO_RESPONSE)
                || disconnectedReason.equals(RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL))) {
            callStatus = CallStatus.MISSED;
        }
        return callStatus;
    }

    private static CallType getCallType(RongCallSession callSession) {
        // More than two ids marks a conference: three ids on an audio call give CONFERENCE_AUDIO,
        // and two give AUDIO. Any media type other than AUDIO is treated as video.
        if (callSession.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            return participants.size() > 2 ? CallType.CONFERENCE_AUDIO : CallType.AUDIO;
        } else {
            return participants.size() > 2 ? CallType.CONFERENCE_VIDEO : CallType.VIDEO;
        }
    }

    /**
     * 通话功能是否可用
     * @return true 可用
     */
    public static boolean isCallEnable() {
        boolean isEnable = false;
        try {
            // Availability depends only on whether the call client class can be loaded. Any
            // exception while loading leaves the result false.
            Class<?> fomat = Class.forName("io.rong.calllib.RongCallClient");
            if (fomat != null) {
                isEnable = true;
            }
        } catch (Exception e) {
        }
        return isEnable;

    }

    /**
     * 设置通话服务器地址
     * @param appKey 服务器地址
     * @param token 授权
     */
    public static void setCallServerInfo(String appKey, String token) {
        RongCallClient.setEngineServerInfo(appKey, token);
    }

    public static boolean inInVoipCall(Context context) {
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        // A session with a positive start time counts as an active call. It gets a toast naming
        // audio or video and returns true. No session, or one not yet started, returns false with
        // no toast.
        if (callSession != null && callSession.getStartTime() > 0) {
            //已经在通话中
            Toast.makeText(context, callSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? context
                    .getString(R.string.rc_voip_call_audio_start_fail) : context
                    .getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = null;
        NetworkInfo info = null;
        mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        info = mgr.getActiveNetworkInfo();
        // The network counts as usable only when an active network exists that is both connected
        // and available. Otherwise a network-error toast is shown and the result is false.
        if (info != null && info.isConnected() && info.isAvailable()) {
            return true;
        } else {
            Toast.makeText(context, context.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 开启单聊音频通话
     * @param context
     * @param targetId 目标用户
     * @return
     */
    public static boolean startSingleAudioCall(Context context, String targetId) {
        // Always returns true, whatever the kit does with the request.
        RongCallKit.startSingleCall(context, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        return true;
    }

    /**
     * 开启单聊视频通话 
     * @param context
     * @param targetId 目标用户
     * @return
     */
    public static boolean startSingleVideoCall(Context context, String targetId) {
        RongCallKit.startSingleCall(context, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        return true;
    }

    /**
     * 开启群聊
     * @param context 上下文
     * @param participantIds 加入通话的用户列表
     * @param mediaType 音视频类型，0 audio, 1 video
     */
    public static void startMultiCall(Context context,
                                   ArrayList<String> participantIds, int mediaType) {
        // mediaType is used as an index into the kit's media-type constants, so a value outside
        // their range throws ArrayIndexOutOfBoundsException.
        RongCallKit.startMultiCall(context, participantIds, RongCallKit.CallMediaType.values()[mediaType]);
    }

    /**
     * 开启群聊
     * @param context 上下文
     * @param participantIds 加入通话的用户列表
     * @param excludedIds 选择人员时，起始状态为选中的用户列表
     * @param mediaType 音视频类型，0 audio, 1 video
     */
    public static void startMultiCall(Context context,
                                   ArrayList<String> participantIds,
                                   ArrayList<String> excludedIds, int mediaType) {
        // mediaType is mapped the same way as above, and excludedIds is passed to the kit
        // unchanged.
        RongCallKit.startMultiCall(context, participantIds, excludedIds, RongCallKit.CallMediaType.values()[mediaType]);
    }

    /**
     * 群聊通话
     * @param context 上下文
     * @param conversationType 会话类型，在群聊会话中使用。
     * @param targetId 会话 id
     * @param mediaType 音视频类型，0 audio, 1 video
     * @param userIds 调用者Id
     */
    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, int mediaType, ArrayList<String> userIds) {
        // Starts the call inside the given conversation, with the same mediaType index mapping.
        RongCallKit.startMultiCall(context, conversationType, targetId, RongCallKit.CallMediaType.values()[mediaType], userIds);
    }
}
