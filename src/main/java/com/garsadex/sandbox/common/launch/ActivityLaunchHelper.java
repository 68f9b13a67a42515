package com.garsadex.sandbox.common.launch;

import android.content.Intent;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.mirror.Ref;

/**
 * Activity启动前的准备: 被重定向的intent在extra中带着原intent, 需要用应用的ClassLoader解包
 */
public final class ActivityLaunchHelper {

    private static final Ref.RefObject<Intent> intent = new Ref.RefObject<>("android.app.ActivityThread$ActivityClientRecord",
            "intent");

    private ActivityLaunchHelper() {
    }

    /**
     * @param record ActivityThread.ActivityClientRecord
     */
    public static void prepare(Object record) {
        Intent launchIntent = intent.get(record);
        // Left unchanged until the sandbox context exists.
        if (launchIntent != null && SandboxManager.getContext() != null) {
            // Must be set before any extra is read, so that parcelled classes of the app resolve.
            launchIntent.setExtrasClassLoader(SandboxManager.getContext().getClassLoader());
        }
    }
}
