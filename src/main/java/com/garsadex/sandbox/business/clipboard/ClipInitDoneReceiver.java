/*
 * Applies the one-time initialization broadcast for DefaultClipBusiness2. It copies the secure
 * clip into slot 1, and copies the package that supplied it and the latest-source marker into the
 * owner. When the secure slot is latest and mode bit 8 is set, the isolation policy decides
 * whether the current clip is cleared or set to the secure one.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsadex.sandbox.common.isolation.IsolationPolicy;
import com.garsadex.sdk.utils.SFLogN;

class ClipInitDoneReceiver extends BroadcastReceiver {

    ClipInitDoneReceiver(DefaultClipBusiness2 owner) {
        this.owner = owner;
    }

    private final DefaultClipBusiness2 owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the first non-null intent is applied, and later broadcasts of this kind are
        // ignored.
        if (owner.initialized || intent == null) return;
        owner.initialized = true;
        owner.clipSlots[1] = DefaultClipBusiness2.getClipDataFromIntent(intent);
        owner.latestCopiedSecureApp = DefaultClipBusiness2.getPackageNameFromIntent(intent);
        // If the extra is missing, the owner's previous latest-source value is kept.
        owner.latestSource = intent.getIntExtra("extra_latest", owner.latestSource);
        SFLogN.info("DefaultClipBusiness", "Clipboard Init Done,mLatest: " + owner.latestSource + ",mLatestCopiedSecureApp: " + owner.latestCopiedSecureApp);
        if (owner.latestSource == 1 &&
                (owner.config.getMode() & 8) != 0) {
            boolean isolate = IsolationPolicy.needIsolate(IsolationPolicy.IsolateEvent.ISOLATE_EVENT_PASTEBOARD_IN,
                    owner.latestCopiedSecureApp);
            if (isolate) {
                owner.resetCurrentClip();
            } else {
                owner.currentClip = owner.clipSlots[1];
            }
        }
    }
}
