/*
 * Click listener that hands each tap to the shared MomentNameClickUtils handler, passing the
 * clicked view, null, and the user id and IM id given at construction.
 */
package com.evletix.yxtp.listener;

import android.content.Context;
import android.view.View;

import com.evletix.yxtp.util.MomentNameClickUtils;

public class MomentOrgListener implements View.OnClickListener {

    private Context mContext;
    private int userId;
    private String imId;

    public MomentOrgListener(Context mContext, int userId, String imId) {
        this.mContext = mContext;
        this.userId = userId;
        this.imId = imId;
    }

    @Override
    public void onClick(View view) {
        MomentNameClickUtils.getInstance().onClick(view, null, userId, imId);
    }

}
