/*
 * Launches the in-app collection-add screen with the first shared item as its URL. A caller stores
 * the share data with setInfo and then calls jump. jump does nothing unless at least one item is
 * present, and it tags the launch with a source label.
 */
package com.evletix.share.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evletix.share.R;
import com.evletix.share.engine.ShareEngine;

public class CollectionShare implements Share {

    private static final String COLLECTION_ADD_ACTIVITY = "com.evletix.yxtp.activity.CollectionAddActivity";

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
            intent.setComponent(new ComponentName(pkgName, COLLECTION_ADD_ACTIVITY));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String source = mShareInfo.getSource();
            // An empty or null source falls back to the share_source_third_app string, so the
            // target screen always receives a share_source extra alongside share_url.
            if (TextUtils.isEmpty(source)) {
                intent.putExtra("share_source", context.getResources().getString(R.string.share_source_third_app));
            } else {
                intent.putExtra("share_source", source);
            }
            intent.putExtra("share_url", shareUrl);
            context.startActivity(intent);
        }
    }
}
