package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One staff found by a server search, with the keyword that matched and its organization path.
 */
public class SearchKeywordRepo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String email;
    private String keyword;
    /**
     * The server sends this flag as an int, not a boolean. This class gives no meaning to its
     * values.
     */
    @SerializedName("is_executive")
    private int isExecutive;
    /**
     * Gson leaves this list null when the response has no "org_path" field, so check it before
     * iterating.
     */
    @SerializedName("org_path")
    private List<OrgPathBean> orgPathBeanList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getIsExecutive() {
        return isExecutive;
    }

    public List<OrgPathBean> getOrgPathBeanList() {
        return orgPathBeanList;
    }

    /**
     * One node of the path of a search hit.
     */
    public static class OrgPathBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
