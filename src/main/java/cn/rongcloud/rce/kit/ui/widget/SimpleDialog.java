/*
 * Shows a dialog fragment with an optional title, icon, message and up to two buttons. Callers
 * fill a private DialogParams through the chained Builder setters, and build() hands that same
 * params object to a new fragment. When the fragment is shown, onCreateView inflates the layout,
 * caches its views and calls DialogParams.apply to copy the params into them, and onStart sizes
 * the window. The public setters on the fragment change the cached views directly, so they only
 * work after onCreateView has run.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * Dialog fragment whose content comes from a DialogParams set by Builder.build(); an instance
 * created any other way has null mParams, and onCreateView then dismisses it.
 */
public class SimpleDialog extends DialogFragment {
    /**
     * View references cached by onCreateView; they stay null until then, and both apply and the
     * public setters read them.
     */
    private TextView titleTextView;
    private TextView messageTextView;
    private ImageView iconImageView;
    private Button positiveButton;
    private Button negativeButton;
    private View verticalDivider;
    private View horizontalDivider;

    /**
     * Set only by Builder.build(), which passes the Builder's own object, so Builder calls made
     * before the view is created still reach this dialog.
     */
    private DialogParams mParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, so it belongs in
        // onCreate; it gives a title-less Holo light dialog theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system (rotation, restored process), the dialog has no params from a
        // Builder and closes; its screen shows a new one.
        if (mParams == null) {
            // Turning off showsDialog before dismiss means the fragment no longer manages a dialog
            // for the null view returned below.
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // A transparent window background lets the inflated layout's own background define what is
        // visible, instead of the theme's dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(R.layout.rce_dialog_simple, container, false);
        titleTextView = view.findViewById(R.id.simple_dialog_title);
        messageTextView = view.findViewById(R.id.simple_dialog_message);
        iconImageView = view.findViewById(R.id.simple_dialog_icon);
        positiveButton = view.findViewById(R.id.simple_dialog_btn_positive);
        negativeButton = view.findViewById(R.id.simple_dialog_btn_negative);
        verticalDivider = view.findViewById(R.id.simple_dialog_divider_vertical);
        horizontalDivider = view.findViewById(R.id.simple_dialog_divider_horizontal);

        // Called only after every view reference above is set, because apply checks each view for
        // null and skips any section whose view is missing.
        mParams.apply(this);
        return view;
    }

    /**
     * Sizing is done in onStart because the dialog's window exists by then. The width is 80% of
     * the display width, truncated to int: a 1080 px display gives (int)(1080 * 0.8) = 864 px. The
     * height follows the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout((int) ((double)metrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Null or empty text hides the title view entirely; otherwise the text is set and the view
     * shown. Calling this before onCreateView fails because titleTextView is still null.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same visibility rule as setTitle: null or empty text hides the message view.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text hides the positive button; otherwise its label is set and it is shown.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);
        }

        // The vertical divider sits between the two buttons, so it is shown only while both are
        // visible. It is recomputed here because this call can change the positive button's state.
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            verticalDivider.setVisibility(View.VISIBLE);
        } else {
            verticalDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The color resource is resolved through the fragment's context, so the fragment must be
     * attached and its view created.
     */
    public void setPositiveTextColor(@ColorRes int colorTwoId) {
        positiveButton.setTextColor(getContext().getResources().getColor(colorTwoId));
    }
    public void setNegativeTextColor(@ColorRes int colorId) {
        negativeButton.setTextColor(getContext().getResources().getColor(colorId));
    }

    /**
     * Mirrors setPositiveButton for the negative button, including the divider check afterwards.
     */
    public void setNegativeButton(String text, final OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
        }

        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            verticalDivider.setVisibility(View.VISIBLE);
        } else {
            verticalDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Holds everything the Builder collects, and apply copies it onto a created dialog's views. A
     * zero in any int field means "not set" and leaves the layout's default, which is why each one
     * is checked against 0 before use.
     */
    private static class DialogParams {
        /**
         * Resolves string resources in the Builder's int overloads and color resources in apply.
         */
        public Context mContext;

        public CharSequence mTitle;
        public int mTitleTextColorId;
        public int mTitleTextSize;

        /**
         * The Builder keeps mIcon and mIconId mutually exclusive: setting one clears the other.
         */
        public int mIconId;
        public Drawable mIcon;
        public LinearLayout.LayoutParams mIconLayoutParams;

        public CharSequence mMessage;
        public int mMessageTextColorId;
        public int mMessageTextSize;

        public CharSequence mPositiveText;
        public int mPositiveTextColor;
        public OnClickListener mPositiveButtonClickListener;
        public int mPositiveBtnBackgroundColorId;

        public CharSequence mNegativeText;
        public int mNegativeTextColorId;
        public OnClickListener mNegativeButtonClickListener;
        public int mNegativeBtnBackgroundColorId;


        /**
         * Defaults to true, so the dialog can be cancelled, for example by the back key, unless
         * the Builder turns this off.
         */
        public boolean mCancelable = true;


        public DialogParams(Context ctx) {
            this.mContext = ctx;
        }

        /**
         * Each section is applied only when its view exists and its content is non-empty. A
         * section without content is left as the layout defines it, so the layout's default
         * visibility decides whether it shows. Text sizes are passed to setTextSize unchanged,
         * which reads them as sp.
         */
        public void apply(final SimpleDialog dialog) {
            if (dialog.titleTextView != null && !TextUtils.isEmpty(mTitle)) {
                dialog.titleTextView.setVisibility(View.VISIBLE);
                dialog.titleTextView.setText(mTitle);
                if (mTitleTextColorId != 0) {
                    dialog.titleTextView.setTextColor(mTitleTextColorId);
                }
                if (mTitleTextSize != 0) {
                    dialog.titleTextView.setTextSize(mTitleTextSize);
                }
            }

            if (dialog.iconImageView != null) {
                // The icon view is shown if either form of icon was given. If both were set, the
                // resource id is applied last and wins.
                if (mIcon != null || mIconId != 0) {
                    dialog.iconImageView.setVisibility(View.VISIBLE);
                }

                if (mIcon != null) {
                    dialog.iconImageView.setImageDrawable(mIcon);
                }
                if (mIconId != 0) {
                    dialog.iconImageView.setImageResource(mIconId);
                }

                if (mIconLayoutParams != null) {
                    dialog.iconImageView.setLayoutParams(mIconLayoutParams);
                }
            }

            if (dialog.messageTextView != null && !TextUtils.isEmpty(mMessage)) {
                dialog.messageTextView.setVisibility(View.VISIBLE);
                dialog.messageTextView.setText(mMessage);
                if (mMessageTextColorId != 0) {
                    dialog.messageTextView.setTextColor(mMessageTextColorId);
                }
                if (mMessageTextSize != 0) {
                    dialog.messageTextView.setTextSize(mMessageTextSize);
                }
            }

            if (dialog.negativeButton != null && !TextUtils.isEmpty(mNegativeText)) {
                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setText(mNegativeText);
                if (mNegativeBtnBackgroundColorId != 0) {
                    dialog.negativeButton.setBackgroundColor(mContext.getResources().getColor(mNegativeBtnBackgroundColorId));
                }
                if (mNegativeTextColorId != 0) {
                    dialog.negativeButton.setTextColor(mContext.getResources().getColor(mNegativeTextColorId));
                }
                // Without a caller listener the button just dismisses the dialog. With one, the
                // listener receives the dialog and must dismiss it itself if the dialog should
                // close.
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNegativeButtonClickListener != null) {
                            mNegativeButtonClickListener.onClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            if (dialog.positiveButton != null
                    && !TextUtils.isEmpty(mPositiveText)) {
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.positiveButton.setText(mPositiveText);
                if(mPositiveBtnBackgroundColorId != 0){
                    dialog.positiveButton.setBackgroundColor(mContext.getResources().getColor(mPositiveBtnBackgroundColorId));
                }

                if(mPositiveTextColor != 0){
                    dialog.positiveButton.setTextColor(mContext.getResources().getColor(mPositiveTextColor));
                }


                // Follows the same click rule as the negative button: the listener if one was
                // given, otherwise dismiss.
                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPositiveButtonClickListener != null) {
                            mPositiveButtonClickListener.onClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }

            // The vertical divider appears only when both button labels are non-empty; the
            // horizontal divider below appears when at least one of them is.
            if (!TextUtils.isEmpty(mPositiveText) && !TextUtils.isEmpty(mNegativeText) && dialog.verticalDivider != null) {
                dialog.verticalDivider.setVisibility(View.VISIBLE);
            }

            if ((!TextUtils.isEmpty(mPositiveText) || !TextUtils.isEmpty(mNegativeText)) && dialog.horizontalDivider != null) {
                dialog.horizontalDivider.setVisibility(View.VISIBLE);
            }

            // Goes through DialogFragment.setCancelable, which also updates the dialog that exists
            // at this point.
            dialog.setCancelable(mCancelable);
        }
    }

    /**
     * Receives the dialog whose button was clicked, so the handler can dismiss it.
     */
    public interface OnClickListener {
        void onClick(SimpleDialog dialog);
    }

    /**
     * Each setter writes into one shared DialogParams and returns this for chaining. The int text
     * overloads resolve their strings from the context immediately, while color ids are stored and
     * resolved later in apply.
     */
    public static class Builder {
        private DialogParams mParams;

        public Builder(Context context) {
            mParams = new DialogParams(context);
        }

        public Builder setTitle(@StringRes int titleId) {
            // getText resolves the resource immediately and keeps any styling in the returned
            // CharSequence.
            mParams.mTitle = mParams.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setIcon(@DrawableRes int iconId) {
            this.mParams.mIconId = iconId;
            this.mParams.mIcon = null;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.mParams.mIcon = icon;
            this.mParams.mIconId = 0;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            this.mParams.mMessage = mParams.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(String message) {
            this.mParams.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            mParams.mPositiveText = text;
            mParams.mPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, OnClickListener listener) {
            mParams.mPositiveText = mParams.mContext.getText(textId);
            mParams.mPositiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButtonBackgroundColor(@ColorRes int mPositiveBtnBackgroundColorId) {
            this.mParams.mPositiveBtnBackgroundColorId = mPositiveBtnBackgroundColorId;
            return this;
        }

        public Builder setPositiveTextColor(@ColorRes int colorId) {
            this.mParams.mPositiveTextColor = colorId;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            mParams.mNegativeText = text;
            mParams.mNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, OnClickListener listener) {
            mParams.mNegativeText = mParams.mContext.getText(textId);
            mParams.mNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButtonBackgroundColor(@ColorRes int colorId) {
            this.mParams.mNegativeBtnBackgroundColorId = colorId;
            return this;
        }

        public Builder setNegativeTextColor(@ColorRes int colorId) {
            this.mParams.mNegativeTextColorId = colorId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mParams.mCancelable = cancelable;
            return this;
        }

        /**
         * The returned fragment shares this Builder's params object. Building twice therefore
         * gives dialogs with the same settings, and Builder calls made after build still affect a
         * dialog that has not yet created its view.
         */
        public SimpleDialog build() {
            SimpleDialog dialog = new SimpleDialog();
            dialog.mParams = mParams;
            return dialog;
        }
    }
}
