package cn.rongcloud.rce.kit.ui.group;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.model.GroupInfo;

import io.rong.imlib.model.Conversation;

/**
 * 选中的一个联系人或会话（转发、选人时用）：id、名称、头像、会话类型、群类型、默认图标、部门路径等。
 * 可序列化时经 getter 取值，子类改写的 getter 也会写入。
 */
public class SelectedContactInfo implements Parcelable {
    private String id;
    private String name;
    private String portraitUrl;
    private Conversation.ConversationType conversationType;
    private GroupInfo.GroupType groupType;
    private int defaultIcon;
    private String pathIds;
    private String departName;
    private String phoneNumber;
    private boolean executive;
    /**
     * Defaults to true for the no-arg constructor. The parcel constructor overwrites it.
     */
    private boolean checkable = true;

    public SelectedContactInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public GroupInfo.GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupInfo.GroupType groupType) {
        this.groupType = groupType;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public String getPathIds() {
        return pathIds;
    }

    public void setPathIds(String pathIds) {
        this.pathIds = pathIds;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isExecutive() {
        return executive;
    }

    public void setExecutive(boolean executive) {
        this.executive = executive;
    }

    /**
     * 可选（默认为是）；不可选的只显示不计数
     */
    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both.
     */
    protected SelectedContactInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        portraitUrl = in.readString();
        int type = in.readInt();
        // -1 stands for a null conversation type. Any other value goes through setValue.
        conversationType = type < 0 ? null : Conversation.ConversationType.setValue(type);
        int group = in.readInt();
        // Written as the enum ordinal and read back with GroupType.valueOf; -1 means null.
        groupType = group < 0 ? null : GroupInfo.GroupType.valueOf(group);
        defaultIcon = in.readInt();
        pathIds = in.readString();
        departName = in.readString();
        phoneNumber = in.readString();
        // Booleans travel as 1 for true and 0 for false.
        executive = in.readInt() == 1;
        checkable = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(getPortraitUrl());
        // These -1 markers must stay in step with the checks in the parcel constructor.
        dest.writeInt(getConversationType() == null ? -1 : getConversationType().getValue());
        dest.writeInt(getGroupType() == null ? -1 : getGroupType().ordinal());
        dest.writeInt(getDefaultIcon());
        dest.writeString(getPathIds());
        dest.writeString(getDepartName());
        dest.writeString(getPhoneNumber());
        dest.writeInt(isExecutive() ? 1 : 0);
        dest.writeInt(isCheckable() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedContactInfo> CREATOR = new Creator<SelectedContactInfo>() {
        @Override
        public SelectedContactInfo createFromParcel(Parcel in) {
            return new SelectedContactInfo(in);
        }

        @Override
        public SelectedContactInfo[] newArray(int size) {
            return new SelectedContactInfo[size];
        }
    };
}
