/*
 * Shows a confirmation dialog built from a custom layout, with a message and two clickable text
 * labels. The constructors only store the strings, and onCreate finds the views and fills them in,
 * so text passed at construction takes effect when the dialog is first created. Each label runs
 * its optional callback and then closes the dialog.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * RCE toolkit general dialog.
 */
public class GeneralDialog extends AlertDialog {

    private Context context;
    private TextView tvContent;
    private TextView tvPositive;
    private TextView tvNegative;

    private String dialogContent;
    private String positiveText;
    private String negativeText;

    private OnPositiveClickListener positiveClickListener;
    private OnNegativeClickListener negativeClickListener;

    /**
     * Chains to the three-argument constructor, so all three strings are stored before onCreate
     * reads them.
     */
    public GeneralDialog(Context context, String content, String positiveText, String negativeText) {
        this(context, content, positiveText);
        this.negativeText = negativeText;
    }

    public GeneralDialog(Context context, String content, String positiveText) {
        this(context, content);
        this.positiveText = positiveText;
    }

    public GeneralDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.dialogContent = content;
    }

    public void setPositiveClickListener(OnPositiveClickListener clickListener) {
        this.positiveClickListener = clickListener;
    }

    public void setNegativeClickListener(OnNegativeClickListener clickListener) {
        this.negativeClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after this call, so the lookups and text assignments below must
        // follow it.
        setContentView(R.layout.rce_general_dialog);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPositive = (TextView) findViewById(R.id.tv_positive);
        tvNegative = (TextView) findViewById(R.id.tv_negative);
        // A null or empty string leaves the layout's own text in place; for example, the
        // two-argument constructor keeps both button labels exactly as the layout defines them.
        if (!TextUtils.isEmpty(dialogContent)) {
            tvContent.setText(dialogContent);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.setText(negativeText);
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the dialog is
                // shown still fires; with no listener, the click only closes the dialog.
                if (positiveClickListener != null) {
                    positiveClickListener.onPositiveClick();
                }
                // The dialog is dismissed after the callback returns, so the callback runs while
                // the dialog is still showing.
                dismiss();
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClickListener != null) {
                    negativeClickListener.onNegativeClick();
                }
                dismiss();
            }
        });
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    public interface OnNegativeClickListener {
        void onNegativeClick();
    }
}
