package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Public service (app) of /apps and t_public_service, with its menu when asked for with menu=1.
 */
public class PublicServiceInfo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String description;
    @SerializedName("home_page_url")
    private String homePageUrl;
    /**
     * state and type are stored as ints and turned into enums on each get. Neither has a setter.
     */
    private int state;
    private int type;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    /**
     * menuInfo is null when the reply has no menu key, for example when the request lacked menu=1.
     */
    @SerializedName("menu")
    private PublicServiceMenuInfo menuInfo;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public long getCreateDt() {
        return createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public PublicServiceMenuInfo getMenuInfo() {
        return menuInfo;
    }

    public State getState() {
        return State.valueOf(state);
    }

    public Type getType() {
        return Type.valueOf(type);
    }

    /**
     * Whether the app may be used; only NORMAL apps are found by search.
     */
    public enum State {
        NORMAL(0),
        DISABLED(1);

        private int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code other than 1 maps to NORMAL, so this never returns null. This is an overload of
         * the built-in valueOf(String), which looks up a constant by name.
         */
        static State valueOf(int value) {
            return value == DISABLED.value ? DISABLED : NORMAL;
        }
    }

    /**
     * Kind of app, used to order the app list.
     */
    public enum Type {
        PUBLIC_SERVICE(0),
        LIGHT_APP(1);

        private int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code other than 1 maps to PUBLIC_SERVICE, so this never returns null.
         */
        static Type valueOf(int value) {
            return value == LIGHT_APP.value ? LIGHT_APP : PUBLIC_SERVICE;
        }
    }
}
