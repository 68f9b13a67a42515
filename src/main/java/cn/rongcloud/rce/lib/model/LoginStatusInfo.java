/*
 * Wraps a list of per-endpoint status entries. Each entry holds a display title, a status value
 * and an update time, and its value and time can be replaced in place through its setters.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class LoginStatusInfo {

    /**
     * Returned as-is by getLoginStatus, so callers share this list and may modify it; it is null
     * until something assigns it.
     */
    private List<LoginStatusEntity> datas;

    public List<LoginStatusEntity> getLoginStatus() {
        return datas;
    }

    /**
     * 单个登录端的状态实体类，包含该端标题和状态值
     */
    public static class LoginStatusEntity {
        private String title;
        private String value;
        private long updateDt;
        /**
         * type and targetId are set only through the constructor and have no getters here.
         */
        private int type;
        private String targetId;

        public LoginStatusEntity(int type, String targetId, String title, String value, long updateDt) {
            this.type = type;
            this.targetId = targetId;
            this.title = title;
            this.value = value;
            this.updateDt = updateDt;
        }


        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public long getUpdateDt() {
            return updateDt;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setUpdateDt(long updateDt) {
            this.updateDt = updateDt;
        }
    }
}
