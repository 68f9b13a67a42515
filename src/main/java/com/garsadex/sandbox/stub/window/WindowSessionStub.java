package com.garsadex.sandbox.stub.window;

import android.os.IInterface;

import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.Ref;

/**
 * IWindowSession的钩子登记处(截屏控制和水印共用): 替换WindowManagerGlobal.sWindowSession
 */
public final class WindowSessionStub extends ServiceStubBase {

    private static final String CLASS = "android.view.WindowManagerGlobal";
    private static final Ref.RefStaticMethod<IInterface> getWindowSession =
            new Ref.RefStaticMethod<>(CLASS, "getWindowSession");
    private static final Ref.RefStaticObject<IInterface> sWindowSession =
            new Ref.RefStaticObject<>(CLASS, "sWindowSession");
    private static WindowSessionStub sInstance;

    private WindowSessionStub() {
        // The wrapped session is the one getWindowSession returns at first getInstance.
        super(getWindowSession.call());
    }

    public static synchronized WindowSessionStub getInstance() {
        if (sInstance == null) {
            sInstance = new WindowSessionStub();
        }
        return sInstance;
    }

    @Override
    public void install() {
        // Without a proxy nothing is replaced and isInstalled stays false.
        if (getProxyInterface() != null) {
            sWindowSession.set(getProxyInterface());
        }
    }

    @Override
    public boolean isInstalled() {
        // Becomes false again if anything else later replaces sWindowSession.
        return getProxyInterface() != null && sWindowSession.get() == getProxyInterface();
    }
}
