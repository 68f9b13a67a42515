// Stand-in for the io.rong IM SDK: @-mentions typed into the open chat's input. Typing "@" in a
// group lists its members (from the app's provider); a chosen member, or one long-pressed, is
// inserted as "@name " and sent in the message's MentionedInfo.
package io.rong.imkit.mention;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private RongIM.IGroupMembersProvider groupMembersProvider;
    private EditText input;
    private Conversation.ConversationType type;
    private String targetId;
    /** "@name" as inserted, to the user id. */
    private final Map<String, String> mentioned = new LinkedHashMap<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setGroupMembersProvider(RongIM.IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /** The chat screen whose input takes mentions. */
    public void createInstance(Conversation.ConversationType type, String targetId, EditText input) {
        this.type = type;
        this.targetId = targetId;
        this.input = input;
        mentioned.clear();
    }

    public void destroyInstance(Conversation.ConversationType type, String targetId) {
        if (type == this.type && TextUtils.equals(targetId, this.targetId)) {
            input = null;
            mentioned.clear();
        }
    }

    public void mentionMember(Conversation.ConversationType type, String targetId, String userId) {
        if (input == null || type != this.type || !TextUtils.equals(targetId, this.targetId)) {
            return;
        }
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        insert(userId, user == null || user.getName() == null ? userId : user.getName(), false);
    }

    private void insert(String userId, String name, boolean afterAt) {
        String text = (afterAt ? "" : "@") + name + " ";
        Editable editable = input.getText();
        int at = Math.max(input.getSelectionStart(), 0);
        editable.insert(at, text);
        mentioned.put("@" + name, userId);
    }

    /** Called when "@" was just typed: offers the group's members. */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count != 1 || input == null || groupMembersProvider == null || s.charAt(start) != '@'
                || (type != Conversation.ConversationType.GROUP && type != Conversation.ConversationType.DISCUSSION)) {
            return;
        }
        groupMembersProvider.getGroupMembers(targetId, new RongIM.IGroupMemberCallback() {
            @Override
            public void onGetGroupMembersResult(final List<UserInfo> members) {
                if (input == null || members == null || members.isEmpty()) {
                    return;
                }
                String[] names = new String[members.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = members.get(i).getName() == null ? members.get(i).getUserId() : members.get(i).getName();
                }
                OptionsPopupDialog.newInstance(input.getContext(), names).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        String name = members.get(which).getName() == null ? members.get(which).getUserId() : members.get(which).getName();
                        insert(members.get(which).getUserId(), name, true);
                    }
                }).show();
            }
        });
    }

    /** The mentions still in the text, for the message being sent; null when there are none. */
    public MentionedInfo onSendButtonClick() {
        String text = input == null ? "" : input.getText().toString();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : mentioned.entrySet()) {
            if (text.contains(e.getKey()) && !ids.contains(e.getValue())) {
                ids.add(e.getValue());
            }
        }
        mentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }
}
