/*
 * Full-screen lock that requires a fingerprint before the user returns to the app, drawn over a
 * blurred screenshot of the activity beneath it. onResume attaches a draw listener to that
 * previous activity so the blur is rebuilt whenever it redraws. It then starts authentication
 * through FingerPrintUtil with a fresh CancellationSignal. Results drive a chain of SimpleDialogs:
 * success records the lock state and closes the screen; failures show retry or disabled notices;
 * cancelling routes to the pattern lock or the password login. onPause cancels the pending scan
 * and detaches the listener.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.os.CancellationSignal;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.utils.SystemUtil;
import cn.rongcloud.rce.kit.ui.widget.SimpleDialog;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;

import com.evletix.yxtp.activity.LoginActivity;

public class FingerPrintAuthenticationActivity extends BaseNoActionbarActivity {
    private static final String TAG = "FingerPrintAuthenticationActivity";
    private CancellationSignal mCancellationSignal;
    /**
     * Stays true until a non-lockout failure arrives. A lockout while it is still true disables
     * fingerprint unlock and shows a notice; a later lockout sends the user to the pattern or
     * password login instead.
     */
    private boolean isFirstLockOut = true;
    /**
     * Only the most recent dialog is tracked; each new one replaces this reference, usually after
     * dismissing the old one.
     */
    private SimpleDialog fingerPrintDialog;
    private Activity mPreviousActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // With no enrolled fingerprints but a pattern lock set, fingerprint unlock is switched off
        // and the pattern screen takes over.
        if (!FingerPrintUtil.hasFingerPrint(this) && PatternLockManager.isEnabled(this)) {
            FingerPrintUtil.setFingerPrintEnabled(this, false);
            toPatternLockLoginActivity();
        }
        super.onCreate(savedInstanceState);
        // 获取指纹界面之前的界面作为高斯模糊的原图
        mPreviousActivity = ActivityLifecycleManager.getInstance().getPreviousActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当 previousActivity 的界面发生改变的时候，重新做高斯模糊
        mPreviousActivity.findViewById(android.R.id.content)
                .getViewTreeObserver().addOnDrawListener(mOnDrawListener);
        buildBlurryScreenshot();
        // Runs on every resume, so coming back from the background restarts the scan that onPause
        // cancelled.
        waitForAuthentication();
    }

    private void buildBlurryScreenshot() {
        Bitmap cache = SystemUtil.getActivityScreenshot(mPreviousActivity);
        // A null screenshot leaves the current background as it was.
        if (cache == null) {
            return;
        }

        Bitmap bitmap = SystemUtil.getBlurryBitmap(mPreviousActivity, cache, 5, 0.125f);
        findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * 等待登录认证
     */
    private void waitForAuthentication() {
        // Fingerprints were removed since unlock was set up, so screen lock and fingerprint unlock
        // are turned off and the session is logged out and cleared. The dialog's button then leads
        // to login.
        if (!FingerPrintUtil.hasFingerPrint(this)) {
            LockManager.getInstance().setScreenLockEnabled(false);
            FingerPrintUtil.setFingerPrintEnabled(this, false);
            AuthTask.getInstance().logout(null);
            CacheTask.getInstance().clearAllCache();
            createDialogForFingerPrintDeleted().show(getFragmentManager(), "dialog");
        } else {
            // Dismisses a dialog left over from an earlier resume so two authentication dialogs do
            // not stack.
            if (fingerPrintDialog != null) {
                fingerPrintDialog.dismiss();
            }
            fingerPrintDialog = createDialogForFingerPrintAuthentication();
            fingerPrintDialog.show(getFragmentManager(), "dialog");

            // A new signal is needed on each start because a cancelled signal stays cancelled.
            // onPause and cancelFingerPrintAuthenticate are what cancel it.
            mCancellationSignal = new CancellationSignal();
            FingerPrintUtil.authenticate(this, mCancellationSignal
                    , new FingerPrintUtil.FingerPrintAuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded() {
                    fingerPrintDialog.dismiss();
                    LockManager.getInstance().setLockState(1);
                    finish();
                }

                @Override
                public void onAuthenticationFailed(int errorCode) {
                    handlerAuthenticationFailed(errorCode);
                }
            });
        }
    }

    /**
     * 指纹认证错误处理
     * @param errorCode
     */
    private void handlerAuthenticationFailed(int errorCode) {
        // Lockout means the sensor refuses further attempts for now. The first lockout only
        // disables fingerprint unlock and informs the user; after a non-lockout failure it leaves
        // the screen instead.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            if (fingerPrintDialog != null) {
                fingerPrintDialog.dismiss();
            }
            if (isFirstLockOut) {
                FingerPrintUtil.setFingerPrintEnabled(this, false);
                fingerPrintDialog = createDialogForFingerPrintDisabled();
                fingerPrintDialog.show(getFragmentManager(), "dialog");
            } else {
                // Without a pattern lock the session is logged out here, before the user is routed
                // to login.
                if (!PatternLockManager.isEnabled(this)) {
                    AuthTask.getInstance().logout(null);
                }
                Toast.makeText(this,
                        getResources().getString(R.string.rce_touch_id_failed),
                        Toast.LENGTH_SHORT).show();
                cancelFingerPrintAuthenticate();
            }
        } else {
            // Any other code lands here, including 0 for an unmatched finger or a setup error. It
            // shows the try-again dialog and rules out the first-lockout branch for the rest of
            // this activity.
            isFirstLockOut = false;
            // dismissAllowingStateLoss tolerates being called after the activity's state has been
            // saved, unlike plain dismiss.
            fingerPrintDialog.dismissAllowingStateLoss();
            fingerPrintDialog = createDialogForFingerPrintAuthenticationFailed();
            fingerPrintDialog.show(getFragmentManager(), "dialog");
        }
    }

    private SimpleDialog createDialogForFingerPrintDisabled() {
        return new SimpleDialog.Builder(this)
                .setIcon(R.drawable.rce_icon_touch)
                .setMessage(getResources().getString(R.string.rce_fingerprint_disabled_unlock))
                .setPositiveButton(getResources().getString(R.string.rce_know), new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        cancelFingerPrintAuthenticate();
                    }
                })
                .setPositiveTextColor(R.color.rce_blue)
                .setCancelable(false)
                .build();
    }

    /**
     * Same message as the disabled notice, but the button goes straight to login, since
     * waitForAuthentication has already logged out and cleared caches.
     */
    private SimpleDialog createDialogForFingerPrintDeleted() {
        return new SimpleDialog.Builder(this)
                .setIcon(R.drawable.rce_icon_touch)
                .setMessage(getResources().getString(R.string.rce_fingerprint_disabled_unlock))
                .setPositiveButton(getResources().getString(R.string.rce_know), new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        toLoginActivity();
                    }
                })
                .setPositiveTextColor(R.color.rce_blue)
                .setCancelable(false)
                .build();
    }

    private SimpleDialog createDialogForFingerPrintAuthentication() {
        return new SimpleDialog.Builder(this)
                .setIcon(R.drawable.rce_icon_touch)
                .setTitle(getResources().getString(R.string.rce_FingerPrint))
                .setMessage(getResources().getString(R.string.rce_fingerprint_unlock_available))
                .setNegativeButton(getResources().getString(R.string.rce_cancel), new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        cancelFingerPrintAuthenticate();
                    }
                })
                .setNegativeTextColor(R.color.rce_blue)
                .setCancelable(false)
                .build();
    }

    /**
     * Cancel leaves dismissal to the activity finishing in cancelFingerPrintAuthenticate. The
     * positive button skips the pattern lock and goes directly to password login.
     */
    private SimpleDialog createDialogForFingerPrintAuthenticationFailed() {
        return new SimpleDialog.Builder(this)
                .setIcon(R.drawable.rce_icon_touch)
                .setTitle(getResources().getString(R.string.rce_try_again))
                .setMessage(getResources().getString(R.string.rce_fingerprint_unlock_available))
                .setNegativeButton(getResources().getString(R.string.rce_cancel), new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        cancelFingerPrintAuthenticate();
                    }
                })
                .setNegativeTextColor(R.color.rce_blue)
                .setPositiveButton(getResources().getString(R.string.rce_input_password), new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        toLoginActivity();
                    }
                })
                .setPositiveTextColor(R.color.rce_blue)
                .setCancelable(false)
                .build();
    }

    /**
     * Stops any pending scan first, then leaves for the pattern lock screen if one is enabled,
     * otherwise for login.
     */
    private void cancelFingerPrintAuthenticate() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }

        if (PatternLockManager.isEnabled(this)) {
            toPatternLockLoginActivity();
        } else {
            toLoginActivity();
        }
    }

    private void toPatternLockLoginActivity() {
        Intent intent = new Intent(this, PatternLockLoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void toLoginActivity() {
        AuthTask.getInstance().logout(null);
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes every activity, including the one behind this lock, so login
        // starts a fresh stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        mPreviousActivity.findViewById(android.R.id.content)
                .getViewTreeObserver().removeOnDrawListener(mOnDrawListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Removes the dialog before fragment state is saved; the next onResume builds a new one.
        if (fingerPrintDialog != null) {
            fingerPrintDialog.dismiss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the lock screen disappear without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Back is swallowed, so the lock can only be left through authentication or the dialog
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // disable the back button
    }

    /**
     * Rebuilds the blurred background each time the previous activity draws. It is added in
     * onResume and removed in onPause, so it runs only while this screen is in front.
     */
    private ViewTreeObserver.OnDrawListener mOnDrawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
            buildBlurryScreenshot();
        }
    };
}
