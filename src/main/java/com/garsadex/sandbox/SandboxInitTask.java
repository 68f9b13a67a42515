package com.garsadex.sandbox;

import com.garsadex.sandbox.business.BusinessInitializer;
import com.garsadex.sandbox.business.ConfigManager;

/**
 * 在主线程完成沙箱的配置读取和业务启动
 */
final class SandboxInitTask implements Runnable {

    private final SandboxManager manager;

    SandboxInitTask(SandboxManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Configuration is read before business initialization, on whichever thread runs this
        // task.
        ConfigManager.initConfig();
        BusinessInitializer.init();
    }
}
