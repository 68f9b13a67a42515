/*
 * On click, opens UserDetailActivity for the IM id given at construction, starting it from the
 * stored context.
 */
package com.evletix.yxtp.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

public class OnJumpImClickListener implements View.OnClickListener {

    private Context mContext;
    private String imId;

    public OnJumpImClickListener(Context context, String imId) {
        mContext = context;
        this.imId = imId;
    }


    @Override
    public void onClick(View v) {
        // A null id makes the click do nothing, so the detail screen never opens without a user.
        if (imId == null)
            return;
        Intent intent = new Intent(mContext, UserDetailActivity.class);
        // The id goes under Const.USER_ID, the extra key the detail screen is opened with.
        intent.putExtra(Const.USER_ID, imId);
        mContext.startActivity(intent);
    }

}
