/*
 * Lets the user replace their phone number. The screen takes the current number from the launching
 * intent, then requires a new, different number and a six-character verification code before
 * posting the change to the server. Text watchers and focus listeners on the two input fields
 * enable or disable the get-code and change buttons. A countdown held in the shared field second
 * blocks new code requests until it returns to GET_CODE_INTERVAL. A successful change updates the
 * cached staff record when IM is logged in, posts a PhoneUpdateEvent on EventBus and closes the
 * screen.
 */
package com.evletix.yxtp.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.RongInfoReq;
import com.evletix.yxtp.net.VerificationCodeReq;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetMyPhoneInfoActivity extends BaseActivity {
    /**
     * Cooldown in seconds between verification code requests; second equals this value exactly
     * when no countdown is running, and the click and button-state checks rely on that.
     */
    public static final int GET_CODE_INTERVAL = 120;

    @BindView(R.id.me_set_phone_title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_my_phone_number)
    ClearEditText editPhoneNumber;
    @BindView(R.id.et_my_phone_virification_code)
    ClearEditText editVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetCode;
    @BindView(R.id.tv_my_phone_change)
    TextView tvChange;

    private String phoneNumber;
    private String verificationCode;
    private String countryCode;

    /**
     * Wall-clock millis when a full countdown started; it stays zero until the first successful
     * code request, and checkGetCodeState uses it to resume the remaining time.
     */
    private long latGetCodeTime;
    /**
     * Seconds left in the current countdown, or GET_CODE_INTERVAL when idle.
     */
    private long second = GET_CODE_INTERVAL;
    private ProgressDialog progressDialog;
    private TextWatcher textWatcher;
    private CountDownTimer countDownTimer;
    private Toast toast;
    /**
     * lastShowTime and lastShowMsg let showErrorMsg decide whether to replace the text of the
     * reused toast.
     */
    private long lastShowTime;
    private String lastShowMsg;

    @Override
    protected int initContentView() {
        return R.layout.activity_set_my_phone_info;
    }

    @Override
    protected void init() {
        initData();
        initView();
        setTextWatcher();
    }

    /**
     * Called from onResume; if a code was requested less than GET_CODE_INTERVAL seconds ago,
     * restarts the countdown with only the remaining seconds. For example, 30 seconds elapsed
     * gives second = 90, and because that is not GET_CODE_INTERVAL, startTimer keeps the original
     * request time.
     */
    private void checkGetCodeState() {
        long sub = System.currentTimeMillis() - latGetCodeTime;
        sub = sub / 1000l;
        if (latGetCodeTime > 0 && sub > 0 && sub < GET_CODE_INTERVAL) {
            second = GET_CODE_INTERVAL - sub;
            startTimer();
            LogUtil.d("SetMyPhoneInfoActivity", "remind : " + second);
        }
    }

    /**
     * Reads the current number from the phone query parameter of a data URI, or else from the
     * phone extra, and stores it in phoneNumber so checkData can reject an unchanged number. The
     * number is taken from the runs of digits: a single run is used as is, and with two or more
     * runs the second is used, so "+86 12345678901" yields "12345678901". With no phone value
     * phoneNumber stays empty.
     */
    private void initData() {
        Uri uri = getIntent().getData();
        String phone;
        if (uri != null) {
            phone = uri.getQueryParameter("phone");
        } else {
            phone = getIntent().getStringExtra("phone");
        }
        // Country code is fixed here; submitData prefixes it to the submitted number.
        countryCode = "86";
        phoneNumber = "";
        verificationCode = "";

        if (TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            List<String> list = new ArrayList<>();
            String regEx = "\\d+";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(phone);
            while (m.find()) {
                list.add(m.group(0));
            }
            if (list.size() == 1) {
                phoneNumber = list.get(0);
            } else if (list.size() > 1) {
                phoneNumber = list.get(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons start disabled; the text watcher enables them once the fields hold valid input.
     */
    private void initView() {
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkData(true)) {
                    submitData();
                }
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only requests a code when no countdown is running and the new number passes the
                // checks; the code itself is not required yet.
                if (second == GET_CODE_INTERVAL && checkData(false)) {
                    getVerificationCode();
                }
            }
        });
        tvGetCode.setClickable(false);
        setChangeClickable(false);
    }

    /**
     * Clears both fields and, after a 50 ms delay, hides their clear icons. One watcher is shared
     * by both fields, so it uses focus to tell which field changed.
     */
    private void setTextWatcher() {
        editPhoneNumber.setText("");
        editVerificationCode.setText("");
        editPhoneNumber.postDelayed(new Runnable() {
            @Override
            public void run() {
                editPhoneNumber.setClearIconVisible(false);
                editVerificationCode.setClearIconVisible(false);
            }
        }, 50);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (editPhoneNumber.hasFocus()) {
                    // Caps the phone field at 11 characters; setText re-enters this watcher with
                    // the shortened text, and the cursor is moved to the end.
                    if (str.length() > 11) {
                        str = str.substring(0, 11);
                        editPhoneNumber.setText(str);
                        editPhoneNumber.setSelection(11);
                    }
                    // An empty field gets the smaller text size and no hint; any input switches to
                    // the larger size.
                    if (TextUtils.isEmpty(str)) {
                        editPhoneNumber.setTextSize(17);
                        editPhoneNumber.setHint("");
                    } else {
                        editPhoneNumber.setTextSize(24);
                    }
                    setClickableState(true);
                } else if (editVerificationCode.hasFocus()) {
                    // Same handling for the verification code, capped at 6 characters.
                    if (str.length() > 6) {
                        str = str.substring(0, 6);
                        editVerificationCode.setText(str);
                        editVerificationCode.setSelection(6);
                    }
                    if (TextUtils.isEmpty(str)) {
                        editVerificationCode.setHint("");
                        editVerificationCode.setTextSize(17);
                    } else {
                        editVerificationCode.setTextSize(24);
                    }
                    // Passing false leaves the get-code button untouched and only re-evaluates the
                    // change button.
                    setClickableState(false);
                }
            }
        };
        editPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Forwards the focus event to the widget itself before adjusting the hint: the
                // hint is hidden while the focused field is empty and shown in all other cases.
                editPhoneNumber.onFocusChange(v, hasFocus);
                if (hasFocus && editPhoneNumber.getText().length() == 0) {
                    editPhoneNumber.setHint("");
                } else {
                    editPhoneNumber.setHint(getResources().getString(R.string.please_input_phone_number));
                }
            }
        });
        editVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editVerificationCode.onFocusChange(v, hasFocus);
                if (hasFocus && editVerificationCode.getText().length() == 0) {
                    editVerificationCode.setHint("");
                } else {
                    editVerificationCode.setHint(getResources().getString(R.string.please_input_verification_code));
                }
            }
        });
        editPhoneNumber.addTextChangedListener(textWatcher);
        editVerificationCode.addTextChangedListener(textWatcher);
    }

    /**
     * Re-evaluates both buttons from the trimmed field contents. The get-code button is updated
     * only when isPhoneNumber is true and no countdown is running, so a running countdown keeps it
     * disabled. The change button is enabled only when the phone field is non-empty and the code
     * is exactly six characters.
     */
    private void setClickableState(boolean isPhoneNumber) {
        String phNumber = editPhoneNumber.getText().toString().trim();
        String verCode = editVerificationCode.getText().toString().trim();

        if (isPhoneNumber) {
            if (TextUtils.isEmpty(phNumber)) {
                if (second == GET_CODE_INTERVAL) {
                    tvGetCode.setClickable(false);
                    tvGetCode.setTextColor(Color.parseColor("#979797"));
                }
            } else {
                if (second == GET_CODE_INTERVAL) {
                    tvGetCode.setClickable(true);
                    tvGetCode.setTextColor(getResources().getColor(R.color.default_light_blue));
                }
            }
        }

        if (TextUtils.isEmpty(phNumber) || verCode.length() != 6) {
            setChangeClickable(false);
        } else {
            setChangeClickable(true);
        }
    }

    private void setChangeClickable(boolean isClickable) {
        tvChange.setClickable(isClickable);
        if (isClickable) {
            tvChange.setBackgroundResource(R.drawable.base_shape_change_blue_selector);
        } else {
            tvChange.setBackgroundResource(R.drawable.base_shape_change_gray_disable);
        }
    }

    /**
     * Starts or resumes the countdown from the current value of second. A non-positive value is
     * reset to the full interval. A full interval marks a fresh request and records its time,
     * while a partial value from checkGetCodeState keeps the recorded time. Any earlier timer is
     * cancelled first so only one drives the label.
     */
    private void startTimer() {
        if (second <= 0) {
            second = GET_CODE_INTERVAL;
        } else if (second == GET_CODE_INTERVAL) {
            latGetCodeTime = System.currentTimeMillis();
        }

        tvGetCode.setTextColor(Color.parseColor("#979797"));
        tvGetCode.setText(second + "s");

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for second seconds with one-second ticks; each tick decrements second through
        // setText, and finishing restores the idle label and button state.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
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
     * Advances the countdown by one second; when one or fewer seconds remain it returns to the
     * idle state instead of showing 0s.
     */
    private void setText() {
        if (second <= 1) {//倒计时一秒 秒数恢复 GET_CODE_INTERVAL
            second = GET_CODE_INTERVAL;
            tvGetCode.setText(getResources().getString(R.string.get_verification_code));
            setClickableState(true);
        } else {
            second--;
            tvGetCode.setText(second + "s");
        }
    }

    /**
     * Validates the new number and, as a side effect, stores the trimmed code in verificationCode
     * for submitData. Hides the keyboard first, then rejects an empty number or one equal to the
     * current number with a toast. The code is only required when hasCheckNumber is true, which is
     * the change button's call.
     */
    private boolean checkData(boolean hasCheckNumber) {
        PhoneUtil.closeKeybord(getContext(), editPhoneNumber);
        String newPhoneNumber = editPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(newPhoneNumber)) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.me_phone_input_hint));
            return false;
        }
        if (phoneNumber.equals(newPhoneNumber)) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.me_phone_input_repeat_hint));
            return false;
        }

        verificationCode = editVerificationCode.getText().toString().trim();
        if (hasCheckNumber && TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.please_input_verification_code));
            return false;
        }
        return true;
    }

    /**
     * Shows a server error message on a single reused toast and ignores empty messages. After the
     * first toast, the text is replaced when the message differs from the last one or the previous
     * show was within a second; otherwise the same toast is shown again.
     */
    private void showErrorMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast == null) {
                toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            } else {
                long nowTime = System.currentTimeMillis();
                long sub = nowTime - lastShowTime;
                if (!msg.equals(lastShowMsg) || sub <= 1000) {
                    lastShowMsg = msg;
                    toast.setText(msg);
                    toast.show();
                } else {
                    toast.show();
                }
                lastShowTime = nowTime;
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Disabled during the request to stop repeated taps; both callbacks re-enable it.
        tvGetCode.setClickable(false);
        final String phNumber = editPhoneNumber.getText().toString().trim();
        progressDialog = ProgressDialog.createDialog(getContext(), false);
        progressDialog.show();
        LogicEngine.getVerificationCode(new VerificationCodeReq("modifyUserMsg", phNumber), new BaseCallback<BaseRes<Object>>() {
            @Override
            public void success(BaseRes<Object> object) {
                tvGetCode.setClickable(true);
                progressDialog.dismiss();
                ToastUtil.showToast(getContext(), R.string.get_verification_code_success);
                // The countdown starts only after the server confirms the code request.
                startTimer();
            }

            @Override
            public void faild(FaildMsg msg) {
                tvGetCode.setClickable(true);
                progressDialog.dismiss();
                showErrorMsg(msg.getMsg());
            }
        });
    }

    /**
     * 修改手机号
     */
    private void submitData() {
        // Disabled while submitting; both callbacks re-enable it.
        setChangeClickable(false);
        final String number = editPhoneNumber.getText().toString().trim();
        // Builds the number as "+", the country code, a space, then the digits, so 12345678901
        // becomes "+86 12345678901"; without a country code only the digits are sent.
        final StringBuffer phone = new StringBuffer();
        if (!TextUtils.isEmpty(countryCode)) {
            phone.append("+").append(countryCode).append(" ");
        }
        phone.append(number);
        progressDialog = ProgressDialog.createDialog(getContext(), false);
        progressDialog.setMessage(getResources().getString(R.string.me_phone_submitting));
        progressDialog.show();
        try {
            // The request body is a JSON string carrying the method name, the formatted mobile and
            // the code stored by checkData; JSONObject.put can throw JSONException, which the
            // catch below handles.
            JSONObject object = new JSONObject();
            object.put("method", "updateEmpContactInfo");
            object.put("mobile", phone.toString());
            object.put("checkCode", verificationCode);
            LogicEngine.modifyRYUser(new RongInfoReq("", "modifyUserMsg", object.toString()), new BaseCallback<BaseRes<Object>>() {
                @Override
                public void success(BaseRes<Object> result) {
                    setChangeClickable(true);
                    progressDialog.dismiss();
                    // The cached staff info is updated and saved only while IM is logged in; the
                    // event is posted either way so listeners receive the new number.
                    if (RceApp.imLogined) {
                        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                        staffInfo.setMobile(phone.toString());
                        UserTask.getInstance().saveStaffInfoToDb(staffInfo);
                    }
                    EventBus.getDefault().post(new Event.PhoneUpdateEvent(phone.toString()));
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.me_phone_update_success));
                    finish();
                }

                @Override
                public void faild(FaildMsg msg) {
                    setChangeClickable(true);
                    progressDialog.dismiss();
                    showErrorMsg(msg.getMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any unfinished countdown when the screen returns.
        checkGetCodeState();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and cancels the timer and toast so no callback touches this
        // destroyed screen's views.
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (toast != null) {
            toast.cancel();
        }
    }
}
