/*
 * Runs a press-and-hold voice recording screen. Pressing the mic starts a recording and pulses two
 * level images, releasing it stops the recording, and the finished file is length-checked,
 * uploaded and passed to a subclass through verifyAudio. init binds the views from the shared
 * layout and attaches the touch listener, so it must run before any touch or setStatus call.
 * Recorder and upload-failure callbacks post their view changes through a main-looper handler.
 * setStatus turns each VoicePrintActivity.Status into a complete set of view visibilities. A
 * recording that is too short or too long, a null upload result or a failed upload each end in
 * UPLOAD_RETRY with a warning text.
 */
package com.evletix.yxtp.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.VoicePrintActivity;
import com.evletix.yxtp.engine.VoicePrintEngine;
import com.evletix.yxtp.entity.voiceprint.VoicePrintText;
import com.evletix.yxtp.entity.voiceprint.VoicePrintUpload;
import com.evletix.yxtp.h5.audio.AudioManager;
import com.evletix.yxtp.h5.audio.IRecordCallback;

import java.io.File;

/**
 * Subclasses implement verifyAudio, which receives every non-null upload result. GET_TEXT,
 * INPUT_NORMAL, GET_TEXT_RETRY, VERIFY_RETRY and ENROLL_RETRY are never set inside this class, so
 * those screens are entered only by callers of setStatus.
 */
public abstract class BaseVoicePrintFragment extends BaseFragment {

    private static final String TAG = BaseVoicePrintFragment.class.getSimpleName();

    protected ImageView mHead;
    protected TextView mTip1;
    protected TextView mTip2;
    protected TextView mNumber;
    protected TextView mWarn;
    protected TextView mInputTip;
    protected ImageButton mMic;
    protected TextView mRetry;
    protected ProgressBar mProgressBar;
    protected ImageView mAnimatorLight;
    protected ImageView mAnimatorDark;
    protected TitleBar mTitleBar;

    protected Animation mNumberScale;
    protected VoicePrintText mCurrentVoicePrintText;

    /**
     * Bound to the main looper, so amplitude, stop and upload-failure callbacks can post view
     * changes onto the UI thread.
     */
    protected final Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public int initContentView() {
        return R.layout.lib_yxtp_fragment_voice_print_verify;
    }

    @Override
    protected void init(View view) {
        mHead = view.findViewById(R.id.iv_head);
        mTip1 = view.findViewById(R.id.tv_tip1);
        mTip2 = view.findViewById(R.id.tv_tip2);
        mNumber = view.findViewById(R.id.tv_number);
        mWarn = view.findViewById(R.id.tv_warn);
        mInputTip = view.findViewById(R.id.tv_input_tip);
        mMic = view.findViewById(R.id.iv_mic);
        mRetry = view.findViewById(R.id.tv_retry);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mAnimatorLight = view.findViewById(R.id.iv_animator_light);
        mAnimatorDark = view.findViewById(R.id.iv_animator_dark);
        mTitleBar = view.findViewById(R.id.title_bar);

        // Loaded once per init and reused on every press of the mic.
        mNumberScale = AnimationUtils.loadAnimation(getContext(), R.anim.lib_yxtp_voice_print_number_scall);
        // mOnTouchListener is a field initializer, so it has already run by the time init is
        // called and is not null here.
        mMic.setOnTouchListener(mOnTouchListener);
    }

    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // With fill-after enabled, the number stays at the scale animation's end state
                    // after it finishes, until a retry status calls clearAnimation.
                    mNumberScale.setFillEnabled(true);
                    mNumberScale.setFillAfter(true);
                    mNumberScale.setFillBefore(false);
                    mNumber.startAnimation(mNumberScale);
                    setStatus(VoicePrintActivity.Status.INPUT_ING);
                    // Each press starts a fresh recording with its own callback. Only
                    // onAmplitudeChange and onStop change the screen.
                    AudioManager.getInstance().start(getContext(), "wav", 11, true, new IRecordCallback() {

                        @Override
                        public void onStart() {
                            LogUtil.d(TAG, "onStart");
                        }

                        @Override
                        public void onError(final int code, final String errorMsg) {
                            LogUtil.d(TAG, "onError code=" + code + " | errorMsg=" + errorMsg);
                        }

                        @Override
                        public void onAmplitudeChange(final int value, final int maxValue) {
                            LogUtil.d(TAG, "onAmplitudeChange value=" + value + " | maxValue=" + maxValue);
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A value of 60 gives light 2.0 and dark 1.5. A value of 0 is
                                    // raised to 1, giving about 0.033 and 0.025, so the images
                                    // never collapse to scale 0.
                                    float scaleValueLight = Math.max(1, value) / 30f;
                                    float scaleValueDark = Math.max(1, value) / 40f;

                                    // Pivots are set to the centre of the light image before
                                    // scaling, so both images grow and shrink around that point
                                    // rather than the top-left corner.
                                    mAnimatorLight.setPivotX(mAnimatorLight.getWidth() / 2f);
                                    mAnimatorLight.setPivotY(mAnimatorLight.getHeight() / 2f);
                                    mAnimatorLight.setScaleX(scaleValueLight);
                                    mAnimatorLight.setScaleY(scaleValueLight);

                                    mAnimatorDark.setPivotX(mAnimatorLight.getWidth() / 2f);
                                    mAnimatorDark.setPivotY(mAnimatorLight.getHeight() / 2f);
                                    mAnimatorDark.setScaleX(scaleValueDark);
                                    mAnimatorDark.setScaleY(scaleValueDark);
                                }
                            });

                        }

                        @Override
                        public void onStop(final String path, final long size, final long duration) {
                            LogUtil.d(TAG, "onStop path=" + path + " | size=" + size + " | duration=" + duration);
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Recordings outside the accepted range are rejected without
                                    // uploading. A duration of 1 or less is too short and one
                                    // above 10 is too long. For example, 5 passes both checks and
                                    // is uploaded.
                                    if (duration <= 1){
                                        mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_record_to_short);
                                        setStatus(VoicePrintActivity.Status.UPLOAD_RETRY);
                                        return;
                                    }

                                    if (duration > 10){
                                        mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_record_to_long);
                                        setStatus(VoicePrintActivity.Status.UPLOAD_RETRY);
                                        return;
                                    }

                                    // UPLOAD hides the mic and shows the progress bar before the
                                    // upload begins, so no new recording can start while one is in
                                    // flight.
                                    setStatus(VoicePrintActivity.Status.UPLOAD);
                                    uploadAudioFile(getContext(), new File(path));
                                }
                            });

                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing the mic stops the recording started on ACTION_DOWN. All other
                    // actions are ignored.
                    AudioManager.getInstance().stop();
                    break;
                default:
                    break;
            }
            // Returning false leaves the touch event to the button's own handling as well.
            return false;
        }
    };

    /**
     * Uploads the recorded file through VoicePrintEngine. A null result or a failure shows a
     * warning and moves to UPLOAD_RETRY, while a non-null result goes on to verifyAudio with the
     * same context.
     */
    private void uploadAudioFile(final Context context, File file){
        VoicePrintEngine.upload(file, new BaseCallback<VoicePrintUpload>() {
            @Override
            public void success(VoicePrintUpload voicePrintUpload) {
                // A successful call with no body is treated like a poor recording, not as success.
                if (voicePrintUpload == null) {
                    mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_4);
                    setStatus(VoicePrintActivity.Status.UPLOAD_RETRY);
                    return;
                }

                // From here the subclass decides how to verify the upload and which status to show
                // next.
                verifyAudio(context, voicePrintUpload);
            }

            @Override
            public void faild(final FaildMsg msg) {
                // Failure handling is posted to the main thread because it updates views.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 900 is shown as a network error. A null msg or any other code
                        // gets the generic not-fit text.
                        if (msg != null && msg.getCode() == 900){
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_net_error);
                        } else {
                            mWarn.setText(R.string.lib_yxtp_security_setting_voice_print_not_fit_4);
                        }
                        setStatus(VoicePrintActivity.Status.UPLOAD_RETRY);
                    }
                });
            }
        });
    }

    /**
     * Package-private and abstract, so every concrete subclass in this package must supply
     * verification of the uploaded source.
     */
    abstract void verifyAudio(final Context context, final VoicePrintUpload source);

    /**
     * Every case sets the visibility of all ten views, so the result does not depend on the
     * previous status. INVISIBLE keeps a view's layout space, while GONE removes it. A status with
     * no case leaves the views unchanged.
     */
    protected void setStatus(VoicePrintActivity.Status status) {
        switch (status) {
            //获取验证随机数
            case GET_TEXT:
                mTip1.setVisibility(View.GONE);
                mTip2.setVisibility(View.VISIBLE);
                mNumber.setVisibility(View.GONE);
                mWarn.setVisibility(View.INVISIBLE);
                mInputTip.setVisibility(View.INVISIBLE);
                mMic.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mRetry.setVisibility(View.INVISIBLE);
                mAnimatorLight.setVisibility(View.GONE);
                mAnimatorDark.setVisibility(View.GONE);
                break;

            //用户输入
            case INPUT_ING:
                mTip1.setVisibility(View.INVISIBLE);
                mTip2.setVisibility(View.GONE);
                mNumber.setVisibility(View.VISIBLE);
                mWarn.setVisibility(View.INVISIBLE);
                mInputTip.setVisibility(View.INVISIBLE);
                mMic.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mRetry.setVisibility(View.GONE);
                mAnimatorLight.setVisibility(View.VISIBLE);
                mAnimatorDark.setVisibility(View.VISIBLE);
                break;

            case INPUT_NORMAL:
                mTip1.setVisibility(View.VISIBLE);
                mTip2.setVisibility(View.GONE);
                mNumber.setVisibility(View.VISIBLE);
                mWarn.setVisibility(View.VISIBLE);
                mInputTip.setVisibility(View.VISIBLE);
                mMic.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mRetry.setVisibility(View.GONE);
                mAnimatorLight.setVisibility(View.GONE);
                mAnimatorDark.setVisibility(View.GONE);
                break;

            case GET_TEXT_RETRY:
                // Removes the filled-after scale from the press animation so the number returns to
                // its normal size.
                mNumber.clearAnimation();
                mTip1.setVisibility(View.GONE);
                mTip2.setVisibility(View.VISIBLE);
                mNumber.setVisibility(View.GONE);
                mWarn.setVisibility(View.VISIBLE);
                mInputTip.setVisibility(View.INVISIBLE);
                mMic.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mRetry.setVisibility(View.VISIBLE);
                mAnimatorLight.setVisibility(View.GONE);
                mAnimatorDark.setVisibility(View.GONE);
                break;

            case VERIFY_RETRY:
            // Verification and upload failures share one screen: number and warning visible, mic
            // hidden, retry shown.
            case UPLOAD_RETRY:
                mNumber.clearAnimation();
                mTip1.setVisibility(View.VISIBLE);
                mTip2.setVisibility(View.GONE);
                mNumber.setVisibility(View.VISIBLE);
                mWarn.setVisibility(View.VISIBLE);
                mInputTip.setVisibility(View.INVISIBLE);
                mMic.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mRetry.setVisibility(View.VISIBLE);
                mAnimatorLight.setVisibility(View.GONE);
                mAnimatorDark.setVisibility(View.GONE);
                break;

            case ENROLL_RETRY:
                // Same as UPLOAD_RETRY except that tip1 is INVISIBLE instead of VISIBLE.
                mNumber.clearAnimation();
                mTip1.setVisibility(View.INVISIBLE);
                mTip2.setVisibility(View.GONE);
                mNumber.setVisibility(View.VISIBLE);
                mWarn.setVisibility(View.VISIBLE);
                mInputTip.setVisibility(View.INVISIBLE);
                mMic.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
                mRetry.setVisibility(View.VISIBLE);
                mAnimatorLight.setVisibility(View.GONE);
                mAnimatorDark.setVisibility(View.GONE);
                break;

            case UPLOAD:
                mTip1.setVisibility(View.INVISIBLE);
                mTip2.setVisibility(View.GONE);
                mNumber.setVisibility(View.VISIBLE);
                mWarn.setVisibility(View.INVISIBLE);
                mInputTip.setVisibility(View.INVISIBLE);
                mMic.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                mRetry.setVisibility(View.GONE);
                mAnimatorLight.setVisibility(View.GONE);
                mAnimatorDark.setVisibility(View.GONE);
                break;
        }
    }
}
