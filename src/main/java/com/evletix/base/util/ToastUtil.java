/*
 * Shows short messages to the user. Text toasts share one cached Toast, so a new message updates
 * the existing toast instead of stacking another. Alerts are one-button dialogs built on each
 * call, and centered toasts inflate a custom layout each time.
 */
package com.evletix.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.base.R;

public class ToastUtil {

    /**
     * Shared by every showToast call and created with the context of the first one.
     */
    protected static Toast toast;
    /**
     * Last text set by the reuse branch; stays null until the second call.
     */
    private static String oldMsg;
    private static Handler mUIHandler = new Handler(Looper.getMainLooper());
    private static long curShowTime = 0;


    public static void showToast(final Context context, @StringRes int id) {
        showToast(context, context.getResources().getString(id));
    }


    public static void showToast(final Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The first call creates the toast; later calls reuse it whatever context they pass.
        if (toast == null) {
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
            curShowTime = System.currentTimeMillis();
        } else {
            long cur = System.currentTimeMillis();
            long span = cur - curShowTime;
            // Either branch shows the toast; the first only skips setText for a repeat more than
            // 1000 ms after the previous call. E.g. the same text again at 500 ms goes to the else
            // branch and sets the same text.
            if (msg.equals(oldMsg) && span > 1000) {
                toast.show();
            } else {
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }

            // Updated on every call, so span measures the gap since the last call, not since the
            // text changed.
            curShowTime = cur;

        }
    }

    public static void showAlert(final Context context, @StringRes int id) {
        showAlert(context, context.getResources().getString(id));
    }

    public static void showAlert(final Context context, String msg) {
        showAlert(context, msg, true);
    }

    /**
     * The positive button has no listener, so tapping it only dismisses the dialog.
     */
    public static void showAlert(Context context, String msg, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    public static void showAlert(Context context, String msg, String buttonText, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, null)
                .show();
    }

    /**
     * Builds a new Toast on each call rather than reusing the cached one; the layout must contain
     * a TextView with id tv_text.
     */
    public static void showCenterToast(Context context, String meg, int duration) {
        View toastView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_toast, null, false);
        TextView tvMeg = (TextView) toastView.findViewById(R.id.tv_text);
        tvMeg.setText(meg);

        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

}
