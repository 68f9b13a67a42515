/*
 * Sends a verification code to the phone number passed in the launching intent, blocks new
 * requests during a countdown, and checks the typed code before opening the password-change screen
 * with the same send id. init runs initData, initView and setTextWatcher in that order, and
 * initView requests the first code at once. On a successful send, the returned id is kept in
 * smsSendId and startTimer begins the countdown. The field second holds the seconds left and is
 * shared by startTimer, setText, setClickableState and checkGetCodeState. onResume uses
 * latGetCodeTime to resume a countdown that should still be running.
 */
package com.evletix.yxtp.activity;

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

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.EmailEngine;

public class EmailVerifyCodeActivity extends BaseActivity  {


    /**
     * Intent extra key for the phone number, written by start and read in initData.
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    /**
     * Cooldown in seconds between code requests; it is also the starting value of second, which is
     * reset to it when a countdown ends.
     */
    private static final int GET_CODE_INTERVAL = 60;

    @BindView(R.id.title_email_verify_code)
    TitleBar titleBar;


    @BindView(R.id.tv_email_phone)
    TextView tvEmailPhone;
    @BindView(R.id.et_email_get_code)
    ClearEditText editVerificationCode;
    @BindView(R.id.tv_email_get_code)
    TextView tvGetCode;


    private ProgressDialog progressDialog;

    /**
     * Wall-clock millis when a full-length countdown last began; 0 until the first one, which
     * checkGetCodeState treats as no request yet.
     */
    private long latGetCodeTime;
    private Toast toast;
    private CountDownTimer countDownTimer;

    private long second = GET_CODE_INTERVAL;
    private String smsSendId;
    private TextWatcher textWatcher;
    private String phone;


    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, EmailVerifyCodeActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_email_verify_code;
    }

    @Override
    protected void init() {
        initData();
        initView();
        setTextWatcher();
    }


    /**
     * Integer division drops partial seconds. Example: a request 20.7 s ago gives gap 20, so
     * second becomes 40 and the timer restarts at "40s"; a gap of 0 or of 60 and more does
     * nothing.
     */
    private void checkGetCodeState() {
        long gap = (System.currentTimeMillis() - latGetCodeTime) / 1000;
        if (latGetCodeTime > 0 && gap > 0 && gap < GET_CODE_INTERVAL) {
            second = GET_CODE_INTERVAL - gap;
            startTimer();
        }
    }

    /**
     * Posts the stored send id and the raw field text; on success it opens the password-change
     * screen with that id and finishes, and on failure it toasts the server message.
     */
    private void checkSmsCode() {
        progressDialog.show();
        EmailEngine.checkSmsCode(smsSendId, editVerificationCode.getText().toString(), new BaseCallback() {
            @Override
            public void success(Object o) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                EmailChangePasswordActivity.start(getContext(), smsSendId);
                finish();
            }

            @Override
            public void faild(FaildMsg msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showToast(msg.getMsg());
            }
        });

    }

    private void initData() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);

        // finish() does not return from this method, so the phone text is still set (to empty or
        // null) before the activity closes.
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.email_verify_no_phone_toast));
            finish();
        }
        tvEmailPhone.setText(phone);
    }

    private void initView() {
        progressDialog = ProgressDialog.createDialog(getContext(), false);

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are ignored so a tap cannot fire two send requests.
                if (PublicUtil.isFastDoubleClick()){
                    return;
                }
                getVerificationCode();
            }
        });
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSmsCode();
            }
        });


        // Confirm stays off until six characters are typed, and a code is requested as soon as the
        // screen opens.
        setConfirmClickable(false);
        getVerificationCode();
    }

    private void setTextWatcher() {
        // Cleared before the watcher is attached, so this reset does not run the watcher.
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
                // Only edits made while the field has focus are handled. Pasting "12345678" keeps
                // "123456" and moves the cursor to 6; the setText call fires the watcher again
                // with six characters, which passes unchanged.
                if (editVerificationCode.hasFocus()) {

                    if (text.length() > 6) {
                        text = text.substring(0, 6);
                        editVerificationCode.setText(text);
                        editVerificationCode.setSelection(6);
                    }
                    // Passing false re-evaluates only the confirm button and leaves the get-code
                    // button as it is.
                    setClickableState(false);
                }

            }
        };
        editVerificationCode.addTextChangedListener(textWatcher);


    }

    /**
     * The get-code button is re-enabled only when asked and when no countdown is pending (second
     * equals the full interval). Confirm is enabled exactly when the trimmed text is six
     * characters.
     */
    private void setClickableState(boolean clickable) {
        String code = editVerificationCode.getText().toString().trim();
        if (clickable && second == GET_CODE_INTERVAL) {
            tvGetCode.setClickable(true);
            tvGetCode.setBackgroundResource(R.drawable.shape_email_get_verificate_code_enable);
            tvGetCode.setTextColor(getResources().getColor(R.color.default_white));
        }
        boolean enable = code.length() == 6;
        if (enable) {
            setConfirmClickable(true);
        } else {
            setConfirmClickable(false);

        }


    }

    /**
     * The right title-bar menu serves as the confirm button; its colour shows whether it is
     * enabled.
     */
    private void setConfirmClickable(boolean clickable) {
        titleBar.setRightMenuEnabled(clickable);
        if (clickable) {
            titleBar.getRightMenuTextView().setTextColor(getResources().getColor(R.color.email_text_blue));
        } else {
            titleBar.getRightMenuTextView().setTextColor(getResources().getColor(R.color.default_black));
        }
    }


    /**
     * A countdown from the full interval records its start time, while a resumed one keeps the
     * earlier time so later resumes still measure from the real request. A value of 0 or below
     * restarts at the full interval.
     */
    private void startTimer() {
        if (second <= 0) {
            second = GET_CODE_INTERVAL;
        } else if (second == GET_CODE_INTERVAL) {
            latGetCodeTime = System.currentTimeMillis();
        }
        tvGetCode.setBackgroundResource(R.drawable.shape_email_get_verificate_code_disable);
        tvGetCode.setTextColor(getResources().getColor(R.color.default_gray_text_color));
        tvGetCode.setText(second + "s");
        // Any running timer is cancelled first so that only one timer decrements second.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for second*1000 ms with a tick every 1000 ms; each tick calls setText.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                setText();
            }

            @Override
            public void onFinish() {
                // Leaves the same state as setText's final branch, so ending through either path
                // restores the button.
                second = GET_CODE_INTERVAL;
                tvGetCode.setText(getResources().getString(R.string.email_verify_re_get_code));
                setClickableState(true);

            }
        };
        countDownTimer.start();
    }

    /**
     * Each tick decrements second and shows it, e.g. 40 becomes "39s". When second reaches 1 or
     * below it resets to the full interval, shows the re-get label and offers the button again.
     */
    private void setText() {
        if (second <= 1) {
            second = GET_CODE_INTERVAL;
            tvGetCode.setText(getResources().getString(R.string.email_verify_re_get_code));
            setClickableState(true);
        } else {
            second--;
            tvGetCode.setText(second + "s");
        }
    }

    /**
     * The button is disabled for the whole request. Success stores the id and starts the
     * countdown; failure re-enables the button so the user can retry.
     */
    private void getVerificationCode() {
        tvGetCode.setClickable(false);
        progressDialog.show();
        EmailEngine.sendSms(phone, new BaseCallback() {
            @Override
            public void success(Object o) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The engine delivers the send id as the success object, and it is cast to String
                // here.
                smsSendId = (String) o;
                tvGetCode.setClickable(false);
                dismissDialog();
                showToast(getResources().getString(R.string.email_verify_code_send_success));
                startTimer();
            }

            @Override
            public void faild(FaildMsg msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                tvGetCode.setClickable(true);
                dismissDialog();
                showToast(msg.getMsg());
            }
        });
    }

    /**
     * Empty messages are skipped, and the previous toast is cancelled so a new message replaces it
     * instead of queuing behind it.
     */
    private void showToast(String msg) {
        if (TextUtils.isEmpty(msg)){
            return;
        }
        if (toast != null){
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen resumes a countdown whose interval has not yet passed.
        checkGetCodeState();
    }

    /**
     * The field is cleared only when the dialog is still showing.
     */
    private void dismissDialog(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (toast != null){
            toast.cancel();
            toast = null;
        }
    }
}
