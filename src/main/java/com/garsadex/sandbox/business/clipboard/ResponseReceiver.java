/*
 * Answers requests for the latest clip in slot 1 once init has completed, broadcasting that clip,
 * the owner's secure package name and its latest index to the action named in the request.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ResponseReceiver extends BroadcastReceiver {
    final DefaultClipBusiness owner;

    ResponseReceiver(DefaultClipBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!owner.initDone || intent == null) return;
        // Stops lower-priority receivers of an ordered broadcast from also receiving this request.
        abortBroadcast();
        String respondAction = intent.getStringExtra("extra_respond_action");
        if (TextUtils.isEmpty(respondAction)) return;
        Intent respond = new Intent(respondAction);
        // The respond action is the requesting app's package name plus this suffix, so the clip
        // goes to that app only.
        String suffix = ".action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA";
        if (respondAction.endsWith(suffix)) {
            // For example, "com.a.b.action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA" targets package
            // "com.a.b"; actions without the suffix are sent with no package restriction.
            respond.setPackage(respondAction.substring(0, respondAction.length() - suffix.length()));
        }
        DefaultClipBusiness.putClipDataIntoIntent(respond, owner.latestClips[1]);
        DefaultClipBusiness.putPackageNameIntoIntent(respond, owner.latestSecureApp);
        respond.putExtra("extra_latest", owner.latestIndex);
        owner.context.sendBroadcast(respond);
    }
}
