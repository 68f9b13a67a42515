package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Basic info of any account (staff, robot or app) from /user/{id} and t_robot; matchStart and
 * matchEnd mark a search hit in the name.
 */
public class UserBasicInfo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    @SerializedName("user_type")
    private int userType;
    /**
     * matchStart and matchEnd stay 0 unless a search sets them.
     */
    private int matchStart;
    private int matchEnd;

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

    public int getMatchStart() {
        return matchStart;
    }

    public void setMatchStart(int matchStart) {
        this.matchStart = matchStart;
    }

    public int getMatchEnd() {
        return matchEnd;
    }

    public void setMatchEnd(int matchEnd) {
        this.matchEnd = matchEnd;
    }

    /**
     * Returns null when user_type is outside 0 to 3, because UserType.valueOf does.
     */
    public UserType getUserType() {
        return UserType.valueOf(userType);
    }

    /**
     * A null userType throws NullPointerException.
     */
    public void setUserType(UserType userType) {
        this.userType = userType.getValue();
    }
}
