package com.evletix.yxtp.event;

/**
 * 版本检测事件
 * 用于onEvent
 */
public class CheckVersionEvent {
    /*
    版本检测事件
     */
    public static class NewVersionEvent{

    }
}
