package cn.rongcloud.rce.kit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * 加载中对话框：转圈 + 可选的说明文字，不可取消
 */
public class LoadingDialog {

    private final Dialog dialog;
    private final TextView detailLabel;

    /**
     * The layout must contain rce_loading_detail, because setDetailLabel uses that view without a
     * null check.
     */
    private LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.rce_dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the layout's own content visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        detailLabel = (TextView) dialog.findViewById(R.id.rce_loading_detail);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * A null or empty label hides the detail view instead of showing an empty line.
     */
    public LoadingDialog setDetailLabel(String label) {
        detailLabel.setText(label);
        detailLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Only the back key is affected. Touch outside stays disabled, as set in the constructor.
     */
    public LoadingDialog setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void updateDetailLabel(String label) {
        setDetailLabel(label);
    }

    /**
     * Guarded so repeated show or dismiss calls on the same dialog do nothing.
     */
    public LoadingDialog show() {
        if (!isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
