/*
 * Handles a secure-clipboard change for DefaultClipBusiness. It marks init done, stores the clip
 * and its source package as slot 1, and records slot 1 as latest. When mode bit 8 is set, the
 * isolation policy for pasteboard-in from that package decides whether the owner recomputes the
 * current clip or exposes the secure clip directly, and listeners are then notified.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsadex.sandbox.common.isolation.IsolationPolicy;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.utils.SFLogN;

class SecureClipBroadcastReceiver extends BroadcastReceiver {
    SecureClipBroadcastReceiver(DefaultClipBusiness owner) {
        this.owner = owner;
    }

    private final DefaultClipBusiness owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        SFLogN.info("DefaultClipBusiness", "Secure Clipboard Changed");
        SFLogN.info("DefaultClipBusiness", "Secure Clipboard Changed: " + GarsadexCore.getContext().getPackageName());
        owner.initDone = true;
        owner.latestClips[1] = DefaultClipBusiness.getClipDataFromIntent(intent);
        owner.latestIndex = 1;
        owner.latestSecureApp = DefaultClipBusiness.getPackageNameFromIntent(intent);
        int mode = owner.clipboardConfig.getMode();
        // When bit 8 is clear the clip is only stored, and no listener is told.
        if ((mode & 8) != 0) {
            boolean needIsolate = IsolationPolicy.needIsolate(IsolationPolicy.IsolateEvent.ISOLATE_EVENT_PASTEBOARD_IN,
                    owner.latestSecureApp);
            if (needIsolate) {
                SFLogN.info("DefaultClipBusiness", "needIsolateForEvent, ture");
                owner.updateCurrentClip();
            } else {
                SFLogN.info("DefaultClipBusiness", "needIsolateForEvent, false");
                owner.currentClip = owner.latestClips[1];
            }
            owner.notifyListeners();
        }
    }
}
