package com.evletix.base.ui.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evletix.base.R;
import com.evletix.base.callback.BaseCallback;

/**
 * 路径导航中可点击的一段：主题色、无下划线，点击时把这一段对应的数据交给回调
 */
public class BasePathClickableSpan<T> extends ClickableSpan {

    private final Context mContext;
    private final T mData;
    private final BaseCallback<T> mCallback;

    public BasePathClickableSpan(Context context, T data, BaseCallback<T> callback) {
        mContext = context;
        mData = data;
        mCallback = callback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This runs whenever the span is drawn. It replaces the default link colour and removes
        // the underline.
        ds.setColor(mContext.getResources().getColor(R.color.default_light_blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With a null callback a tap does nothing. mData is passed as is and may be null.
        if (mCallback != null) {
            mCallback.success(mData);
        }
    }
}
