/*
 * Once the owner is initialized, answers requests for the secure clip by broadcasting on the
 * action named in the request, carrying the slot 1 clip, the package that copied it and the
 * latest-source marker.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ClipRespondReceiver extends BroadcastReceiver {
    ClipRespondReceiver(DefaultClipBusiness2 owner) {
        this.owner = owner;
    }

    private final DefaultClipBusiness2 owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!owner.initialized || intent == null) {
            return;
        }
        // This stops lower-priority receivers of an ordered broadcast from also answering, and
        // requests that arrive before initialization are not aborted.
        abortBroadcast();
        String action = intent.getStringExtra("extra_respond_action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent retIntent = new Intent(action);
        // The respond action is the requesting app's package name plus this suffix, so the clip
        // goes to that app only.
        String suffix = ".action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA";
        if (action.endsWith(suffix)) {
            // For example, "com.x.action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA" is sent to package
            // "com.x", and any other action is sent without a package.
            retIntent.setPackage(action.substring(0, action.length() - suffix.length()));
        }
        DefaultClipBusiness2.putClipDataIntoIntent(retIntent, owner.clipSlots[1]);
        DefaultClipBusiness2.putPackageNameIntoIntent(retIntent, owner.latestCopiedSecureApp);
        retIntent.putExtra("extra_latest", owner.latestSource);
        owner.context.sendBroadcast(retIntent);
    }
}
