/*
 * Groups two empty marker classes posted as events; they carry no data, so subscribers match on
 * the class alone.
 */
package com.evletix.yxtp.event;

/**
 * onEvent 用
 * 首页卡片刷新
 */
public class CardEvent {

    public static class CommomHomeCardEvent {

    }

    public static class RedDotUpdateEvent {

    }
}
