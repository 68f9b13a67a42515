package com.garsadex.sandbox.clipboard.stub;

import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.Ref;
import com.garsadex.sandbox.base.mirror.ServiceManager;

/**
 * MIUI的剪贴板扩展服务(miui.clipboard)
 */
public class MiuiClipboardStub extends ServiceStubBase {

    private static final String SERVICE = "miui.clipboard";
    private static final Ref.RefStaticMethod<IInterface> asInterface = new Ref.RefStaticMethod<>(
            "miui.content.IMiuiClipboard$Stub", "asInterface", IBinder.class);

    private MiuiClipboardStub() {
        // Wraps the service as registered when the stub is built.
        super(asInterface.call(ServiceManager.getService.call(SERVICE)));
    }

    public static MiuiClipboardStub getInstance() {
        // Not a singleton: every call looks the service up again and wraps a new instance.
        return new MiuiClipboardStub();
    }

    @Override
    public void install() {
        replaceService(SERVICE);
    }

    @Override
    public boolean isInstalled() {
        // This is an identity check. The stub counts as installed only while the service manager
        // returns this stub's own proxy binder.
        return getProxyBinder() != null && ServiceManager.getService.call(SERVICE) == getProxyBinder();
    }
}
