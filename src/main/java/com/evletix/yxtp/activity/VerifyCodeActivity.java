/*
 * Runs the screen where the user requests a six-digit code for a phone or email target and submits
 * it to bind this device. The launch intent picks the verify module, which sends the code. A
 * successful send starts a countdown that keeps the resend button inert until it ends. Typing
 * decides whether confirm is enabled, and confirming sends the code with the app key, device id
 * and verification type through LogicEngine. Success sets RESULT_OK, posts BindSuccessEvent and
 * closes the screen, while onResume restores a countdown still running from an earlier send.
 */
package com.evletix.yxtp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.entity.verify.BaseVerifyModule;
import com.evletix.yxtp.entity.verify.EmailVerifyModule;
import com.evletix.yxtp.entity.verify.PhoneVerifyModule;
import com.evletix.yxtp.event.BindSuccessEvent;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.BindDeviceReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定设备验证码
 */

public class VerifyCodeActivity extends BaseActivity {

    /**
     * Seconds a user must wait between code requests; second equals this value exactly when no
     * countdown is running, which click and setClickableState both test.
     */
    private static final int GET_CODE_INTERVAL = 120;
    /**
     * Last toast shown, kept so a new message cancels the old one instead of queuing behind it.
     */
    private Toast toast;

    @BindView(R.id.tv_login_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_login_get_code)
    ClearEditText editVerificationCode;
    @BindView(R.id.tv_login_module_name)
    TextView tvModuleName;
    @BindView(R.id.tv_login_module_detail)
    TextView tvModuleDetail;
    @BindView(R.id.tv_login_send_code_hint)
    TextView tvSendCodeHint;

    /**
     * Replaced on every startTimer call and cancelled in onDestroy, so no tick touches views after
     * the screen is gone.
     */
    private CountDownTimer countDownTimer;      //用来计时重新获取验证码的时间
    private TextWatcher textWatcher;
    /**
     * Decremented once per tick and reset to GET_CODE_INTERVAL when the countdown ends.
     */
    private long second = GET_CODE_INTERVAL;              //倒计时120秒
    /**
     * Wall-clock millis when the current full-length countdown began; stays 0 until the first
     * successful send, which checkGetCodeState uses to skip restoring.
     */
    private long latGetCodeTime;
    private ProgressDialog progressDialog;

    /**
     * Set in initData; stays null when the launch intent names neither phone nor email, and the
     * screen then finishes.
     */
    private BaseVerifyModule module;        //验证的手机号/邮箱业务模块

    private static final String EXTRA_CODE = "EXTRA_CODE";
    private static final String EXTRA_DETAIL = "EXTRA_DETAIL";

    /**
     * Passes the verify type as its int value plus the phone or email detail. From an Activity it
     * uses request code 4097, so the caller receives the RESULT_OK set after a successful bind;
     * from any other context no result comes back.
     */
    public static void start(Context context, BaseVerifyModule.VerifyType type, String detail) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra(EXTRA_CODE, type.getValue());
        intent.putExtra(EXTRA_DETAIL, detail);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4097);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void init() {
        initData();
        initView();
        setTextWatcher();
    }

    @OnClick({R.id.tv_login_get_code, R.id.tv_login_confirm})
    void click(View view) {
        // Drops rapid repeat taps so one burst cannot send two requests.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login_get_code:
                // A code is requested only when no countdown is running; taps during the countdown
                // are ignored.
                if (second == GET_CODE_INTERVAL) {
                    getVerificationCode();
                }
                break;
            case R.id.tv_login_confirm:
                bindDeviceByVerificationCode();
                break;
        }
    }

    /**
     * Restores the countdown from elapsed wall time when the screen returns. Example: for a send
     * 30.5 s ago, deltaTime is 30 and second becomes 90. startTimer then runs a 90-second
     * countdown and keeps latGetCodeTime, because second is not 120.
     */
    private void checkGetCodeState() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = (currentTime - latGetCodeTime) / 1000;
        // latGetCodeTime of 0 means nothing was ever sent; a deltaTime of 0, or of 120 and more,
        // leaves the current state untouched.
        if (latGetCodeTime > 0 && deltaTime > 0 && deltaTime < GET_CODE_INTERVAL) {
            second = GET_CODE_INTERVAL - deltaTime;
            startTimer();
        }

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Yields -1 when the extra is missing, which matches neither type.
            int code = intent.getIntExtra(EXTRA_CODE,-1);
            String detail = intent.getStringExtra(EXTRA_DETAIL);
            if(BaseVerifyModule.VerifyType.PHONE.getValue() == code){
                module = new PhoneVerifyModule(getContext(),detail);
            }else if(BaseVerifyModule.VerifyType.EMAIL.getValue() == code){
                module = new EmailVerifyModule(getContext(),detail);
            }
        }
        if(module == null){
            // Finishing without a module avoids dereferencing null; the return skips the header
            // texts.
            finish();
            return;
        }
        tvModuleDetail.setText(module.getModuleShowDetail());
        tvModuleName.setText(module.getModuleName());
    }

    private void initView() {
        setConfirmClickable(false);     //初始没有输入验证码
    }

    private void setTextWatcher() {
        // Cleared before the watcher is attached, so this initial change does not reach it.
        editVerificationCode.setText("");
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Only edits made while the field has focus update the buttons.
                if (editVerificationCode.hasFocus()) {
                    // Caps input at six characters. Typing "1234567" sets "123456" and moves the
                    // cursor to the end. That setText re-enters this method with six characters,
                    // which pass through unchanged.
                    if (text.length() > 6) {
                        text = text.substring(0, 6);
                        editVerificationCode.setText(text);
                        editVerificationCode.setSelection(6);
                    }
                    // Passing false refreshes only the confirm button and leaves the resend button
                    // to the countdown.
                    setClickableState(false);
                }
            }
        };
        editVerificationCode.addTextChangedListener(textWatcher);
    }

    /**
     * Re-enables the resend button only when asked and no countdown is running, then enables
     * confirm exactly when the trimmed input has six characters.
     */
    private void setClickableState(boolean hasFocus) {
        String text = editVerificationCode.getText().toString().trim();
        if (hasFocus) {
            if (second == GET_CODE_INTERVAL) {
                tvGetCode.setClickable(true);
                tvGetCode.setBackgroundResource(R.drawable.shape_get_verificate_code_enable);
            }
        }

        if (text.length() == 6) {
            setConfirmClickable(true);
        } else {
            setConfirmClickable(false);
        }
    }

    private void setConfirmClickable(boolean isEnable) {
        tvConfirm.setClickable(isEnable);
        if (isEnable) {
            tvConfirm.setBackgroundResource(R.drawable.shape_base_highlight_bg);
        } else {
            tvConfirm.setBackgroundResource(R.drawable.shape_base_disable_bg);
        }
    }

    /**
     * Starts or restarts the resend countdown from the current value of second and shows the send
     * hint. A full 120-second run records its start time, while a shorter value from
     * checkGetCodeState keeps the earlier start.
     */
    private void startTimer() {
        tvSendCodeHint.setText(module.getSendCodeHint());
        // A non-positive value would give a zero or negative timer length, so it is reset to a
        // full interval first.
        if (second <= 0) {
            second = GET_CODE_INTERVAL;
        } else if (second == GET_CODE_INTERVAL) {
            latGetCodeTime = System.currentTimeMillis();
        }

        tvGetCode.setBackgroundResource(R.drawable.shape_get_verificate_code_disable);
        tvGetCode.setText(second + "s");

        // Cancelling the earlier timer stops two timers from decrementing second together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs for second seconds with one tick per second; onTick drives the label, and onFinish
        // restores the button in case the last tick does not.
        countDownTimer = new CountDownTimer(1000 * second, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText();
            }

            @Override
            public void onFinish() {
                second = GET_CODE_INTERVAL;
                tvGetCode.setText(getResources().getString(R.string.get_verification_code));
                setClickableState(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Each tick lowers second by one, so 120 shows 119s, 118s and so on; at 1 or less it resets to
     * GET_CODE_INTERVAL and re-enables the button.
     */
    private void setText() {
        if (second <= 1) {
            second = GET_CODE_INTERVAL;
            tvGetCode.setText(getResources().getString(R.string.get_verification_code));
            setClickableState(true);
        } else {
            second = second - 1;
            tvGetCode.setText(second + "s");
        }
    }

    private void getVerificationCode() {
        // Blocked while the request is pending; both callbacks make it clickable again.
        tvGetCode.setClickable(false);
        progressDialog = ProgressDialog.createDialog(getContext(),false);
        progressDialog.show();
        module.getVerificationCode(new BaseCallback() {
            @Override
            public void success(Object result) {
                tvGetCode.setClickable(true);
                dismissDialog();
                showToast(getResources().getString(R.string.get_verification_code_success));
                // The countdown starts only after a confirmed send, so a failed send can be
                // retried at once.
                startTimer();
            }

            @Override
            public void faild(FaildMsg msg) {
                tvGetCode.setClickable(true);
                dismissDialog();
                showToast(msg.getMsg());
            }
        });
    }

    //bind device by verification code
    private void bindDeviceByVerificationCode() {
        // Disabled during the request to avoid a double submission; both callbacks re-enable it.
        setConfirmClickable(false);
        progressDialog = ProgressDialog.createDialog(getContext(),false);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.me_phone_submitting));

        String device_id = PhoneUtil.getDeviceId(getContext());
        BindDeviceReq req = new BindDeviceReq(PubConstant.Server.appKey, device_id, editVerificationCode.getText().toString(),module.getVerificationType());
        LogicEngine.bindDeviceByVerificationCode(req, new BaseCallback<BaseRes>() {
            @Override
            public void success(BaseRes baseRes) {
                setConfirmClickable(true);
                showToast(getResources().getString(R.string.login_bind_success));
                dismissDialog();
                // The result is set before finish so an Activity caller receives RESULT_OK; other
                // listeners learn of the bind through the posted event.
                setResult(RESULT_OK);
                EventBus.getDefault().post(new BindSuccessEvent());

                finish();
            }

            @Override
            public void faild(FaildMsg msg) {
                setConfirmClickable(true);
                dismissDialog();
                showToast(msg.getMsg());
            }
        });
    }

    private void showToast(String msg) {
        // Null or empty messages, such as a failure without text, show nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, including the first, where latGetCodeTime is 0
        // and nothing happens.
        checkGetCodeState();
    }

    /**
     * Clears the field after dismissing, so repeated calls are no-ops and each request creates a
     * fresh dialog.
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dialog, timer and toast are released here so that none of them outlives the window.
        dismissDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
