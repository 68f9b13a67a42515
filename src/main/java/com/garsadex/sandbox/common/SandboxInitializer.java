package com.garsadex.sandbox.common;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.utils.SFLogN;

/**
 * SDK初始化时启动沙箱
 */
public final class SandboxInitializer {

    private SandboxInitializer() {
    }

    public static void init() {
        // Without the SDK context the sandbox is not started, and nothing here retries.
        if (GarsadexCore.getContext() == null) {
            SFLogN.error("SandboxInitializer", "GarsadexCore is not initialized");
            return;
        }
        // A failed start is logged, not thrown, so the caller's initialization carries on.
        try {
            SandboxManager.getInstance().initSandbox(GarsadexCore.getContext());
        } catch (RuntimeException e) {
            SFLogN.error("SandboxInitializer", "init sandbox failed", e);
        }
    }
}
