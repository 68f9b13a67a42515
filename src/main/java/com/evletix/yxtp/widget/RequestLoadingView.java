/*
 * A compound view that switches between a spinning loading indicator and a tappable reload prompt.
 * The layout is inflated straight into this view. showLoading reveals the loading group, starts
 * the rotation and hides the reload text, while showReloadView hides the loading group and shows
 * the reload text. A tap on the reload text goes to the callback registered through setCallback
 * and is ignored while none is set.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.yxtp.R;

public class RequestLoadingView extends LinearLayout {

    public interface ReloadCallback {
        void onReload();
    }

    private LinearLayout llLoading;
    private ImageView ivLoading;
    private TextView tvReload;
    private Animation loadingAnim;
    private ReloadCallback callback;

    public RequestLoadingView(Context context) {
        this(context, null);
    }

    public RequestLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallback(ReloadCallback callback) {
        this.callback = callback;
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this view and returns this
        // view, so the lookups below search its own children.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_request_loading, this);
        llLoading = view.findViewById(R.id.ll_request_loading);
        ivLoading = view.findViewById(R.id.iv_request_loading);
        tvReload = view.findViewById(R.id.tv_request_reload);

        // Checking callback at tap time lets setCallback be called before or after inflation, or
        // not at all.
        tvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReload();
                }
            }
        });

        initAnim();
    }

    private void initAnim() {
        // The pivots at 0.5 of the view's own size spin the icon around its centre; 10000 degrees
        // over 20000 ms is 500 degrees per second, and the linear interpolator keeps that speed
        // even.
        loadingAnim = new RotateAnimation(0, 10000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnim.setDuration(1000 * 20);
        loadingAnim.setRepeatCount(Animation.INFINITE);
        loadingAnim.setInterpolator(new LinearInterpolator());
    }

    public void showLoading() {
        llLoading.setVisibility(View.VISIBLE);
        // startAnimation restarts the rotation from 0 each time showLoading is called.
        ivLoading.startAnimation(loadingAnim);

        tvReload.setVisibility(View.GONE);
    }

    public void showReloadView() {
        llLoading.setVisibility(View.GONE);
        tvReload.setVisibility(View.VISIBLE);
    }

}
