/*
 * Supplies a card frame with a title and a "more" control, then inflates each subclass's content
 * layout into it. The more control opens the light app for the given code and shows a toast if
 * that fails. The control is made invisible when the code is empty or the app cannot be found.
 * Subclasses supply their body through getContentLayout.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;

public abstract class TitleHomeCard extends HomeCard{

    protected TextView ivMore;

    protected TitleHomeCard(Context context,@DrawableRes int icon,String title,String appCode) {
        super(context);
        init(context,title,appCode);
    }

    protected TitleHomeCard(Context context,String name,String title,String appCode) {
        super(context);

        init(context, title, appCode);
    }

    private void init(Context context,String title,String appCode){
        TextView tvTitle = viewMain.findViewById(R.id.tv_title_home_card_title);
        ivMore = viewMain.findViewById(R.id.iv_title_home_card_more);


        tvTitle.setText(title);

        // The result of a successful open is not used. Only a failure shows its message.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PublicUtil.isFastDoubleClick(500)){
                    return;
                }

                WorkEngine.openLightAppByCode(context, appCode,null, new BaseCallback<LayoutRes.LightApp>() {
                    @Override
                    public void faild(FaildMsg faildMsg) {
                        ToastUtil.showToast(context,faildMsg.getMsg());
                    }

                    @Override
                    public void success(LayoutRes.LightApp obj) {

                    }
                });
            }
        });

        if (ivMore != null){
            // INVISIBLE rather than GONE, so the title row keeps its layout.
            if (TextUtils.isEmpty(appCode) || WorkEngine.getLightAppByCode(appCode) == null) {
                ivMore.setVisibility(View.INVISIBLE);
            }
        }

        // This runs inside the constructor, before subclass field initializers. getContentLayout
        // must therefore return a value that does not depend on subclass fields.
        LayoutInflater.from(context).inflate(getContentLayout(), viewMain, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_title_home_card;
    }

    protected abstract int getContentLayout();
}
