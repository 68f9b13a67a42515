/*
 * Verifies a speaker with a single spoken sample. createText fetches a prompt from
 * VoicePrintEngine.text and stores it in the inherited mCurrentVoicePrintText. verifyAudio then
 * sends the recording to VoicePrintEngine.verify with that prompt's session. A true result hands
 * off to VoicePrintActivity.verify; a false result or a failed call shows a warning and a retry
 * status, and retry fetches a fresh prompt. All view updates from the callbacks are posted through
 * mUIHandler.
 */
package com.evletix.yxtp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evletix.base.callback.BaseCallback;
import com.evletix.gallery.utils.PermissionCheckUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.VoicePrintActivity;
import com.evletix.yxtp.engine.VoicePrintEngine;
import com.evletix.yxtp.entity.voiceprint.VoicePrintText;
import com.evletix.yxtp.entity.voiceprint.VoicePrintUpload;
import com.evletix.yxtp.entity.voiceprint.VoicePrintVerify;

public class VoicePrintVerifyFragment extends BaseVoicePrintFragment {

    private static final String TAG = "VoicePrintVerifyFragment";

    /**
     * Set only when the recording permission is already granted in init; while false, onResume
     * checks again and fetches a prompt once the permission is granted.
     */
    private boolean bGetPermission = false;


    @Override
    protected void init(View view) {
        super.init(view);

        /**
         * 左边状态按钮
         */
        mTitleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back action reports a failed verification to the activity.
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed() && activity instanceof VoicePrintActivity) {
                    ((VoicePrintActivity)activity).onVerifyFail();
                }
            }
        });

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With only one sample there is no step to resume, so retry always starts over
                // with a new prompt and session.
                mWarn.setText("");
                setStatus(VoicePrintActivity.Status.GET_TEXT);
                createText(getActivity());
            }
        });
        // The fetching status is set before the permission check, so the screen shows it even
        // while it waits for permission.
        setStatus(VoicePrintActivity.Status.GET_TEXT);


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
     * Unlike the enrollment screen's version, this keeps no step number and is private.
     */
    private void createText(Context context) {
        VoicePrintEngine.text(context, new BaseCallback<VoicePrintText>() {
            @Override
            public void success(VoicePrintText voicePrintText) {

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A successful call with no payload is handled like a failure.
                        if (voicePrintText != null) {
                            // verifyAudio reads the session from this stored prompt, so a prompt
                            // must be fetched before any upload.
                            mCurrentVoicePrintText = voicePrintText;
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
                        // Code 900 shows the network-error text; other codes and a missing message
                        // share the generic text.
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
    protected void verifyAudio(Context context, VoicePrintUpload upload) {
        // Requires a prompt from createText, since its session is read here. Unlike enrollment, no
        // step number is sent.
        VoicePrintEngine.verify(context, mCurrentVoicePrintText.session, upload.filePath, new BaseCallback<VoicePrintVerify>() {
            @Override
            public void success(VoicePrintVerify voicePrintVerify) {

                // Reads result with no null check, unlike the failure handler below.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A true result passes control to the activity's verify; nothing happens
                        // if the activity is gone, destroyed or of another type.
                        if (voicePrintVerify.result) {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isDestroyed() && activity instanceof VoicePrintActivity) {
                                ((VoicePrintActivity)activity).verify();
                            }
                        } else {
                            // A rejected voice gets its own message and retry; the retry fetches a
                            // new prompt.
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_1);
                            setStatus(VoicePrintActivity.Status.VERIFY_RETRY);
                        }
                    }
                });
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure (code 900) and any other failure both allow a retry,
                        // but they show different messages.
                        if (faildMsg != null && faildMsg.getCode() == 900) {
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

}
