package com.evletix.yxtp.event;

/**
 * 分享待办状态监听
 * 用于onEvent
 */
public class ShareEvent {
    /*
     有新的分享至我的消息
     */
    public static class NewShareEvent {
    }

}
