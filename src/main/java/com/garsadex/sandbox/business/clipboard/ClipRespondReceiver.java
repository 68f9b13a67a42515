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
        abortBroadcast();
        String action = intent.getStringExtra("extra_respond_action");
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent retIntent = new Intent(action);
        DefaultClipBusiness2.putClipDataIntoIntent(retIntent, owner.clipSlots[1]);
        DefaultClipBusiness2.putPackageNameIntoIntent(retIntent, owner.latestCopiedSecureApp);
        retIntent.putExtra("extra_latest", owner.latestSource);
        owner.context.sendBroadcast(retIntent);
    }
}
