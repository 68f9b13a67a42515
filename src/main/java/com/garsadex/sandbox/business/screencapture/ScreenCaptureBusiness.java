/*
 * Sets FLAG_SECURE on app windows, driven by the capture_screen config. The singleton constructor
 * installs a hook on the window session stub only when the config enables hooking. initBusiness
 * then registers ScreenCaptureHook, which applies addFlagSecure to the arguments of intercepted
 * window session calls. onConfigUpdated sets or clears the flag on the current foreground
 * activity, so a policy change reaches a window that already exists.
 */
package com.garsadex.sandbox.business.screencapture;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.garsadex.lifecyclemonitor.ForegroundMonitor;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.config.FeatureConfig;
import com.garsadex.sandbox.stub.window.WindowSessionStub;
import com.garsadex.sdk.utils.SFLogN;

public class ScreenCaptureBusiness extends BusinessBase {
    private static ScreenCaptureBusiness instance;

    FeatureConfig config;
    private WindowSessionStub windowSession;

    public static ScreenCaptureBusiness getInstance() {
        synchronized (ScreenCaptureBusiness.class) {
            if (null == instance) {
                instance = new ScreenCaptureBusiness();
            }
            return instance;
        }
    }

    private ScreenCaptureBusiness() {
        config = ConfigManager.getConfig("capture_screen");
        assert (null != config);

        if (!config.isHookEnabled()) {
            SFLogN.warn("ScreenCaptureBusiness", "screenCapture hook invalid by config");
            // Returning here leaves windowSession null, so initBusiness registers no hook.
            return;
        }
        SFLogN.info("ScreenCaptureBusiness", "screenCapture hook valid, config " + config.toString());

        windowSession = WindowSessionStub.getInstance();
        // A failed install is only logged; windowSession stays set, so initBusiness still adds the
        // hook.
        if (installHook(windowSession)) {
            SFLogN.info("ScreenCaptureBusiness", "hook window session screenCapture success");
        } else {
            SFLogN.error("ScreenCaptureBusiness", "hook window session screenCapture failed");
        }
    }

    @Override
    public void initBusiness() {
        if (null != windowSession) {
            windowSession.addHook(new ScreenCaptureHook(this));
        }
    }

    /* package */void addFlagSecure(Object[] args) {
        SFLogN.debug("ScreenCaptureBusiness", "addFlagSecure called");
        if (args != null) {
            // Only the first LayoutParams in the argument list is changed. The OR keeps any flags
            // already set.
            for (Object o: args) {
                if (o instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) o;
                    SFLogN.debug("ScreenCaptureBusiness", "addFlagSecure  WindowManager.LayoutParams.FLAG_SECURE");
                    layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                    break;
                }
            }
        }
    }
    
    @Override
    public void onConfigUpdated() {
        FeatureConfig featureConfig = ConfigManager.getConfig("capture_screen");
        // Only the activity that ForegroundMonitor reports as current is touched; with none,
        // nothing changes.
        Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        SFLogN.info("ScreenCaptureBusiness", "ScreenCapture onConfigUpdated to response Emmpolicy");
        android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (null != attrs) {
            // The flag is changed on the Window and also on attrs, so the params handed to
            // updateViewLayout below carry the same state.
            if (featureConfig.isEnabled()) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                SFLogN.info("ScreenCaptureBusiness", "ScreenCapture onConfigUpdated to set screen forbidden valid");
                attrs.flags |= WindowManager.LayoutParams.FLAG_SECURE;
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                SFLogN.info("ScreenCaptureBusiness", "ScreenCapture onConfigUpdated to set screen forbidden invalid");
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_SECURE;
            }
        }

        View view = activity.getWindow().getDecorView();
        if (null == view) {
            SFLogN.warn("ScreenCaptureBusiness", "ScreenCapture onConfigUpdated failed, getDecorView return null");
            return;
        }
        try {
            SFLogN.info("ScreenCaptureBusiness", "ScreenCapture onConfigUpdated to updateViewLayout");
            // Relaying out the decor view with the updated params applies the flag to the live
            // window. A failure is logged and not rethrown.
            activity.getWindowManager().updateViewLayout(view, attrs);
        } catch (Exception e) {
            SFLogN.warn("ScreenCaptureBusiness", "ScreenCapture updateViewLayout failed", e);
        }
    }
}
