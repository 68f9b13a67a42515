/*
 * Hands the first shared item to the common service's shareFileToYundoc, with empty strings and
 * null for its other arguments. jump does nothing when no share data or items are set.
 */
package com.evletix.share.module;

import android.content.Context;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.share.engine.ShareEngine;

public class YundocShare implements Share {

    private ShareEngine.ShareInfo mShareInfo;

    @Override
    public void setInfo(ShareEngine.ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    public void jump(Context context) {
        if (mShareInfo != null && mShareInfo.getInfos() != null && mShareInfo.getInfos().size() > 0) {
            String shareUrl = mShareInfo.getInfos().get(0).toString();
            // Relies on TpServiceManager having been initialized, which AppContext.onCreate does
            // at startup.
            TpServiceManager.getInstance().getService(IYxtpCommonService.class)
                    .shareFileToYundoc(context, shareUrl, "", "", null);
        }
    }
}
