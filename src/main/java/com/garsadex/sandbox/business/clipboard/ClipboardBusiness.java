/*
 * Sets up clipboard interception according to the clipboard config. When hooking is enabled,
 * construction installs the default clipboard service stub, adds Samsung and MIUI stubs on those
 * vendors' devices, and builds one business object per created stub. initBusiness() later starts
 * whichever business objects exist. If the config disables hooking, no stubs or businesses are
 * created and initBusiness() does nothing.
 */
package com.garsadex.sandbox.business.clipboard;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.clipboard.stub.DefaultClipBoardStub;
import com.garsadex.sandbox.clipboard.stub.MiuiClipboardStub;
import com.garsadex.sandbox.clipboard.stub.SamsungClipboardStub;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.common.ConfigChecker;
import com.garsadex.sandbox.common.util.VendorChecks;
import com.garsadex.sandbox.config.ClipboardConfig;
import com.garsadex.sdk.utils.SFLogN;

/**
 * 功能：剪切板业务
 */
public class ClipboardBusiness extends BusinessBase {


    private DefaultClipBusiness defaultBusiness;

    /**
     * The Samsung and MIUI fields stay null unless the device matched that vendor; defaultBusiness
     * stays null only when the config disables hooking.
     */
    private SamsungClipBusiness samsungBusiness;

    private MiuiClipBusiness miuiBusiness;

    private static ClipboardBusiness instance;

    private ClipboardConfig clipboardConfig;

    private SamsungClipboardStub samsungStub;

    private DefaultClipBoardStub defaultStub;

    private MiuiClipboardStub miuiStub;

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls construct
     * only one instance.
     */
    public static ClipboardBusiness getInstance() {
        synchronized (ClipboardBusiness.class) {
            if (instance == null) {
                instance = new ClipboardBusiness();
            }
        }
        return instance;
    }

    public ClipboardBusiness() {
        // The config is looked up under the key "clipboard" and cast; initHooks runs immediately,
        // so the config must be available before the first construction.
        clipboardConfig = (ClipboardConfig) ConfigManager
                .getConfig("clipboard");
        initHooks();
    }

    private void initHooks() {
        ConfigChecker.check(clipboardConfig);
        if (!clipboardConfig.isHookEnabled()) {
            SFLogN.warn("ClipboardBusiness",
                    "hook clip invalid by config");
            return;
        } else {
            SFLogN.info("ClipboardBusiness",
                    "hook clip valid by config," + clipboardConfig.toString());
        }

        // replace default clip service
        defaultStub = DefaultClipBoardStub
                .getInstance();
        // The install result only affects logging; the default business is still built from this
        // stub even if installing it failed.
        if (installStub(defaultStub)) {
            SFLogN.info("ClipboardBusiness", "hook default clipboard success");
        } else {
            SFLogN.error("ClipboardBusiness", "hook default clipboard watermark failed");
        }
        // Vendor stubs are installed in addition to the default one, not instead of it.
        if (VendorChecks.isSamsung()) {
            samsungStub = SamsungClipboardStub.getInstance();
            if (installStub(samsungStub)) {
                SFLogN.info("ClipboardBusiness", "hook sangsung clipboard success");
            } else {
                SFLogN.error("ClipboardBusiness", "hook sangsung clipboard failed");
            }
        }
        if (VendorChecks.isMiui()) {
            miuiStub = MiuiClipboardStub.getInstance();
            if (installStub(miuiStub)) {
                SFLogN.info("ClipboardBusiness", "hook miui clipboard success");
            } else {
                SFLogN.error("ClipboardBusiness", "hook miui clipboard failed");
            }
        }

        initBusinesses();
    }


    /**
     * Which vendor businesses exist depends only on whether their stub fields are set, not on
     * whether installing succeeded; the Samsung business also receives the default business.
     */
    private void initBusinesses() {
        defaultBusiness = DefaultClipBusiness
                .getInstance(defaultStub);
        if (samsungStub != null) {
            samsungBusiness = SamsungClipBusiness.getInstance(defaultBusiness, samsungStub);
        }
        if (miuiStub != null) {
            miuiBusiness = MiuiClipBusiness
                    .getInstance(miuiStub);
        }
    }

    /**
     * When hooking was disabled by config, all three fields are null and nothing runs.
     */
    @Override
    public void initBusiness() {
        if (defaultBusiness != null) {
            defaultBusiness.initBusiness();
            SFLogN
                    .info("ClipboardBusiness",
                            "default clip business initBusiness called");
        }
        if (samsungBusiness != null) {
            samsungBusiness.initBusiness();
            SFLogN
                    .info("ClipboardBusiness",
                            "default clip business sangsun clip initBusiness called");
        }
        if (miuiBusiness != null) {
            miuiBusiness.initBusiness();
            SFLogN.info("ClipboardBusiness",
                    "default clip business miui clip initBusiness called");
        }
    }

}
