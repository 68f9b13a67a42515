package com.garsadex.sdk.appstore.bean;

/**
 * 应用的推荐设置
 */
public class RecommendInfo {
    private final int recommendState;
    private final int recommendPersonalDesk;

    /**
     * Built from the recommend and recommendPersonal attributes; a missing or non-numeric value
     * gives 0, which is not a recommendation.
     */
    public RecommendInfo(int recommendState, int recommendPersonalDesk) {
        this.recommendState = recommendState;
        this.recommendPersonalDesk = recommendPersonalDesk;
    }

    /** 1为推荐到工作区 */
    public int getRecommendState() {
        return recommendState;
    }

    /** 1为推荐到个人区桌面 */
    public int getRecommendPersonalDesk() {
        return recommendPersonalDesk;
    }
}
