/*
 * Handles the clipboard-init broadcast for a DefaultClipBusiness, copying the clip, the secure
 * app's package name and the latest index from the intent into the owner's shared fields, and then
 * possibly refreshing the owner's current clip.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsadex.sandbox.common.isolation.IsolationPolicy;
import com.garsadex.sdk.utils.SFLogN;

class InitReceiver extends BroadcastReceiver {
    final DefaultClipBusiness owner;

    InitReceiver(DefaultClipBusiness owner) {
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // initDone makes this one-shot, so later init broadcasts are ignored.
        if (owner.initDone || intent == null) return;
        owner.initDone = true;
        owner.latestClips[1] = DefaultClipBusiness.getClipDataFromIntent(intent);
        owner.latestSecureApp = DefaultClipBusiness.getPackageNameFromIntent(intent);
        // If the intent lacks the extra, the owner's existing latestIndex is kept.
        owner.latestIndex = intent.getIntExtra("extra_latest", owner.latestIndex);
        SFLogN.info("DefaultClipBusiness", "Clipboard Init Done,"
                + "mLatest: " + owner.latestIndex + ",mLatestCopiedSecureApp: " + owner.latestSecureApp);
        // update currentClip if necessary
        if (owner.latestIndex == 1 && (owner.clipboardConfig.getMode() & 8) != 0) {
            // Reached only when slot 1 is the latest and mode bit 8 is set, for example mode 12
            // (12 & 8 = 8). The isolation check then decides whether updateCurrentClip recomputes
            // the clip or slot 1 is used directly.
            if (IsolationPolicy.needIsolate(IsolationPolicy.IsolateEvent.ISOLATE_EVENT_PASTEBOARD_IN, owner.latestSecureApp)) {
                owner.updateCurrentClip();

            } else {
                owner.currentClip = owner.latestClips[1];
            }
        }
    }
}
