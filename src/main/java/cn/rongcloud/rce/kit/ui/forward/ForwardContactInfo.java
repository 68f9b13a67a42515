/*
 * Adds a group member count to SelectedContactInfo and overrides the parent's conversation type
 * and default icon accessors. With these overrides, both values are read and written through this
 * subclass's own fields.
 */
package cn.rongcloud.rce.kit.ui.forward;

import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;

import io.rong.imlib.model.Conversation;

public class ForwardContactInfo extends SelectedContactInfo {

    private Conversation.ConversationType conversationType;
    private int defaultIcon;
    /**
     * A plain int holder; nothing in this class derives or checks it.
     */
    private int groupMemberCount;

    @Override
    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    @Override
    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    @Override
    public int getDefaultIcon() {
        return defaultIcon;
    }

    @Override
    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }


    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(int groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }
}
