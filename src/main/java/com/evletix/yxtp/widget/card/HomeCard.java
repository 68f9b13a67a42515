/*
 * Base for home-screen cards. It inflates the subclass layout into a detached root, can give that
 * root the card background, and sets LinearLayout margins for stacking the cards. Subclasses must
 * supply a refresh, while the destroy and disappear hooks do nothing by default.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;

public abstract class HomeCard {
    public static final float CARD_RATE = .28985506f;
    protected Context context;
    protected ViewGroup viewMain;

    protected HomeCard(Context context) {
        this.context = context;
        // getLayout and needBackground are called here, before any subclass constructor body runs,
        // so their overrides must not depend on subclass fields.
        viewMain = (ViewGroup) LayoutInflater.from(context).inflate(getLayout(), null);
        if (needBackground()) {
            viewMain.setBackgroundResource(R.drawable.shape_card_bg);
        }
        //设置上下间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = PublicUtil.dp2px(context, 20);
        params.bottomMargin = PublicUtil.dp2px(context, 10);
        viewMain.setLayoutParams(params);
    }

    public View getView() {
        return viewMain;
    }

    protected abstract int getLayout();

    protected boolean needBackground() {
        return false;
    }

    public void onDestroyView() {
    }

    public void onViewDisappear() {
    }

    public abstract void onRefresh();
}
