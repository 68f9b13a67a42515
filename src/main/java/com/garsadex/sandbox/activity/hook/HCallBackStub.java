/*
 * Intercepts messages on the main thread's ActivityThread handler by replacing that Handler's
 * mCallback field with this singleton through mirror reflection. install() saves the existing
 * callback before setting this one, so handleMessage can first run its own step for
 * launch-activity messages and then pass the message on to the saved callback. A flag skips all
 * handling if a message arrives while another is still being handled here.
 */
package com.garsadex.sandbox.activity.hook;

import android.os.Handler;
import android.os.Message;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.mirror.ActivityThread;
import com.garsadex.sandbox.base.install.InstallableHook;
import com.garsadex.sandbox.common.launch.ActivityLaunchHelper;
import com.garsadex.sdk.utils.SFLogN;

/**
 * 针对主线程的Handle.Callback进行Stub
 */
public class HCallBackStub implements Handler.Callback, InstallableHook {


    private HCallBackStub() {
    }

    /**
     * Reads ActivityThread's mH field from the sandbox's main-thread object; it is looked up on
     * every call rather than cached.
     */
    private Handler currentHandler() {
        return ActivityThread.mH.get(SandboxManager.mainThread());
    }

    public static final HCallBackStub getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Handler.Callback originalCallback;

    private static final class InstanceHolder {
        public static final HCallBackStub INSTANCE = new HCallBackStub();
    }

    /**
     * Returns whatever callback the main handler holds right now; after install() that is this
     * stub itself, which isInstalled relies on.
     */
    private Handler.Callback getOriginalCallback() {
        Handler handler = currentHandler();
        return com.garsadex.sandbox.base.mirror.Handler.mCallback.get(handler);
    }

    /**
     * the flag indicate handle message
     */
    private boolean handlingMessage = false;

    @Override
    public boolean handleMessage(Message msg) {
        // On re-entry both the hook and the saved callback are skipped; returning false makes
        // Handler fall through to its own handleMessage.
        if (handlingMessage) {
            return false;
        }
        handlingMessage = true;
        try {
            // The LAUNCH_ACTIVITY mirror can be null, so it is checked before get(); when it is
            // null only the receiver branch is tried.
            if (ActivityThread.H.LAUNCH_ACTIVITY != null
                    && msg.what == ActivityThread.H.LAUNCH_ACTIVITY.get()) {
                handleLaunchActivity(msg);
                SFLogN.info("HCallBackStub", "handleLaunchActivity");
            } else if (msg.what == ActivityThread.H.RECEIVER.get()) {
                handleReceiver(msg);
            }
        } catch (Exception e) {
            // Exceptions from the sandbox step are swallowed so the message still reaches the
            // saved callback below.
            e.printStackTrace();
        } finally {
            // Reset in finally so a thrown exception cannot leave the guard set and make every
            // later message skip the hook.
            handlingMessage = false;
        }
        // The this-check matters because a second install() would save this stub as the original,
        // and forwarding to it would recurse without end.
        if (originalCallback != null && originalCallback != this) {
            return originalCallback.handleMessage(msg);
        }
        return false;
    }

    private void handleReceiver(Message msg) {
        //receiver handlemessage
    }

    // handleLaunchActivity do sth before activity launch
    private void handleLaunchActivity(Message msg) {
        // msg.obj carries the launch data from ActivityThread; it is prepared before the saved
        // callback or the handler itself processes the message.
        ActivityLaunchHelper.prepare(msg.obj);
    }


    /**
     * 添加一个 Handler.Callback 到主线程的Handle中
     */
    @Override
    public void install() {

        // Order matters: the current callback must be captured before it is overwritten, or the
        // chain to it is lost.
        originalCallback = getOriginalCallback();
        com.garsadex.sandbox.base.mirror.Handler.mCallback.set(currentHandler(), this);
    }

    @Override
    public boolean isInstalled() {
        return getOriginalCallback() == this;
    }
}
