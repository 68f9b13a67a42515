package com.evletix.base.event;

/**
 * 应用前后台切换事件（EventBus），由 BaseInitialize 在最后一个 Activity 停止 / 回到前台时发送
 */
public class AppLifeCycleEvent {

    /**
     * 应用切到后台
     */
    public static class AppBackgroundEvent {
    }

    /**
     * 应用从后台回到前台
     */
    public static class AppForegroundEvent {
    }
}
