/*
 * Hook for the window session's add call. It hands the call's arguments to the owner so the
 * watermark is attached to the new window's root view before the original call runs, then returns
 * that call's result. It is switched by the watermark config entry for the name "add".
 */
package com.garsadex.sandbox.business.watermark;

import com.garsadex.sandbox.base.hook.MethodHook;

import java.lang.reflect.Method;

class WindowAddHook extends MethodHook {

    final WaterMarkBusiness owner;

    WindowAddHook(WaterMarkBusiness owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}<br/>
     *
     * @return 是否配置启动
     */
    @Override
    public boolean isEnabled() {
        return owner.mConfig.isMethodEnable(getHookName());
    }

    /**
     * {@inheritDoc}<p/>
     *
     * @param proxy     代理对象
     * @param method    方法
     * @param arguments 参数列表
     * @return 方法原本的返回值
     */
    @Override
    public Object invokeMethod(Object proxy, Method method, Object... arguments) {
        owner.hookWatermark(arguments);
        return super.invokeMethod(proxy, method, arguments);
    }

    @Override
    public String getHookName() {
        return "add";
    }
}
