/*
 * Shows and toggles a locally stored voice-print enable flag, and offers re-enrollment and
 * verification rows that are visible only while the flag is on. A tap on the switch flips the
 * "VoicePrintEnable" preference directly once "VoicePrintExist" is cached as true. Otherwise it
 * asks VoicePrintEngine, behind a loading dialog, whether a voice print exists, and then either
 * toggles the flag or starts enrollment. setVoicePrintViews redraws the switch, status text and
 * rows from the preference. It runs on every resume, so the screen refreshes after returning from
 * enrollment or verification.
 */
package com.evletix.yxtp.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.SwitchButton;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.VoicePrintEngine;
import com.evletix.yxtp.entity.voiceprint.VoicePrintExist;
import com.evletix.yxtp.util.YxtpSp;

public class VoicePrintSettingActivity extends BaseActivity {

    private View llReset;
    private SwitchButton switchButton;
    private TextView tvOpenStatus;
    private View llVerify;

    /**
     * Bound to the main looper; the failure callback posts through it so that dismissing the
     * dialog, redrawing and the toast run on the main thread, whatever thread delivers the
     * failure.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * One listener is shared by the switch and both rows and dispatches on the clicked view's id.
     */
    private final View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.switch_button_security_setting_voice_print) {
                // The cached existence flag defaults to false, so until a server check has
                // succeeded every tap goes to the server.
                boolean exist = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintExist", false);
                if (exist) {
                    boolean enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
                    // Example: a stored false is written as true, and the redraw then checks the
                    // switch and shows both rows.
                    SharedPrefsHelper.put(YxtpSp.getSelfConfig(), "VoicePrintEnable", !enable);
                    setVoicePrintViews();
                } else {
                    // The dialog stays up until one of the two callbacks dismisses it.
                    final LoadingDialog loadingDialog = LoadingDialog.create(VoicePrintSettingActivity.this).show();
                    VoicePrintEngine.exist(VoicePrintSettingActivity.this, new BaseCallback<VoicePrintExist>() {
                        @Override
                        public void success(VoicePrintExist voicePrintExist) {
                            // A voice print found on the server toggles the stored flag and
                            // caches its existence so later toggles stay local.
                            if (voicePrintExist.exist) {
                                boolean enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
                                SharedPrefsHelper.put(YxtpSp.getSelfConfig(), "VoicePrintEnable", !enable);
                                SharedPrefsHelper.put(YxtpSp.getSelfConfig(), "VoicePrintExist", true);
                                setVoicePrintViews();
                            } else {
                                // With no print on the server the flag is left unchanged here;
                                // onResume redraws when this screen comes back.
                                VoicePrintActivity.enroll(VoicePrintSettingActivity.this);
                            }

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void faild(final FaildMsg msg) {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }

                                    // Re-syncs the switch with the stored flag, which a failed
                                    // check leaves untouched.
                                    setVoicePrintViews();

                                    ToastUtil.showToast(VoicePrintSettingActivity.this, msg.getMsg());
                                }
                            });
                        }
                    });
                }
            } else if (v.getId() == R.id.ll_security_setting_voice_print_reset) {
                // Reset runs the same enrollment flow as a first-time setup.
                VoicePrintActivity.enroll(VoicePrintSettingActivity.this);
            } else if (v.getId() == R.id.ll_security_setting_voice_print_verify) {
                VoicePrintActivity.verify(VoicePrintSettingActivity.this);
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.lib_yxtp_voice_print_setting;
    }

    @Override
    protected void init() {
        switchButton = (SwitchButton) findViewById(R.id.switch_button_security_setting_voice_print);
        llReset = findViewById(R.id.ll_security_setting_voice_print_reset);
        llVerify = findViewById(R.id.ll_security_setting_voice_print_verify);
        tvOpenStatus = (TextView) findViewById(R.id.tv_open_status);
        // Only the status text is set here; the switch state and row visibility come from
        // setVoicePrintViews in onResume.
        boolean enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
        tvOpenStatus.setText(enable ? R.string.lib_yxtp_security_setting_voice_print_opened : R.string.lib_yxtp_security_setting_voice_print_closed);

        switchButton.setOnClickListener(mListener);
        llReset.setOnClickListener(mListener);
        llVerify.setOnClickListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setVoicePrintViews();
    }

    /**
     * Reads the flag and sets the switch and status text from it; when the flag is off, the rows
     * are set to GONE and take no layout space.
     */
    private void setVoicePrintViews() {
        boolean enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);
        switchButton.setChecked(enable);
        tvOpenStatus.setText(enable ? R.string.lib_yxtp_security_setting_voice_print_opened : R.string.lib_yxtp_security_setting_voice_print_closed);
        enable = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintEnable", false);

        if (enable) {
            llReset.setVisibility(View.VISIBLE);
            llVerify.setVisibility(View.VISIBLE);
        } else {
            llReset.setVisibility(View.GONE);
            llVerify.setVisibility(View.GONE);
        }
    }
}
