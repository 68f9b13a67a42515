package com.garsadex.sandbox.hooker.packagemanager;

import android.content.pm.PackageManager;
import android.os.IInterface;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.ActivityThread;
import com.garsadex.sandbox.base.mirror.Ref;

/**
 * IPackageManager的钩子登记处: 替换ActivityThread.sPackageManager和应用PackageManager里的mPM
 */
public final class PackageHookRegistry extends ServiceStubBase {

    private static final Ref.RefObject<Object> mPM = new Ref.RefObject<>("android.app.ApplicationPackageManager", "mPM");
    private static PackageHookRegistry sInstance;

    /**
     * Wraps whatever ActivityThread.sPackageManager holds when the single instance is first built,
     * so getInstance is synchronized to create only one proxy.
     */
    private PackageHookRegistry() {
        super((IInterface) ActivityThread.sPackageManager.get());
    }

    public static synchronized PackageHookRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new PackageHookRegistry();
        }
        return sInstance;
    }

    @Override
    public void install() {
        if (getProxyInterface() == null) {
            return;
        }
        // Both references are replaced because the context's PackageManager keeps its own mPM;
        // changing only the static field would leave calls through that PackageManager unhooked.
        ActivityThread.sPackageManager.set(getProxyInterface());
        PackageManager pm = SandboxManager.getContext().getPackageManager();
        mPM.set(pm, getProxyInterface());
    }

    @Override
    public boolean isInstalled() {
        // Only sPackageManager is checked; a replaced mPM alone does not count as installed.
        return getProxyInterface() != null && ActivityThread.sPackageManager.get() == getProxyInterface();
    }
}
