/*
 * Opens the forward screen in this app's package to send the first shared item. setInfo stores the
 * share data, and jump builds an explicit intent only when the item list is non-null and
 * non-empty.
 */
package com.evletix.share.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evletix.share.engine.ShareEngine;

public class ImShare implements Share {

    private static final String TAG = "ImShare";

    private static final String IM_SHARE_ACTIVITY = "cn.rongcloud.rce.kit.ui.forward.ForwardActivity";
    private ShareEngine.ShareInfo mShareInfo;

    @Override
    public void setInfo(ShareEngine.ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    public void jump(Context context) {
        if (mShareInfo != null && mShareInfo.getInfos() != null && mShareInfo.getInfos().size() > 0) {
            String shareUrl = mShareInfo.getInfos().get(0).toString();

            Intent intent = new Intent();
            String pkgName = context.getPackageName();
            intent.setComponent(new ComponentName(pkgName, IM_SHARE_ACTIVITY));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only the first item is sent as share_url, together with is_share set to true; any
            // further items are dropped.
            intent.putExtra("is_share", true);
            intent.putExtra("share_url", shareUrl);
            context.startActivity(intent);
        }
    }
}
