package com.garsadex.sandbox.clipboard.stub;

import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.Ref;
import com.garsadex.sandbox.base.mirror.ServiceManager;
import com.garsadex.sandbox.base.mirror.clip.IClipboardService;

/**
 * 三星的剪贴板扩展服务(clipboardEx)
 */
public class SamsungClipboardStub extends ServiceStubBase {

    private static final String SERVICE = "clipboardEx";
    private static final Ref.RefStaticMethod<IInterface> asInterface = new Ref.RefStaticMethod<>(
            IClipboardService.CLASS + "$Stub", "asInterface", IBinder.class);

    private SamsungClipboardStub() {
        // Wraps the service as registered when the stub is built.
        super(asInterface.call(ServiceManager.getService.call(SERVICE)));
    }

    public static SamsungClipboardStub getInstance() {
        // Not a singleton: every call looks the service up again and builds a new stub.
        return new SamsungClipboardStub();
    }

    /** 原始的三星剪贴板服务 */
    public IInterface getClipboardService() {
        // The original interface behind the proxy, for calls that must not go through the stub.
        return getBaseInterface();
    }

    @Override
    public void install() {
        replaceService(SERVICE);
    }

    @Override
    public boolean isInstalled() {
        // This is an identity check. The stub counts as installed only while the registered binder
        // is this stub's proxy.
        return getProxyBinder() != null && ServiceManager.getService.call(SERVICE) == getProxyBinder();
    }
}
