/*
 * Clickable text span that opens the user detail screen for a stored IM id and draws its text in
 * the moment blue colour.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

import com.evletix.yxtp.R;

public class JumpImClickableSpan extends ClickableSpan {
    private Context mContext;
    private String imId;

    public JumpImClickableSpan(Context context, String imId) {
        mContext = context;
        this.imId = imId;
    }
        
    @Override
    public void onClick(View widget) {
        // A null id makes taps do nothing.
        if (imId == null) {
            return;
        }
        Intent intent = new Intent(mContext, UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, imId);
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set and super is not called, so the span does not get the default
        // link underline.
        ds.setColor(mContext.getResources().getColor(R.color.moment_blue));
    }
}
