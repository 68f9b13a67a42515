/*
 * Shows a fingerprint lock screen inside the BaseLockActivity frame and unlocks through the
 * platform FingerprintManager. getContent supplies a tappable tip view, and both onResume and each
 * tap call checkFinger. If there is no sensor or no enrolled finger, checkFinger opens a dialog
 * leading to system settings; otherwise it calls check. check shows a non-cancelable dialog and,
 * after a short delay, starts authentication tied to a CancellationSignal that the dialog's
 * dismissal cancels. Success dismisses the dialog and passes the activity to
 * LockEngine.checkSuccess, and onDestroy dismisses any dialog still showing.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LockEngine;

/**
 * 指纹锁屏
 */
public class FingerprintActivity extends BaseLockActivity {

    private TextView tvLockTip;
    /**
     * Set in checkFinger and used by the delayed authenticate call in check, so check relies on
     * checkFinger having run first.
     */
    private FingerprintManager manager;
    /**
     * Both dialogs are kept as fields so showTipDialog, the authentication callbacks and onDestroy
     * can test or close them.
     */
    private AlertDialog dialogFingerprint;
    private AlertDialog dialogSetting;

    @Override
    public Class getMyclass() {
        return FingerprintActivity.class;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View getContent() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_lock_fingerprint, null);
        tvLockTip = view.findViewById(R.id.tv_lock_tip);
        // The app name goes into the tip for every language except English, where an empty string
        // is passed to the format instead.
        String app_ = getResources().getString(R.string.app_name);
        String tip = "";
        if (!"en".equals(LanguageUtil.getAppLanguage())) {
            tip = app_;
        }
        tip = String.format(getResources().getString(R.string.lock_fingerprint_click_unlock), tip);
        tvLockTip.setText(tip);
        // The whole content view acts as the button for retrying the fingerprint check.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFinger();
            }
        });
        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkFinger() {
        boolean isHardwareDetected = false;
        boolean isAllow = false;
        // A failure getting the service or querying it leaves both flags false, which routes to
        // the settings dialog below.
        try {
            manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            isHardwareDetected = manager.isHardwareDetected();
            isAllow = manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Authentication starts only when a sensor is present and at least one fingerprint is
        // enrolled.
        if (isHardwareDetected && isAllow) {
            check();
        } else {
            showTipDialog();
        }
    }

    private void showTipDialog() {
        // A showing fingerprint dialog is hidden first so the settings prompt is not stacked over
        // it.
        if (null != dialogFingerprint && dialogFingerprint.isShowing()) {
            dialogFingerprint.hide();
        }
        // Returning here stops repeated taps or resumes from opening a second settings dialog.
        if (null != dialogSetting && dialogSetting.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.lock_fingerprint_non_notice));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.lock_fingerprint_set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the general system settings screen, not a fingerprint-specific page.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        dialogSetting = builder.create();
        dialogSetting.setCanceledOnTouchOutside(false);
        dialogSetting.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void check() {
        // A fresh signal for each attempt, final so the dismiss listener and the callbacks below
        // can cancel this attempt.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_lock_fingerprint, null);
        TextView tvDialogTitle = v.findViewById(R.id.tv_dialog_app_title);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("\"" + getResources().getString(R.string.app_name) + "\"");
        tvDialogTitle.setText(stringBuffer.toString());
        // Any dismissal, including through the Cancel button, cancels the pending authentication
        // through the signal.
        dialogFingerprint = new AlertDialog.Builder(getContext())
                .setView(v)
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cancellationSignal.cancel();
                    }
                })
                .create();
        // Outside touches and the back key cannot close the dialog, so only Cancel or an
        // authentication result ends it.
        dialogFingerprint.setCanceledOnTouchOutside(false);
        dialogFingerprint.setCancelable(false);
        dialogFingerprint.show();
        // In English the quoted app-name title is hidden, matching the tip text built in
        // getContent.
        if ("en".equals(LanguageUtil.getAppLanguage())) {
            tvDialogTitle.setVisibility(View.GONE);
        }

        // Stretches the Cancel button to full width and centers it; the cast assumes the dialog's
        // button bar lays out with LinearLayout params.
        Button button = dialogFingerprint.getButton(AlertDialog.BUTTON_NEGATIVE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        button.setLayoutParams(params);

        // Authentication begins 100 ms after the dialog is shown, through a Handler created on the
        // calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // No crypto object is passed and flags is 0; the callbacks below drive the
                    // dialog from the sensor results.
                    manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                            // The cancel error, which the dialog's dismissal raises through the
                            // signal, is not toasted; other errors are. Every error cancels the
                            // attempt and closes the dialog.
                            if (FingerprintManager.FINGERPRINT_ERROR_CANCELED != errorCode) {
                                ToastUtil.showToast(getContext(), errString.toString());
                            }
                            cancellationSignal.cancel();
                            dismissDialog(dialogFingerprint);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            super.onAuthenticationHelp(helpCode, helpString);
                            // Help messages are only toasted, and the attempt keeps running.
                            ToastUtil.showToast(getContext(), helpString.toString());
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            // Dismissing here also fires the dismiss listener, which cancels the
                            // signal; the explicit cancel also covers a dialog that was no longer
                            // showing.
                            dismissDialog(dialogFingerprint);
                            cancellationSignal.cancel();
                            LockEngine.checkSuccess(FingerprintActivity.this);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            // A non-matching finger only toasts; the attempt ends only on success,
                            // an error or a cancel.
                            ToastUtil.showToast(getContext(), R.string.lock_fingerprint_faild);
                        }
                    }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onResume() {
        super.onResume();
        // Checking on every resume prompts again after the user comes back from settings or from
        // the background.
        checkFinger();
    }

    /**
     * Null and hidden dialogs are skipped, so callers need no checks of their own.
     */
    private void dismissDialog(AlertDialog dialog) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog(dialogFingerprint);
        dismissDialog(dialogSetting);
    }
}
