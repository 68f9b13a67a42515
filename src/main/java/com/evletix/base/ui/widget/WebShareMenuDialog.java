/*
 * A share menu that sits at the bottom of the screen, wrapping a platform Dialog. Builder collects
 * the options, and the constructor reads them once to style the window, size the items and choose
 * what to show. The message and moment items are hidden unless enabled, because both flags default
 * to false. onClick reads the share callback and shareInfo from the builder at click time. It then
 * runs one of five actions: three callbacks, opening "webLink" with ACTION_VIEW, or copying
 * "webLink" to the clipboard. After any of these it dismisses the dialog.
 */
package com.evletix.base.ui.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;

import org.json.JSONObject;

public final class WebShareMenuDialog implements DialogInterface, View.OnClickListener {

    /**
     * Instance field, assigned by the constructor. onClick reads the builder this dialog
     * was built from.
     */
    private Builder mBuilder;
    /**
     * The wrapped dialog; cancel, dismiss, show and hide all delegate to it.
     */
    private Dialog mDialog;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Called from onClick for the message, moment and refresh items. The dialog is dismissed right
     * after the call returns.
     */
    public interface ShareCallback{
        void onShareToMessage();
        void onShareToMoment();
        void onRefresh();
    }

    public static final class Builder {

        private Context context;
        /**
         * There is no setter for either flag, so both stay true unless the field values are
         * changed inside this class.
         */
        private boolean isCancelable = true;
        private boolean isCancelTouchOutSide = true;
        private String hintText;//提示
        private String cancelText;//取消按钮文本
        private OnCancelListener mOnCancelListener;
        private OnDismissListener mOnDismissListener;
        private ShareCallback shareCallback;
        private JSONObject shareInfo;
        private boolean imEnable;
        private boolean momentEnable;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained. Because onClick reads
         * the field through mBuilder, a callback set after create still takes effect.
         */
        public void setShareCallback(ShareCallback shareCallback) {
            this.shareCallback = shareCallback;
        }

        /**
         * @param shareInfo share data; its "webLink" is opened in the browser or copied
         */
        public Builder setShareInfo(JSONObject shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }

        /**
         * Read only in the WebShareMenuDialog constructor, so it must be set before create, build
         * or show.
         */
        public void setImEnable(boolean imEnable) {
            this.imEnable = imEnable;
        }

        public void setMomentEnable(boolean momentEnable) {
            this.momentEnable = momentEnable;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.mOnDismissListener = listener;
            return this;
        }

        /**
         * create and build do the same thing; each call makes a new dialog from the current
         * builder state.
         */
        public WebShareMenuDialog create() {
            return new WebShareMenuDialog(this);
        }

        public WebShareMenuDialog build() {
            return new WebShareMenuDialog(this);
        }

        public WebShareMenuDialog show() {
            WebShareMenuDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public WebShareMenuDialog(final Builder builder) {
        this.mBuilder = builder;
        mDialog = new Dialog(builder.context, R.style.MenuDialog);
        mDialog.setContentView(R.layout.share_dialog_menu);
        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height makes the menu a
        // full-width panel along the bottom edge.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.MenuDialogAnim);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setCancelable(builder.isCancelable);
        mDialog.setCanceledOnTouchOutside(builder.isCancelTouchOutSide);
        mDialog.setOnCancelListener(builder.mOnCancelListener);
        mDialog.setOnDismissListener(builder.mOnDismissListener);

        TextView tvHintText = (TextView) mDialog.findViewById(R.id.tv_share_dialog_menu_hint);
        View moreLine = mDialog.findViewById(R.id.view_share_line_more);
        // A null or empty hint hides both the hint text and the divider line.
        if (TextUtils.isEmpty(builder.hintText)) {
            tvHintText.setVisibility(View.GONE);
            moreLine.setVisibility(View.GONE);
        } else {
            tvHintText.setVisibility(View.VISIBLE);
            tvHintText.setText(builder.hintText);
            moreLine.setVisibility(View.VISIBLE);
        }

        View toMessageView = mDialog.findViewById(R.id.view_share_to_message);
        View toMomentView = mDialog.findViewById(R.id.view_share_to_moment);
        View openInBrowser = mDialog.findViewById(R.id.view_share_open_in_browser);
        View copyLinkView = mDialog.findViewById(R.id.view_share_copy_link);
        View refreshView = mDialog.findViewById(R.id.view_share_refresh);

        try {
            // Each item is a quarter of the screen width: on a 1080 px wide screen every item is
            // 270 px wide. Any exception here is printed, and the items keep their layout sizes.
            int width = PhoneUtil.getWidthPixels(mDialog.getContext()) / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            toMessageView.setLayoutParams(layoutParams);
            toMomentView.setLayoutParams(layoutParams);
            openInBrowser.setLayoutParams(layoutParams);
            copyLinkView.setLayoutParams(layoutParams);
            refreshView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toMessageView.setOnClickListener(this);
        toMomentView.setOnClickListener(this);
        openInBrowser.setOnClickListener(this);
        copyLinkView.setOnClickListener(this);
        refreshView.setOnClickListener(this);

        // Hidden items keep their click listeners, but a view that is gone cannot be tapped.
        if (!builder.imEnable) {
            toMessageView.setVisibility(View.GONE);
        }
        if (!builder.momentEnable) {
            toMomentView.setVisibility(View.GONE);
        }

        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_share_dialog_menu_cancel);
        if (builder.isCancelable) {
            mDialog.findViewById(R.id.layout_share_dialog_menu_cancel).setVisibility(View.VISIBLE);
            // Only null falls back to R.string.cancel; an empty cancelText shows an empty button.
            if (builder.cancelText == null) {
                tvCancel.setText(R.string.cancel);
            } else {
                tvCancel.setText(builder.cancelText);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialog.cancel fires the OnCancelListener and then dismisses, so the
                    // OnDismissListener runs too.
                    mDialog.cancel();
                }
            });
        } else {
            mDialog.findViewById(R.id.layout_share_dialog_menu_cancel).setVisibility(View.GONE);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Unlike dismiss, this also fires the OnCancelListener from the builder.
     */
    @Override
    public void cancel() {
        getDialog().cancel();
    }

    @Override
    public void dismiss() {
        getDialog().dismiss();
    }

    public void show() {
        getDialog().show();
    }

    public void hide() {
        getDialog().hide();
    }

    @Override
    public void onClick(View v) {
        // A click accepted within 500 ms of the previous one returns here, skipping both the
        // action and the dismiss.
        int id = v.getId();
        if (PublicUtil.isFastDoubleClick(500)) {
            return;
        }
        if (R.id.view_share_to_message == id) {
            if (mBuilder.shareCallback != null) {
                mBuilder.shareCallback.onShareToMessage();
            }
        } else if (R.id.view_share_to_moment == id) {
            if (mBuilder.shareCallback != null) {
                mBuilder.shareCallback.onShareToMoment();
            }
        } else if (R.id.view_share_open_in_browser == id) {
            try {
                if (mBuilder.shareInfo != null) {
                    // A missing "webLink" yields an empty Uri. If no activity handles the intent,
                    // the exception is caught and only printed.
                    Uri uri = Uri.parse(mBuilder.shareInfo.optString("webLink",""));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    v.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.view_share_copy_link == id) {
            try {
                android.content.ClipboardManager cm = (android.content.ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // optString without a fallback gives an empty string when "webLink" is missing, so
                // an empty clip is copied and the toast still shows.
                ClipData clipData = ClipData.newPlainText("simple text", mBuilder.shareInfo.optString("webLink"));
                cm.setPrimaryClip(clipData);
                ToastUtil.showToast(v.getContext(), R.string.web_share_copied);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.view_share_refresh == id) {
            if (mBuilder.shareCallback != null) {
                mBuilder.shareCallback.onRefresh();
            }
        }
        // Runs for every click that passes the double-click check, even when the callback is null.
        // Only the OnDismissListener fires here, not the cancel listener.
        dismiss();
    }
}
