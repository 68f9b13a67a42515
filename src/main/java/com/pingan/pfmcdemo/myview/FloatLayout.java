/*
 * Layout that shows itself as the content of a Dialog and is configured through chained setters.
 * show posts a task that dismisses any current dialog, creates the Dialog once and reuses it
 * afterwards, moves this layout out of any parent into the dialog, applies gravity, slide
 * animation and size to the window, and then shows it. Dismissal, whether through hide, back or an
 * outside touch, reaches OnHideListener through the dialog's dismiss listener.
 */
package com.pingan.pfmcdemo.myview;

import android.app.Dialog;
import android.common.common;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.CallSuper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.utils.ScreenUtils;

public class FloatLayout extends RelativeLayout {
    private Context context;
    private int theme = R.style.FloatLayout;
    private Dialog dialog;
    protected boolean truncatedKeyBack;
    protected boolean canceledOnTouchOutside;
    private DialogGravity gravity = DialogGravity.CENTER;
    protected float widthRatio;
    private boolean isFullScreen;
    private int animationStyle;
    private OnHideListener listener;
    /**
     * Holds this instance so that the dismiss listener's anonymous class can pass it to onHide.
     */
    private FloatLayout floatLayout;

    public FloatLayout(Context context) {
        super(context);
        initDialog(context);
    }
    public FloatLayout(View contentLayoutId) {
        super(contentLayoutId.getContext());
        addView(contentLayoutId);
        initDialog(contentLayoutId.getContext());
    }

    public FloatLayout(Context context, int themeResId, int contentLayoutId) {
        super(context);
        this.theme = themeResId;
        inflate(context, contentLayoutId, this);
        initDialog(context);
    }

    public FloatLayout(Context context, boolean canceledOnTouchOutside) {
        super(context);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        initDialog(context);
    }


    public FloatLayout(int theme,View contentLayoutId) {
        super(contentLayoutId.getContext());
        this.theme=theme;
        addView(contentLayoutId);
        initDialog(contentLayoutId.getContext());
    }

    /**
     * Subclasses that override this must call super, otherwise context stays null when the Dialog
     * is built.
     */
    @CallSuper
    protected void initDialog(Context context) {
        this.context = context;
        floatLayout=this;
    }

    /**
     * Values outside 0 to 1 are ignored and keep the previous ratio; a ratio of 0 means the full
     * screen width.
     */
    public FloatLayout setWidthRatio(float ratio) {
        if (ratio > 1 || ratio < 0) return this;
        this.widthRatio = ratio;
        return this;
    }

    public FloatLayout setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        return this;
    }

    public FloatLayout setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public FloatLayout setTruncatedKeyBack(boolean truncatedKeyBack) {
        this.truncatedKeyBack = truncatedKeyBack;
        return this;
    }

    public FloatLayout setGravity(DialogGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * dismiss dialog
     */
    public final void hide() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * show dialog
     */
    public final FloatLayout show() {
        // The task runs after show returns, so the dialog is not yet visible when the caller gets
        // the returned layout.
        common.post(new Runnable() {
            @Override
            public void run() {
                hide();
                getDialog();
                // getDialog must run first because setAttributes returns early while the dialog is
                // null.
                setAttributes();
                dialog.show();
            }
        });

        return this;
    }

    /**
     * create dialog containing this layout
     */
    private void getDialog() {
        if (dialog == null) {
            // A theme of 0 falls back to the platform default dialog style.
            if (theme == 0) dialog = new Dialog(context);
            else dialog = new Dialog(context, theme);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes back key events with no repeat while truncatedKeyBack is set, so
                    // back does not close the dialog; the flag is read at key time, so later
                    // setter calls still apply.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                            && truncatedKeyBack;
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener!=null) listener.onHide(floatLayout);
                }
            });
        }
        ViewParent parent = getParent();
        // A view can have only one parent, so this layout is detached before it becomes the
        // dialog's content.
        if (parent != null) ((ViewGroup) parent).removeView(this);
        dialog.setContentView(this);
    }

    /**
     * set attributes of dialog
     */
    private void setAttributes() {
        if (dialog == null) return;
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Each side gravity also overwrites animationStyle with its slide animation, so a value
        // from setAnimation survives only with CENTER, where the gravity is left as the window's
        // default.
        switch (gravity) {
            case TOP:
                params.gravity = Gravity.TOP;
                animationStyle = R.style.TopToBottomAnim;
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM;
                animationStyle = R.style.BottomToTopAnim;
                break;
            case LEFT:
                params.gravity = Gravity.LEFT;
                animationStyle = R.style.LeftToRightAnim;
                break;
            case RIGHT:
                params.gravity = Gravity.RIGHT;
                animationStyle = R.style.RightToLeftAnim;
                break;
        }
        params.width = ScreenUtils.getScreenWidth();
        if (isFullScreen) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // The width is the screen width scaled by the ratio, for example 1080 px at 0.8 gives
            // 864; full screen ignores the ratio and fills both axes.
            if (widthRatio > 0) {
                int width = params.width;
                params.width = (int) (width * widthRatio);
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // With animationStyle 0, the theme's window animation is kept.
        if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        window.setAttributes(params);
    }

    public FloatLayout setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public FloatLayout setOnHideListener(OnHideListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnHideListener {
        void onHide(FloatLayout dialog);
    }

    public enum DialogGravity {
        CENTER, TOP, BOTTOM, LEFT, RIGHT
    }
}
