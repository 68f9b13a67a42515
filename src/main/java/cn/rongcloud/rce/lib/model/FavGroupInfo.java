package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A favourite group: from /favgroups the id and times, from t_group the rest.
 */
public class FavGroupInfo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    /**
     * count is the member count and becomes memberCnt in toSearchGroupInfo.
     */
    private int count;
    /**
     * type and version can be set but are never read back through this class.
     */
    private int type;
    private int version;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getCreateDt() {
        return createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    /**
     * Stores the enum's ordinal, so reordering the GroupType constants changes the stored number.
     */
    public void setType(GroupInfo.GroupType type) {
        this.type = type.ordinal();
    }

    /** The group as the group lists show it. */
    public SearchGroupInfo toSearchGroupInfo() {
        SearchGroupInfo group = new SearchGroupInfo();
        group.setId(id);
        group.setGroupName(name);
        group.setGroupPortraitUrl(portraitUrl);
        group.setMemberCnt(count);
        return group;
    }
}
