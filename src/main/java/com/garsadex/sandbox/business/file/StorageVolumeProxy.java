package com.garsadex.sandbox.business.file;

import android.os.IBinder;
import android.os.IInterface;

import com.garsadex.sandbox.base.ServiceStubBase;
import com.garsadex.sandbox.base.mirror.Ref;
import com.garsadex.sandbox.base.mirror.ServiceManager;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.FeatureConfig;

/**
 * 隐藏可移除存储卷: 代理存储管理服务(mount), 由StorageVolumeHook过滤getVolumeList/getVolumes的结果
 */
class StorageVolumeProxy extends BusinessBase {

    private static final String SERVICE = "mount";
    /**
     * Same instance ConfigManager updates in place.
     */
    final FeatureConfig config = ConfigManager.getConfig("storage_volume");
    private final Stub mStub = new Stub();

    @Override
    public void registerHooks() {
        if (!config.isHookEnabled()) {
            return;
        }
        installHook(mStub);
        mStub.addHook(new StorageVolumeHook(this));
    }

    private static final class Stub extends ServiceStubBase {
        private static final Ref.RefStaticMethod<IInterface> asInterface = new Ref.RefStaticMethod<>(
                "android.os.storage.IStorageManager$Stub", "asInterface", IBinder.class);
        private static final Ref.RefStaticObject<IInterface> sStorageManager = new Ref.RefStaticObject<>(
                "android.os.storage.StorageManager", "sStorageManager");

        Stub() {
            // Wraps whatever binder is registered under "mount" at construction, which happens
            // when FileBusiness is first created.
            super(asInterface.call(ServiceManager.getService.call(SERVICE)));
        }

        @Override
        public void install() {
            // Besides the registered service, this overwrites StorageManager's static
            // sStorageManager, so code reading that cached interface also gets the proxy.
            replaceService(SERVICE);
            sStorageManager.set(getProxyInterface());
        }

        @Override
        public boolean isInstalled() {
            // Counts as installed only when the service manager now returns this proxy's binder.
            // The null check keeps a missing service from matching a missing proxy.
            return getProxyBinder() != null && ServiceManager.getService.call(SERVICE) == getProxyBinder();
        }
    }
}
