/*
 * Opens the customer service support screen for a tpurl link and always reports the link as
 * handled.
 */
package com.evletix.yxtp.tpuri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evletix.yxtp.activity.ServiceSupportActivity;
import com.evletix.yxtp.widget.TpUri;

/**
 * 联系客服
 */
public class HotLineTpUri implements ITpUriHandler<Boolean> {

    @Override
    public Boolean handle(Context context, TpUri tpUri) {
        // Only an Activity can start another activity in its own task, so any other Context needs
        // FLAG_ACTIVITY_NEW_TASK or Android refuses the launch.
        if (context instanceof Activity) {
            context.startActivity(new Intent(context, ServiceSupportActivity.class));
        } else {
            Intent intent = new Intent(context, ServiceSupportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
