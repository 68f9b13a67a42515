package com.evletix.yxtp.event;

/**
 * 意见反馈
 * 用于onEvent
 */
public class FeedbackEvent {
    /**
     * 新增反馈
     */
    public static class AddFeedbackEvent {

    }

}
