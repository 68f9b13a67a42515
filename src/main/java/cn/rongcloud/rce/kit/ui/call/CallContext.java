package cn.rongcloud.rce.kit.ui.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.picker.BasePickActivity;
import cn.rongcloud.rce.kit.ui.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 套件里的音视频通话入口：交给数据层的 LibCallContext；通话中“添加成员”用联系人多选页选人
 */
public class CallContext {

    /**
     * onAddMemberResult checks this code; any other code gives an empty list.
     */
    private static final int REQUEST_ADD_MEMBER = 110;
    /**
     * Passed to the picker as the limit for call members.
     */
    private static final int MAX_CALL_MEMBERS = 9;

    public static void init(Context context) {
        LibCallContext.init(new LibCallContext.CallParticipantFilter() {
            @Override
            public void onAddMemberRequest(Context context, ArrayList<String> existedMembers) {
                // The picker needs an Activity to return a result; other contexts are silently
                // ignored.
                if (context instanceof Activity) {
                    BasePickActivity.startPickActivityForResult((Activity) context, ContactMultiPickActivity.class, REQUEST_ADD_MEMBER,
                            existedMembers, existedMembers, MAX_CALL_MEMBERS, 0);
                }
            }

            @Override
            public List<String> onAddMemberResult(int requestCode, int resultCode, Intent data) {
                // Never returns null. The list is empty on cancel, another request code, or
                // missing data.
                List<String> ids = new ArrayList<>();
                if (requestCode == REQUEST_ADD_MEMBER && resultCode == Activity.RESULT_OK && data != null) {
                    List<StaffInfo> picked = data.getParcelableArrayListExtra(Const.SELECTED_CONTACTS);
                    if (picked != null) {
                        for (StaffInfo staffInfo : picked) {
                            ids.add(staffInfo.getUserId());
                        }
                    }
                }
                return ids;
            }
        });
    }

    /**
     * Returns LibCallContext's result unchanged.
     */
    public static boolean startSingleAudioCall(Context context, String targetId) {
        return LibCallContext.startSingleAudioCall(context, targetId);
    }

    public static boolean startSingleVideoCall(Context context, String targetId) {
        return LibCallContext.startSingleVideoCall(context, targetId);
    }

    public static void startMultiCall(Context context, ArrayList<String> participantIds, int mediaType) {
        LibCallContext.startMultiCall(context, participantIds, mediaType);
    }

    public static void startMultiCall(Context context, ArrayList<String> participantIds, ArrayList<String> excludedIds, int mediaType) {
        LibCallContext.startMultiCall(context, participantIds, excludedIds, mediaType);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, int mediaType, ArrayList<String> userIds) {
        LibCallContext.startMultiCall(context, conversationType, targetId, mediaType, userIds);
    }
}
