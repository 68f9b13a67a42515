/*
 * Runs voice-print enrollment as a series of spoken samples. createText fetches a prompt from
 * VoicePrintEngine.text and stores it in the inherited mCurrentVoicePrintText. verifyAudio, an
 * override of the base fragment's method, uploads a recording with that prompt's session and the
 * current step; each accepted sample advances mCurrentStep and fetches the next prompt. When the
 * step reaches 6, enrollVoicePrint asks the engine to enroll, records success in shared
 * preferences and hands off to VoicePrintActivity. Each failure shows a warning and a retry
 * status, and the retry button resumes from the stage that failed.
 */
package com.evletix.yxtp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.gallery.utils.PermissionCheckUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.VoicePrintActivity;
import com.evletix.yxtp.engine.VoicePrintEngine;
import com.evletix.yxtp.entity.voiceprint.VoicePrintAsrUpload;
import com.evletix.yxtp.entity.voiceprint.VoicePrintEnroll;
import com.evletix.yxtp.entity.voiceprint.VoicePrintText;
import com.evletix.yxtp.entity.voiceprint.VoicePrintUpload;
import com.evletix.yxtp.util.YxtpSp;

public class VoicePrintEnrollFragment extends BaseVoicePrintFragment {

    private static final String TAG = "VoicePrintEnrollFragment";

    /**
     * Set only when the recording permission is already granted during init; while it stays false,
     * onResume checks again and fetches a prompt once the permission is present.
     */
    private boolean bGetPermission = false;

    /**
     * One-based number of the sample being recorded, sent with each upload. It starts at 1 and
     * rises by one per accepted sample, so 6 means five samples passed and enrollment is due.
     */
    private int mCurrentStep = 1;

    /**
     * One tip per step, read at index mCurrentStep - 1.
     */
    private final int [] STEP_STRING = new int[] {
                                                        R.string.lib_yxtp_security_setting_voice_print_enroll_tip1,
                                                        R.string.lib_yxtp_security_setting_voice_print_enroll_tip2,
                                                        R.string.lib_yxtp_security_setting_voice_print_enroll_tip3,
                                                        R.string.lib_yxtp_security_setting_voice_print_enroll_tip4,
                                                        R.string.lib_yxtp_security_setting_voice_print_enroll_tip5};


    @Override
    protected void init(View view) {
        super.init(view);

        /**
         * 左边状态按钮
         */
        mTitleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out counts as a failed attempt for the activity; nothing is reported if
                // the fragment is detached, the activity is destroyed, or it is not a
                // VoicePrintActivity.
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed() && activity instanceof VoicePrintActivity) {
                    ((VoicePrintActivity)activity).onVerifyFail();
                }
            }
        });

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWarn.setText("");
                // At step 6 or more every sample has passed, so the failure was in enrollment and
                // only enrollment is resent; below that a fresh prompt is fetched, which also
                // gives a new session.
                if (mCurrentStep >= 6) {
                    setStatus(VoicePrintActivity.Status.UPLOAD);
                    enrollVoicePrint(getActivity());
                } else {
                    setStatus(VoicePrintActivity.Status.GET_TEXT);
                    createText(getActivity());
                }
            }
        });
        // Math.min clamps the index so step 6 still shows the last tip: min(5, 6) - 1 = 4, the
        // fifth entry.
        mTip1.setText(STEP_STRING[Math.min(STEP_STRING.length, mCurrentStep) - 1]);
        setStatus(VoicePrintActivity.Status.GET_TEXT);


        // Without the recording permission no prompt is fetched here; onResume picks it up later.
        if (PermissionCheckUtil.checkPermissions(getActivity(), new String[] {Manifest.permission.RECORD_AUDIO})) {
            bGetPermission = true;
            createText(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!bGetPermission) {
            if (PermissionCheckUtil.checkPermissions(getActivity(), new String[] {Manifest.permission.RECORD_AUDIO})) {
                createText(getContext());
            }
        }
    }

    /**
     * Asks the engine for a new prompt. Both outcomes are posted to mUIHandler so the views are
     * changed on that handler's thread.
     */
    public void createText(Context context) {
        VoicePrintEngine.text(context, new BaseCallback<VoicePrintText>() {
            @Override
            public void success(VoicePrintText voicePrintText) {

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A successful call with no payload is treated like a failure and offers a
                        // retry.
                        if (voicePrintText != null) {
                            // Later uploads read the session from this stored prompt, so it must
                            // be set before verifyAudio runs.
                            mCurrentVoicePrintText = voicePrintText;
                            mTip1.setText(STEP_STRING[Math.min(STEP_STRING.length, mCurrentStep) - 1]);
                            mNumber.clearAnimation();
                            mNumber.setText(mCurrentVoicePrintText.text);
                            mWarn.setText("");
                            setStatus(VoicePrintActivity.Status.INPUT_NORMAL);
                        } else {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_5);
                            setStatus(VoicePrintActivity.Status.GET_TEXT_RETRY);
                        }
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 900 gets the network-error text; any other code, or a missing
                        // failure message, gets the generic prompt-failure text.
                        if (faildMsg != null && faildMsg.getCode() == 900) {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_net_error);
                        } else {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_5);
                        }
                        setStatus(VoicePrintActivity.Status.GET_TEXT_RETRY);
                    }
                });
            }
        });
    }

    @Override
    protected void verifyAudio(final Context context, VoicePrintUpload upload) {
        // Requires a prompt from createText, since its session is read here. The step goes as a
        // string, for example "3" for the third sample.
        VoicePrintEngine.asrUpload(context, mCurrentVoicePrintText.session, upload.filePath, ""+mCurrentStep, new BaseCallback<VoicePrintAsrUpload>() {
            @Override
            public void success(VoicePrintAsrUpload voicePrintAsrUpload) {

                if (voicePrintAsrUpload == null) {
                    mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_4);
                    setStatus(VoicePrintActivity.Status.VERIFY_RETRY);
                } else {
                    // A sample passes only if recognition succeeded and both the replay and
                    // synthesis checks are true; any false flag means a retry.
                    if (voicePrintAsrUpload.asrResult && voicePrintAsrUpload.replayIsSecure && voicePrintAsrUpload.synthesisIsSecure) {
                        mCurrentStep++;
                        // After the fifth accepted sample the step goes from 5 to 6, so enrollment
                        // starts instead of another prompt.
                        if (mCurrentStep >= 6) {
                           enrollVoicePrint(context);
                           setStatus(VoicePrintActivity.Status.UPLOAD);
                        } else {
                            createText(context);
                            setStatus(VoicePrintActivity.Status.GET_TEXT);
                        }
                    } else {
                        mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_4);
                        setStatus(VoicePrintActivity.Status.VERIFY_RETRY);
                    }
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (faildMsg.getCode() == 900) {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_net_error);
                        } else {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_4);
                        }
                        setStatus(VoicePrintActivity.Status.VERIFY_RETRY);
                    }
                });
            }
        });
    }

    private void enrollVoicePrint(Context context) {
        VoicePrintEngine.enroll(context, new BaseCallback<VoicePrintEnroll>() {
            @Override
            public void success(VoicePrintEnroll voicePrintEnroll) {
                // The enrolled flag is stored under "VoicePrintExist" before the activity is told,
                // so it is written even if the activity is gone.
                SharedPrefsHelper.put(YxtpSp.getSelfConfig(), "VoicePrintExist", true);

                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed() && activity instanceof VoicePrintActivity) {
                    ((VoicePrintActivity)activity).enroll();
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same code split as the other handlers, with an enrollment-specific
                        // fallback message and a status that makes retry resend enrollment.
                        if (faildMsg != null && faildMsg.getCode() == 900) {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_net_error);
                        } else {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_6);
                        }
                        setStatus(VoicePrintActivity.Status.ENROLL_RETRY);
                    }
                });
            }
        });

    }


    @Override
    protected void setStatus(VoicePrintActivity.Status status) {
        super.setStatus(status);

        // Whatever the status, the base class's head view is hidden after its update, so this
        // screen never shows it.
        mHead.setVisibility(View.GONE);


    }


}
