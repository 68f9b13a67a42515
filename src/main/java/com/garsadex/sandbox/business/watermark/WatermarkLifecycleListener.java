/*
 * When the app comes to the foreground, drops collected view references, rereads the watermark
 * config and redraws the remaining views, in that order; going to the background only logs.
 */
package com.garsadex.sandbox.business.watermark;

import com.garsadex.lifecyclemonitor.ForegroundMonitor;
import com.garsadex.sdk.utils.SFLogN;

class WatermarkLifecycleListener implements ForegroundMonitor.ForegroundListener {

    final WaterMarkBusiness owner;

    WatermarkLifecycleListener(WaterMarkBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onBecameForeground() {
        owner.cleanupViews();
        owner.reloadConfig();
        owner.refreshWatermark();
        SFLogN.info("WaterMarkBusiness", "onBecomeForeground");
    }

    @Override
    public void onBecameBackground() {
        SFLogN.info("WaterMarkBusiness", "onBecomeBackground");

    }
}
