package com.garsadex.sdk.nativeauth;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsadex.sangforsdk.R;

/**
 * 锁屏页面顶部的标题栏(include_titlebar_layout)
 */
class TitleBuilder {

    interface LeftOnClickListener {
        void leftOnClick();
    }

    private final ImageView mLeftImage;
    private final TextView mLeftText;
    private final TextView mTitleText;

    /**
     * Looks up views in the activity's current content view, so call this after setContentView
     * with a layout holding these ids. Otherwise the fields are null and every setter throws.
     */
    TitleBuilder(Activity activity) {
        mLeftImage = (ImageView) activity.findViewById(R.id.titlebar_iv_left);
        mLeftText = (TextView) activity.findViewById(R.id.titlebar_tv_left);
        mTitleText = (TextView) activity.findViewById(R.id.titlebar_tv);
    }

    TitleBuilder setLeftImage(int resId) {
        mLeftImage.setImageResource(resId);
        return this;
    }

    TitleBuilder setLeftText(String text) {
        mLeftText.setText(text);
        return this;
    }

    TitleBuilder setTitleText(String text) {
        mTitleText.setText(text);
        return this;
    }

    /**
     * Image and text share one handler, so a tap on either fires the same action. The listener is
     * called without a null check.
     */
    TitleBuilder setLeftOnClickListener(final LeftOnClickListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftOnClick();
            }
        };
        mLeftImage.setOnClickListener(click);
        mLeftText.setOnClickListener(click);
        return this;
    }

    void showLeftImage() {
        mLeftImage.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the image's space, so the title does not shift.
     */
    void hideLeftImage() {
        mLeftImage.setVisibility(View.INVISIBLE);
    }
}
