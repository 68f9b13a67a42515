package com.garsadex.sandbox.business.file;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.business.file.jni.CryptoFilesManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.FileConfig;
import com.garsadex.sandbox.hooker.activitymanager.HookRegistry;

/**
 * 文件隔离业务: 文件路径重定向/加密(CryptoFilesManager)、媒体库与下载的重定向、隐藏外置存储卷
 */
public final class FileBusiness extends BusinessBase {

    private static FileBusiness sInstance;
    private final ContentProviderProxy mProviderProxy = new ContentProviderProxy(HookRegistry.getInstance());
    private final StorageVolumeProxy mVolumeProxy = new StorageVolumeProxy();

    private FileBusiness() {
    }

    public static synchronized FileBusiness getInstance() {
        if (sInstance == null) {
            sInstance = new FileBusiness();
        }
        return sInstance;
    }

    @Override
    public void initBusiness() {
        // File hooks are installed here with no on/off check. Only the volume proxy checks its own
        // storage_volume switch.
        FileConfig fileConfig = (FileConfig) ConfigManager.getConfig("file_isolation");
        CryptoFilesManager.getInstance().installFileHook(SandboxManager.getContext(), fileConfig);
        mProviderProxy.initBusiness();
        installHook(HookRegistry.getInstance());
        mVolumeProxy.initBusiness();
    }

    @Override
    public void onConfigUpdated() {
        // Only the crypto layer hears about policy changes. The provider and volume proxies are
        // not forwarded onConfigUpdated.
        CryptoFilesManager.getInstance().onPolicyUpdated((FileConfig) ConfigManager.getConfig("file_isolation"));
    }
}
