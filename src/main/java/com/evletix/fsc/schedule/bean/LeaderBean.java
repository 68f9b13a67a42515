package com.evletix.fsc.schedule.bean;

/**
 * 秘书可代为安排日程的领导（服务端 leaderList 中的一项）
 */
public class LeaderBean {
    /**
     * Field names are the leaderList keys userName and userLoginName.
     */
    private String userName;
    private String userLoginName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }
}
