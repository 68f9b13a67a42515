/*
 * Shows a fingerprint prompt as a dialog fragment and reports its outcome to a Callback, which is
 * either the target fragment or the hosting activity. Dialog options arrive as parcelled
 * DialogParams from Builder.create and are applied in onCreate. The auth type and a from-settings
 * flag come from the activity's intent. onStart lays out the buttons and tips from the fingerprint
 * hardware state, onResume starts listening unless the keyguard is locked, and onPause stops
 * listening. A user-present broadcast restarts listening after unlock; authentication results
 * rewrite the tips and buttons, and each button's enum tag tells the callback which action was
 * chosen.
 */
package com.garsadex.sdk.nativeauth.fingerprint;

import android.app.Dialog;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.garsadex.sangforsdk.R;
import com.garsadex.sdk.nativeauth.util.TicketAuthManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.ui.BaseDialogFragment;
import com.garsadex.sdk.utils.ui.DialogParams;
import com.garsadex.sdk.utils.ui.RoundedBackgroundDrawable;

/**
 * 指纹认证弹窗界面
 *
 */
public class FingerprintDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Corner radius value passed to every RoundedBackgroundDrawable built in setSingleButton and
     * setMultipleButton.
     */
    public static final int RADIUS_DEFAULT = 35;
    private static final String TAG = "FingerprintDialog";
    /**
     * Bundle key under which Builder.create stores the DialogParams and onCreate reads them back;
     * both sides must use this same key.
     */
    private static final String KEY_DIALOG_PARAMS = "Key.Dialog.Params";

    /**
     * Shared singleton that drives the sensor; its startListening and stopListening are paired
     * through onResume and onPause.
     */
    private FingerprintHelper mFingerprintHelper;
    private View mDividerView;
    private TextView mMainTipsText;
    private TextView mSubTipsText;
    private Button mPositiveButton;     //认证失败，认证错误，初始认证弹窗界面可能存在的按钮；
    private Button mNegativeButton;     //认证失败可能出现的按钮；
    /**
     * Auth type from the intent extra, 0 when the extra is absent; only the value 1 selects the
     * separate branches in onAuthenticationFailed and onAuthenticationError.
     */
    private int mType = 0;
    private TicketAuthManager mTicketAuthManager;

    /**
     * Delay between showing the success text and calling onFingerprintAuthSuccess, so the message
     * stays up for 600 ms before the host is told.
     */
    private static final long SUCCESS_DELAY_MILLIS = 600L;
    /**
     * Compared against errMsgId in onAuthenticationError: code 5 returns early with no callback,
     * and code 7 is the only code that rewrites the tips and buttons.
     */
    private static final int ERROR_CODE_CANCEL = 5;
    private static final int ERROR_CODE_FREEZE = 7;

    private DialogParams mParams;
    /**
     * True when the intent marks the prompt as opened from settings; failures and code-7 errors
     * then keep a single dismiss button instead of offering logout.
     */
    private boolean mIsFromSettings = false;

    /**
     * Resolves the host on every call instead of caching it, so after the retained fragment is
     * re-attached it reaches the current activity. Every caller here uses the result without a
     * null check, so the target fragment or the activity must implement Callback.
     */
    final Callback getFingerprintDialogCallback() {
        return getDialogCallback(Callback.class);
    }

    /**
     * The target fragment wins over the activity: if both implement clazz, the fragment is
     * returned. When neither does, the result is null.
     */
    protected <T> T getDialogCallback(Class<T> clazz) {
        Fragment fragment = getTargetFragment();
        if (fragment != null && clazz.isAssignableFrom(fragment.getClass())) {
            return clazz.cast(fragment);
        } else if (getActivity() != null && clazz.isAssignableFrom(getActivity().getClass())) {
            return clazz.cast(getActivity());
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the instance retained, onCreate is not run again on recreation, so the intent
        // extras, params and receiver object set below are kept.
        setRetainInstance(true);

        mTicketAuthManager = TicketAuthManager.getInstance();
        mFingerprintHelper = FingerprintHelper.getInstance();

        // The Material light dialog theme needs API 21, so older versions keep the default style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(0, android.R.style.Theme_Material_Light_Dialog);
        }

        // Runs whether or not arguments exist, so mType and mIsFromSettings are set from the
        // intent even when no DialogParams were passed.
        getDataFromIntent();

        // Only created here; it is registered in onStart and unregistered in onStop, so it listens
        // only while the dialog is started.
        mUserPresentReceiver = new UserPresentReceiver();

        Bundle args = getArguments();
        if (null != args) {
            mParams = args.getParcelable(KEY_DIALOG_PARAMS);
            // Without params none of these setters run and the dialog keeps the settings
            // BaseDialogFragment starts with.
            if (null != mParams) {
                //进行其他参数配置
                setGravity(mParams.gravity);
                setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
                setCanceledBack(mParams.cancelable);
                setWidth(mParams.width);
                setAnimations(mParams.animStyle);

                setDimEnabled(mParams.dimEnabled);
                setBackgroundColor(mParams.backgroundColor);
                setRadius(mParams.radius);
                setAlpha(mParams.alpha);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void getDataFromIntent() {
        if (null != getActivity()) {
            // Both extras fall back when missing: type 0 and not opened from settings.
            mType = getActivity().getIntent().getIntExtra("EasyApp.Lock.AuthType", 0);
            mIsFromSettings = getActivity().getIntent().getBooleanExtra("Lock.IsFromSettings", false);
            SFLogN.info(TAG, "Type started is:" + mType);
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // The views captured here are shared by initView and the auth callbacks; both buttons send
        // clicks to onClick, which tells them apart by identity.
        View view = inflater.inflate(R.layout.fingerprintauth_content_layout,
                container, false);
        mNegativeButton = view.findViewById((R.id.btn_fingerprint_negative));
        mPositiveButton = view.findViewById(R.id.btn_fingerprint_positive);
        mDividerView = view.findViewById(R.id.line_between_btn1_btn2);

        mMainTipsText = view.findViewById(R.id.fingerprint_tips1);
        mSubTipsText = view.findViewById(R.id.fingerprint_tips2);

        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs when the dialog is cancelled, for example by back or an outside touch when those
        // are enabled in the params.
        FingerprintDialog.this.getFingerprintDialogCallback().onFingerprintAuthCancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels are reported from onCancel only, so a dismissal alone does not reach the callback.
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView runs on every start, so the tips and buttons are rebuilt from the current
        // hardware state each time the dialog becomes visible, replacing any failure or error
        // layout.
        registerUserPresentReceiver();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        SFLogN.info(TAG, "Fingerprint dialog onResume");

        //开始监听指纹
        if (isNeedFingerprintMonitor()) {
            startFingerprintAuth();
        }
    }

    private UserPresentReceiver mUserPresentReceiver = null;
    private boolean isUserReceiverRegistered = false;

    /**
     * On ACTION_USER_PRESENT it starts listening again, but only while the dialog exists, is
     * showing and the keyguard check passes; other actions and a null intent are ignored.
     */
    private class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                SFLogN.info(TAG, "Now is user present");
                if (FingerprintDialog.this.getDialog() != null &&
                        FingerprintDialog.this.getDialog().isShowing() &&
                        isNeedFingerprintMonitor()) {
                    startFingerprintAuth();
                }
            }
        }
    }

    private void registerUserPresentReceiver() {
        // The flag turns a repeated onStart into a no-op instead of registering the same receiver
        // twice.
        if (isUserReceiverRegistered) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Registered on the application context, which unRegisterUserPresentReceiver must also
        // use; getActivity() must be non-null here.
        getActivity().getApplicationContext().registerReceiver(mUserPresentReceiver, filter);
        isUserReceiverRegistered = true;
    }

    private void unRegisterUserPresentReceiver() {
        // The guard avoids unregistering a receiver that is not registered, which the platform
        // rejects with an exception.
        if (!isUserReceiverRegistered) {
            return;
        }

        getActivity().getApplicationContext().unregisterReceiver(mUserPresentReceiver);
        isUserReceiverRegistered = false;
    }

    /**
     * 进入密码锁屏的时候不启动监听
     *
     * @return true 启动指纹监听即指纹后台进行比对
     * false 终止比对即使点击指纹解锁手机，也不进行比对
     */
    private boolean isNeedFingerprintMonitor() {
        // Returns false only when both checks are true. Example: restricted input true and locked
        // true gives !(true && true) = false, so no listening; locked true with restricted input
        // false gives true. A missing KeyguardManager also yields true.
        KeyguardManager keyguardManager = (KeyguardManager) (getActivity().getApplicationContext())
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            boolean isInputMode = keyguardManager.inKeyguardRestrictedInputMode();
            boolean isKeyguardLocked = keyguardManager.isKeyguardLocked();
            SFLogN.info(TAG, "RestrictedInputMode:" + isInputMode
                    + ", Locked:" + isKeyguardLocked);
            return !(isInputMode && isKeyguardLocked);
        } else {
            return true;
        }
    }

    /**
     * 根据指纹模块的不同状态，初始化界面中的按钮与文案动态展现
     */
    private void initView() {
        // Four outcomes: no hardware gives one button (switch to gesture under the figure config,
        // otherwise dismiss); hardware but nothing enrolled gives cancel plus go-to-settings;
        // enrolled and available gives one cancel button; enrolled but unavailable only logs.
        if (mFingerprintHelper.isHardwareDetected()) {
            if (mFingerprintHelper.hasEnrolledFingerprints()) {  //设备支持并且已经录入过指纹
                if (mFingerprintHelper.isFingerprintAvailable()) {   //设备支持并且可用的
                    setSingleButton();
                    mMainTipsText.setText(R.string.awork_touch_id);
                    mSubTipsText.setText(R.string.verify_your_fingerprint);
                    mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                    mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
                } else {                                            //设备支持但是不可用的
                    // Nothing on screen changes here, so the layout's text stays, and a button
                    // whose tag was never set passes null to the callback when clicked.
                    SFLogN.error(TAG, "Fingerprint Environment ERROR!");
                }
            } else {                                               //设备支持，但是并没有录过指纹
                setMultipleButton();
                mMainTipsText.setText(R.string.no_fingerprint_has_enrolled);
                mSubTipsText.setText(R.string.no_fingerprint_has_detected);
                mNegativeButton.setText(R.string.cancel_fingerprint_authenticate);
                mPositiveButton.setText(R.string.go_setting);
                mNegativeButton.setTag(NegativeTAG.TAG_NEGATIVE_DISMISS);
                mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_RECORD);
            }
        } else {                                                  //设备不支持指纹
            setSingleButton();
            mMainTipsText.setText(R.string.not_support_fingerprint);
            mSubTipsText.setText(R.string.no_fingerprint_hardware);
            TicketAuthManager.TicketConfig ticketConfig = mTicketAuthManager.getTicketLockConfig();
            // Only TICKET_AUTH_FIGURE gets the confirm button that switches to gesture; every
            // other config, including an invalid one, gets a plain dismiss.
            if (TicketAuthManager.TicketConfig.TICKET_AUTH_FIGURE == ticketConfig) {
                mPositiveButton.setText(R.string.confirm);
                mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_SWITCH_GESTURE);
            } else {
                mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are set by initView and the auth callbacks; the cast takes whatever enum the button
        // currently carries, or null if none was set.
        if (v == mNegativeButton) {
            NegativeTAG negativeButtonTag = (NegativeTAG) mNegativeButton.getTag();
            getFingerprintDialogCallback().onNegativeButtonClick(negativeButtonTag, this);
        } else if (v == mPositiveButton) {
            PositiveTAG positiveButtonTag = (PositiveTAG) mPositiveButton.getTag();
            getFingerprintDialogCallback().onPositiveButtonClick(positiveButtonTag, this);
        }
    }

    private void startFingerprintAuth() {
        // Called from onResume and from the user-present receiver; each call passes the crypto
        // object from CryptoObjectHelper's singleton and a fresh FingerprintAuthCallBack.
        SFLogN.info(TAG, "Start fingerprint auth");
        FingerprintManagerCompat.CryptoObject cryptoObject =
                CryptoObjectHelper.getInstance().getCryptoObject();

        mFingerprintHelper.startListening(cryptoObject, new FingerprintAuthCallBack());
    }

    @Override
    public void onPause() {
        super.onPause();

        SFLogN.info(TAG, "Stop fingerprint auth");
        // Stopping here pairs with the start in onResume, so listening ends whenever the dialog
        // leaves the foreground.
        mFingerprintHelper.stopListening();

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        SFLogN.info(TAG, "Fingerprint dialog onStop");
        // Mirrors the registration in onStart, so the receiver is off while the dialog is stopped.
        unRegisterUserPresentReceiver();
    }

    /**
     * Receives sensor events from FingerprintHelper and rewrites the tips and buttons; which
     * layout is chosen depends on mType, the ticket lock config and mIsFromSettings.
     */
    class FingerprintAuthCallBack extends FingerprintManagerCompat.AuthenticationCallback {

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            mMainTipsText.setText(R.string.fingerprint_auth_success);
            // The success callback is posted on the tips view after 600 ms, so the host hears of
            // success only once the message has been shown that long.
            mMainTipsText.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            FingerprintDialog.this.getFingerprintDialogCallback().onFingerprintAuthSuccess(FingerprintDialog.this);
                        }
                    }
                    , SUCCESS_DELAY_MILLIS);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            SFLogN.debug(TAG, "onAuthenticationHelp: " + helpMsgId + ":" + helpString);

            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.once_again_shake);

            // The platform help text is shown unchanged and shaken; buttons and the sub tip stay
            // as they were.
            mMainTipsText.setText(helpString);
            mMainTipsText.startAnimation(animation);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();

            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.once_again_shake);

            // With type 1, BOTH and INVALID also reset the sub tip to the fingerprint-or-gestures
            // text, FIGURE leaves the sub tip as it was, and any other config changes nothing on
            // screen.
            if (1 == mType) {
                switch (mTicketAuthManager.getTicketLockConfig()) {
                    case TICKET_AUTH_BOTH:
                    case TICKET_AUTH_INVALID: {
                        mMainTipsText.setText(R.string.once_again);
                        mMainTipsText.startAnimation(animation);
                        mSubTipsText.setText(R.string.verify_fingerprint_or_record_gestures);

                        FingerprintDialog.this.setSingleButton();
                        mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                        mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
                    }
                    break;

                    case TICKET_AUTH_FIGURE: {
                        mMainTipsText.setText(R.string.once_again);
                        mMainTipsText.startAnimation(animation);

                        //重设按键
                        setSingleButton();
                        mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                        mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
                    }
                    break;

                    default:
                        break;
                }
            } else {
                // For other types all four listed configs behave alike: outside settings the
                // prompt offers cancel plus logout, and the sub tip mentions gestures only when a
                // gesture is configured.
                switch (mTicketAuthManager.getTicketLockConfig()) {
                    case TICKET_AUTH_BOTH:
                    case TICKET_AUTH_INVALID:
                    case TICKET_AUTH_FIGURE:
                    case TICKET_AUTH_FREE: {
                        mMainTipsText.setText(R.string.once_again);
                        mMainTipsText.startAnimation(animation);

                        if (mIsFromSettings) {
                            mSubTipsText.setText(R.string.verify_your_fingerprint);

                            FingerprintDialog.this.setSingleButton();
                            mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                            mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
                        } else {
                            mSubTipsText.setText(mTicketAuthManager.isGestureConfigured() ? R.string.verify_your_fingerprint_or_gestures
                                    : R.string.verify_your_fingerprint);

                            FingerprintDialog.this.setMultipleButton();
                            mNegativeButton.setText(R.string.cancel_fingerprint_authenticate);
                            mPositiveButton.setText(R.string.log_off);

                            mNegativeButton.setTag(NegativeTAG.TAG_NEGATIVE_DISMISS);
                            mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_LOGOUT);
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);

            // Error code 5 only means listening was cancelled and is not reported.
            if (ERROR_CODE_CANCEL == errMsgId) {
                return;
            }

            // Only error code 7 rewrites the tips and buttons; every other error code skips
            // straight to the error callback below.
            if (ERROR_CODE_FREEZE == errMsgId) {
                // With type 1 the FREE config is not listed, so it falls to default and keeps the
                // current layout, yet the error callback below still runs.
                if (1 == mType) {
                    switch (mTicketAuthManager.getTicketLockConfig()) {
                        case TICKET_AUTH_BOTH:
                        case TICKET_AUTH_INVALID:
                        case TICKET_AUTH_FIGURE: {
                            mMainTipsText.setText(R.string.auth_failed);
                            mSubTipsText.setText(errString);

                            FingerprintDialog.this.setSingleButton();
                            mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                            mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
                        }
                        break;

                        default:
                            break;
                    }
                } else {
                    switch (mTicketAuthManager.getTicketLockConfig()) {
                        case TICKET_AUTH_BOTH:
                        case TICKET_AUTH_INVALID:
                        case TICKET_AUTH_FIGURE:
                        case TICKET_AUTH_FREE: {
                            mMainTipsText.setText(R.string.auth_failed);
                            mSubTipsText.setText(errString);

                            // Same split as in onAuthenticationFailed: from settings only dismiss
                            // is offered, otherwise cancel plus logout; the sub tip here is the
                            // platform error text.
                            if (mIsFromSettings) {
                                FingerprintDialog.this.setSingleButton();
                                mPositiveButton.setText(R.string.cancel_fingerprint_authenticate);
                                mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_DISMISS);
                            } else {
                                FingerprintDialog.this.setMultipleButton();
                                mNegativeButton.setText(R.string.cancel_fingerprint_authenticate);
                                mPositiveButton.setText(R.string.log_off);

                                mNegativeButton.setTag(NegativeTAG.TAG_NEGATIVE_DISMISS);
                                mPositiveButton.setTag(PositiveTAG.TAG_POSITIVE_LOGOUT);
                            }
                        }
                        break;

                        default:
                            break;
                    }
                }
            }
            // Runs for every error code except 5, so the callback sees those errors even when the
            // UI was not changed.
            FingerprintDialog.this.getFingerprintDialogCallback().onFingerprintAuthError(FingerprintDialog.this);
        }
    }

    /**
     * Hides the negative button and divider so the positive button stands alone; it gets
     * RADIUS_DEFAULT for both of the last two drawable arguments, which setMultipleButton splits,
     * giving the positive button the first and the negative button the second.
     */
    private void setSingleButton() {
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setBackground(new RoundedBackgroundDrawable(
                16711422,
                0, 0,
                RADIUS_DEFAULT, RADIUS_DEFAULT));

        mNegativeButton.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
    }

    private void setMultipleButton() {
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setBackground(new RoundedBackgroundDrawable(
                16711422,
                0,
                0,
                RADIUS_DEFAULT, 0));

        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setBackground(new RoundedBackgroundDrawable(
                16711422,
                0,
                0,
                0, RADIUS_DEFAULT));

        // The divider between the buttons is visible only in this two-button layout.
        mDividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Collects options into one DialogParams and passes them to the dialog through its arguments
     * bundle, which fragment recreation keeps; onCreate reads them back.
     */
    public static class Builder {
        private DialogParams mParams = new DialogParams();

        public Builder setPositiveButtonText(int positiveButtonText) {
            mParams.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(int negativeButtonText) {
            mParams.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setGravity(int gravity) {
            mParams.gravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mParams.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mParams.cancelable = cancelable;
            return this;
        }

        public Builder setWidth(float width) {
            mParams.width = width;
            return this;
        }

        public Builder setAnimStyle(int animStyle) {
            mParams.animStyle = animStyle;
            return this;
        }

        public Builder setDimEnabled(boolean dimEnabled) {
            mParams.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            mParams.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setRadius(int radius) {
            mParams.radius = radius;
            return this;
        }

        /**
         * The dialog receives the values only through the arguments bundle, read in onCreate under
         * KEY_DIALOG_PARAMS.
         */
        public FingerprintDialog create() {
            FingerprintDialog dialog = new FingerprintDialog();
            Bundle args = new Bundle();
            args.putParcelable(KEY_DIALOG_PARAMS, mParams);
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * Implemented by the target fragment or the hosting activity; the button methods receive the
     * clicked button's tag, which may be null, together with this dialog instance.
     */
    public interface Callback {
        void onPositiveButtonClick(PositiveTAG tag, FingerprintDialog dialog);

        void onNegativeButtonClick(NegativeTAG tag, FingerprintDialog dialog);

        void onFingerprintAuthCancel();

        void onFingerprintAuthError(FingerprintDialog dialog);

        /**
         * Called 600 ms after the success text appears; nothing in this class dismisses the dialog
         * afterwards.
         */
        void onFingerprintAuthSuccess(FingerprintDialog dialog);
    }

    /**
     * 正面按钮点击事件标识
     */
    public enum PositiveTAG {
        /**
         * Set whenever the positive button is the lone cancel button.
         */
        TAG_POSITIVE_DISMISS,
        /**
         * Set only after a failure or code-7 error outside settings, alongside a dismiss-tagged
         * negative button.
         */
        TAG_POSITIVE_LOGOUT,
        /**
         * Set only when hardware exists but no fingerprint is enrolled.
         */
        TAG_POSITIVE_RECORD,
        /**
         * Set only when hardware is absent and the lock config is TICKET_AUTH_FIGURE.
         */
        TAG_POSITIVE_SWITCH_GESTURE,
    }

    /**
     * 负面按钮点击事件标识
     */
    public enum NegativeTAG {
        /**
         * The only value ever set; the negative button is visible only in two-button layouts,
         * where it always cancels.
         */
        TAG_NEGATIVE_DISMISS,
    }
}
