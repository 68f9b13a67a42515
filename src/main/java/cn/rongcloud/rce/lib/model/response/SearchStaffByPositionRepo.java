package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Staff holding one duty, from /staffs?duty_name=.
 */
public class SearchStaffByPositionRepo {
    /**
     * This is null, not an empty list, when the response has no "data" field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One staff holding the duty.
     */
    public static class DataBean {
        private String id;
        private String name;
        @SerializedName("portrait_url")
        private String portraitUrl;
        /**
         * This is the same "is_executive" field as in SearchKeywordRepo, but here it is named
         * executive and read with getExecutive().
         */
        @SerializedName("is_executive")
        private int executive;
        @SerializedName("org_path")
        private List<OrgPathBean> orgPath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public int getExecutive() {
            return executive;
        }

        /**
         * This OrgPathBean is its own nested type. It cannot be used in place of
         * SearchKeywordRepo.OrgPathBean, though both hold an id and a name.
         */
        public List<OrgPathBean> getOrgPath() {
            return orgPath;
        }

        /**
         * One node of the staff's organization path.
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
}
