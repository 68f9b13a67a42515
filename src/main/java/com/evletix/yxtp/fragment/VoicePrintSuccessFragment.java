/*
 * Shows the success screen after voice-print enrollment or verification. newInstance stores the
 * result type and a reset flag in the arguments; init reads them back and uses them to choose the
 * tip, the button label and what the button and the title bar's back action tell
 * VoicePrintActivity.
 */
package com.evletix.yxtp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.R;
import com.evletix.yxtp.activity.VoicePrintActivity;

public class VoicePrintSuccessFragment extends BaseFragment {

    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_RESET = "extra_reset";

    public static final int TYPE_VERIFY_SUCCESS = 1;

    /**
     * Any type other than TYPE_VERIFY_SUCCESS is handled as enrollment success.
     */
    public static final int TYPE_ENROLL_SUCCESS = 0;

    private int mType;


    private TitleBar mTitleBar;

    private TextView mBtnOpen;

    private TextView mTip;

    /**
     * Only matters for enrollment: when true, the button uses the verify-success label.
     */
    private boolean bReset;

    public static VoicePrintSuccessFragment newInstance(int type, boolean reset) {
        VoicePrintSuccessFragment fragment = new VoicePrintSuccessFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putBoolean(EXTRA_RESET, reset);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int initContentView() {
        return R.layout.lib_yxtp_fragment_voice_print_enroll_success;
    }


    @Override
    protected void init(View view) {


        Bundle bundle = getArguments();
        // Missing arguments, or arguments without the type key, fall back to verify success.
        mType = TYPE_VERIFY_SUCCESS;
        if (bundle != null) {
            mType = bundle.getInt(EXTRA_TYPE, TYPE_VERIFY_SUCCESS);
            bReset = bundle.getBoolean(EXTRA_RESET);
        }


        mTitleBar = (TitleBar) view.findViewById(R.id.title_bar);
        mTip = (TextView) view.findViewById(R.id.tv_tip);
        mBtnOpen =  (TextView)view.findViewById(R.id.tv_verify);
        mBtnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed() && activity instanceof VoicePrintActivity) {
                    // The button reports verify success for the verify type and enroll success for
                    // any other type, and only to a live VoicePrintActivity.
                    if (mType == TYPE_VERIFY_SUCCESS) {
                        ((VoicePrintActivity)activity).onVerifySuccess();
                    } else {
                        ((VoicePrintActivity)activity).onEnrollSuccess();
                    }
                }
            }
        });


        mTitleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null && !activity.isDestroyed() && activity instanceof VoicePrintActivity) {
                    // For enrollment the back action only finishes the activity, without the
                    // onEnrollSuccess call that the button makes.
                    if (mType == TYPE_VERIFY_SUCCESS) {
                        ((VoicePrintActivity)activity).onVerifySuccess();
                    } else {
                        activity.finish();
                    }
                }
            }
        });

        if (mType == TYPE_VERIFY_SUCCESS) {
            mBtnOpen.setText(R.string.lib_yxtp_security_setting_voice_print_btn_verify_success);
            mTip.setText(R.string.lib_yxtp_security_setting_voice_print_verify_success);
        } else {
            // A reset enrollment keeps the enrollment tip but uses the verify-success button
            // label.
            if (bReset) {
                mBtnOpen.setText(R.string.lib_yxtp_security_setting_voice_print_btn_verify_success);
            } else {
                mBtnOpen.setText(R.string.lib_yxtp_security_setting_voice_print_btn_enroll_success);
            }
            mTip.setText(R.string.lib_yxtp_security_setting_voice_print_enroll_success);
        }

    }
}
