/*
 * One event class, OpenEvent, that wraps a LayoutRes.LightApp for subscribers; the reference is
 * set in the constructor and never replaced.
 */
package com.evletix.yxtp.event;

import com.evletix.yxtp.net.LayoutRes;

/**
 * 轻应用类型事件
 * 用于onEvent
 */
public class LightAppEvent {
    /*
     打开轻应用事件
     */
    public static class OpenEvent{
        LayoutRes.LightApp lightApp;

        public OpenEvent(LayoutRes.LightApp lightApp) {
            this.lightApp = lightApp;
        }

        public LayoutRes.LightApp getLightApp() {
            return lightApp;
        }
    }
}
