/*
 * Static helpers for fingerprint unlock: hardware and enrollment checks, a per-user on/off flag
 * kept in SharedPreferences, and authenticate. authenticate runs a cipher-bound scan and reduces
 * its outcomes to the two-method FingerPrintAuthenticationCallback. Platform errors other than
 * cancellation pass their error code to onAuthenticationFailed. Unmatched fingers and exceptions
 * during setup report code 0.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import cn.rongcloud.rce.lib.CacheTask;

public class FingerPrintUtil {
    private static final String SP_FINGER_INFO = "finger_info";
    private static final String KEY_ENABLE_FINGER_PRINT = "enable_finger_print";

    private FingerPrintUtil() {
    }

    /**
     * 开始指纹验证
     * @param context
     * @param cancellationSignal
     * @param callback
     */
    public static void authenticate(final Context context, CancellationSignal cancellationSignal, final FingerPrintAuthenticationCallback callback) {
        // Checked before anything else, because every outcome, including a setup failure, is
        // reported through the callback.
        if (callback == null) {
            throw new IllegalArgumentException("Must supply an authentication callback.");
        }
        try {
            final FingerprintManagerCompat.CryptoObject cryptoObject = CryptoObjectHelper.create();
            FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
            // The caller's cancellationSignal is handed through, so cancelling it stops this scan.
            manager.authenticate(cryptoObject, 0, cancellationSignal
                    , new FingerprintManagerCompat.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            super.onAuthenticationError(errMsgId, errString);
                            // Cancellation is silent, so a caller cancelling its own signal in
                            // onPause gets no failure callback.
                            if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                                callback.onAuthenticationFailed(errMsgId);
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            super.onAuthenticationHelp(helpMsgId, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            boolean success = false;
                            try {
                                // Finishing the authenticated cipher confirms the key was unlocked
                                // by this match. If doFinal throws, neither callback method fires.
                                result.getCryptoObject().getCipher().doFinal();
                                success = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (success) {
                                callback.onAuthenticationSucceeded();
                            }
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            // A finger that did not match reports 0; the activity treats that like
                            // any non-lockout failure.
                            callback.onAuthenticationFailed(0);
                        }
                    }, null);
        } catch (Exception e) {
            // Failures creating the crypto object or starting the scan, such as a key invalidated
            // on both attempts, are also reported as code 0.
            e.printStackTrace();
            callback.onAuthenticationFailed(0);
        }
    }

    /**
     * 检查设备是否支持指纹功能
     * @param context
     * @return
     */
    public static boolean checkIfSupportFingerPrint(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    /**
     * 检查设备是否已录入指纹
     * @param context
     * @return
     */
    public static boolean hasFingerPrint(Context context) {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }

    /**
     * 设置是否开启指纹
     * @param context
     * @param enable
     */
    public static void setFingerPrintEnabled(Context context, boolean enable) {
        // commit writes synchronously, so the flag is stored before callers move to another
        // screen.
        getSharedPreference(context)
                .edit()
                .putBoolean(KEY_ENABLE_FINGER_PRINT, enable)
                .commit();
    }

    /**
     * 当前用户是否设置开启指纹
     * @param context
     * @return
     */
    public static boolean getFingerPrintEnabled(Context context) {
        return getSharedPreference(context)
                .getBoolean(KEY_ENABLE_FINGER_PRINT, false);
    }

    /**
     * The file name appends the current user id, so each account keeps its own flag, which
     * defaults to disabled.
     */
    private static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(SP_FINGER_INFO + CacheTask.getInstance().getUserId(),
                Context.MODE_PRIVATE);
    }

    /**
     * onAuthenticationSucceeded fires only after the cipher check passes. onAuthenticationFailed
     * receives a platform error code or 0.
     */
    public interface FingerPrintAuthenticationCallback {

        void onAuthenticationSucceeded();

        void onAuthenticationFailed(int errorCode);
    }
}
