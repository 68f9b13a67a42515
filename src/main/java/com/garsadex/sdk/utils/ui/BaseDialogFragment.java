package com.garsadex.sdk.utils.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * SDK对话框的基类: 子类在createView中给出内容, 外观(位置、宽度、圆角、动画等)在显示时应用到窗口
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private int mGravity = android.view.Gravity.CENTER;
    private boolean mCanceledOnTouchOutside = true;
    private boolean mCanceledBack = true;
    private float mWidth = 0.8f;
    private int mAnimations;
    private boolean mDimEnabled = true;
    private int mBackgroundColor = 0xFFFFFFFF;
    private int mRadius;
    private float mAlpha = 1f;

    public abstract View createView(android.content.Context context, LayoutInflater inflater, ViewGroup container);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This must run before the content view is set, because requesting a window feature
        // afterwards throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(getActivity(), inflater, container);
    }

    @Override
    public void onStart() {
        // Appearance is applied here, once the dialog window exists. Setters called while the
        // dialog is showing take effect only on the next onStart.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Consuming BACK when mCanceledBack is false blocks dismissal. Returning false
                // lets the dialog handle the key as usual.
                return keyCode == KeyEvent.KEYCODE_BACK && !mCanceledBack;
            }
        });
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A fresh drawable replaces the theme background, so the color and corner radius always
        // come from the fields.
        GradientDrawable background = new GradientDrawable();
        background.setColor(mBackgroundColor);
        background.setCornerRadius(mRadius);
        window.setBackgroundDrawable(background);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = mGravity;
        // Width is a fraction of the screen width. For example, 0.8 on a 1080 px screen gives 864
        // px.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * mWidth);
        params.alpha = mAlpha;
        // Zero keeps the window's existing animation style.
        if (mAnimations != 0) {
            params.windowAnimations = mAnimations;
        }
        if (!mDimEnabled) {
            // The dim flag is only ever cleared here, never set, so enabling dim depends on the
            // dialog theme.
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        window.setAttributes(params);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    /** 是否允许按返回键关闭 */
    public void setCanceledBack(boolean cancel) {
        mCanceledBack = cancel;
    }

    public void setWidth(float widthRatio) {
        mWidth = widthRatio;
    }

    public void setAnimations(int animStyle) {
        mAnimations = animStyle;
    }

    public void setDimEnabled(boolean enabled) {
        mDimEnabled = enabled;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }
}
