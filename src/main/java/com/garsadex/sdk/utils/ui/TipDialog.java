package com.garsadex.sdk.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * SDK的提示对话框
 */
public final class TipDialog {

    private TipDialog() {
    }

    /**
     * Forwards to AlertDialog.Builder. Title, message and button texts can only be set from
     * resource ids.
     */
    public static class Builder {
        private final AlertDialog.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleId) {
            mBuilder.setTitle(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            mBuilder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mBuilder.setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog create() {
            // Each call builds a new, unshown dialog from the same settings.
            return mBuilder.create();
        }
    }
}
