/*
 * Does the same job as SecureClipBroadcastReceiver for DefaultClipBusiness2. Each secure-clipboard
 * change marks the owner initialized, stores the clip in slot 1 with the package that copied it,
 * and sets the latest source to 1. Unlike ClipInitDoneReceiver, it applies every broadcast and not
 * just the first.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garsadex.sandbox.common.isolation.IsolationPolicy;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.utils.SFLogN;

class SecureClipChangedReceiver extends BroadcastReceiver {

    SecureClipChangedReceiver(DefaultClipBusiness2 owner) {
        this.owner = owner;
    }

    private final DefaultClipBusiness2 owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        SFLogN.info("DefaultClipBusiness", "Secure Clipboard Changed");
        SFLogN.info("DefaultClipBusiness", "Secure Clipboard Changed: " + GarsadexCore.getContext().getPackageName());
        owner.initialized = true;
        owner.clipSlots[1] = DefaultClipBusiness2.getClipDataFromIntent(intent);
        owner.latestSource = 1;
        owner.latestCopiedSecureApp = DefaultClipBusiness2.getPackageNameFromIntent(intent);
        int mode = owner.config.getMode();
        if ((mode & 8) != 0) {
            boolean needIsolate = IsolationPolicy.needIsolate(IsolationPolicy.IsolateEvent.ISOLATE_EVENT_PASTEBOARD_IN,
                    owner.latestCopiedSecureApp);
            if (needIsolate) {
                SFLogN.info("DefaultClipBusiness", "needIsolateForEvent, ture");
                // Isolation for this package clears the current clip instead of exposing slot 1,
                // and in both branches listeners hear of the change only while mode bit 8 is set.
                owner.resetCurrentClip();
            } else {
                SFLogN.info("DefaultClipBusiness", "needIsolateForEvent, false");
                owner.currentClip = owner.clipSlots[1];
            }
            owner.dispatchClipChanged();
        }
    }
}
