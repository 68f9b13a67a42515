package cn.rongcloud.rce.kit.ui.call.conference;

/**
 * 发起电话会议页宫格里的一格：type 1 添加，2 移除，3 同事（userId），4 手机联系人（phoneNum）
 */
public class ParticipantInfo {
    private int type;
    private String userId;
    private String phoneNum;

    /**
     * The constructor does not check that type agrees with whichever of userId or phoneNum is
     * filled in.
     */
    public ParticipantInfo(int type, String userId, String phoneNum) {
        this.type = type;
        this.userId = userId;
        this.phoneNum = phoneNum;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
