/*
 * Placeholder that shows a spinning loading icon while a request runs and a failure panel with a
 * reload button when it fails. Inflating the layout with this view as root makes viewGroup this
 * view itself, so hiding viewGroup hides everything. Callers switch states with showLoading,
 * hideLoading and showReloadView, and a reload tap is forwarded to the registered ReloadCallback.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.yxtp.R;

/**
 * 初始化动画
 */
public class NetWorkRequestView extends LinearLayout {
    //重新加载回调
    public interface ReloadCallback {
        void onReload();
    }

    /**
     * Null until setCallback is called; reload taps do nothing while it is unset.
     */
    private ReloadCallback callback;
    private View viewGroup;
    private View vNetworkFaild;
    private ImageView ivLoading;
    private TextView tvReload;
    private Animation animation;

    public NetWorkRequestView(Context context) {
        this(context, null);
    }

    public NetWorkRequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetWorkRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallback(ReloadCallback callback) {
        this.callback = callback;
    }

    private void init(Context context) {
        viewGroup = LayoutInflater.from(context).inflate(R.layout.item_network_request_loading, this);
        vNetworkFaild = viewGroup.findViewById(R.id.layout_request_init_faild);
        ivLoading = viewGroup.findViewById(R.id.iv_request_loading);
        tvReload = viewGroup.findViewById(R.id.tv_request_init_reload);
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
        // 10000 degrees over 20000 ms with a linear interpolator gives a steady 180 degrees per
        // second. The infinite repeat keeps the icon spinning until clearAnimation is called, and
        // the 0.5/0.5 pivot turns it about its own centre.
        animation = new RotateAnimation(0f, 10000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(20000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    public void showLoading() {
        // Hides any failure panel left from showReloadView so that a retry shows only the spinner.
        vNetworkFaild.setVisibility(GONE);
        viewGroup.setVisibility(VISIBLE);
        ivLoading.startAnimation(animation);

    }

    public void hideLoading() {
        viewGroup.setVisibility(GONE);
        ivLoading.clearAnimation();
    }

    public void showReloadView() {
        viewGroup.setVisibility(VISIBLE);
        vNetworkFaild.setVisibility(VISIBLE);
        // Only the rotation stops here; the loading icon's visibility is left unchanged.
        ivLoading.clearAnimation();
    }
}
