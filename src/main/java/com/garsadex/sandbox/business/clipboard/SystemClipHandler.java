/*
 * Treats message 1 as a system clipboard change. The handler fetches the system clip, stores it in
 * slot 0 and marks slot 0 as latest. When mode bit 2 is set, the clip also becomes the current
 * clip and listeners are notified.
 */
package com.garsadex.sandbox.business.clipboard;

import android.content.ClipData;
import android.os.Handler;
import android.os.Message;

import com.garsadex.sdk.utils.SFLogN;

class SystemClipHandler extends Handler {

    SystemClipHandler(DefaultClipBusiness owner) {
        this.owner = owner;
    }

    private final DefaultClipBusiness owner;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                SFLogN.info("DefaultClipBusiness", "System Clipboard Changed");
                ClipData clipData = owner.fetchSystemClip();
                // Clips that the owner flags as intercepted are dropped before any state is
                // touched, so they never overwrite slot 0 or the latest index.
                if (owner.isInterceptedClipData(clipData)) {
                    SFLogN.info("DefaultClipBusiness", "handleMessage isInterceptedClipData:true " + clipData);
                    return;
                }
                owner.latestClips[0] = clipData;
                owner.latestIndex = 0;
                int mode = owner.clipboardConfig.getMode();
                if ((mode & 2) != 0) {
                    owner.currentClip = owner.latestClips[0];
                    owner.notifyListeners();
                }
            }
            break;
            default:
        }
    }
}
