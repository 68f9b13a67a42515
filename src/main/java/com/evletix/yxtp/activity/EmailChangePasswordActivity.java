/*
 * Password-change screen for the email account. It is launched with an SMS send id, collects the
 * new password twice, and submits it through EmailEngine.editPassword. Text watchers on both
 * fields keep canConfirm and the title bar's confirm menu in step: confirm is enabled only when
 * each field holds at least eight characters. Tapping confirm runs four checks in order (fields
 * equal, composition pattern, forbidden characters, leading letter) and stops with a toast at the
 * first failure. Both fields block long press, selection handles and the copy/paste menu.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.EmailEngine;

import java.lang.reflect.Field;

/**
 * @describe :修改密码界面
 */
public class EmailChangePasswordActivity extends BaseActivity {
    /**
     * True exactly when both fields hold at least PASSWORD_MIN_LIMIT characters. Only
     * checkPasswordLength sets it, and only the confirm handler reads it.
     */
    private boolean canConfirm;
    private static final int PASSWORD_MIN_LIMIT = 8;//密码最短限制
    /**
     * Read from the launching intent and passed unchanged to editPassword. It is null if the
     * intent lacks the SMS_SEND_ID extra.
     */
    private String smsSendId;

    /**
     * Each lookahead rejects a password built from only one or two of four kinds of character:
     * upper case, lower case, digits, and other symbols (\W plus underscore). So at least three
     * kinds are needed. Abcdefg1 passes, while abcdefg1 (lower case and digits only) fails. The
     * final class matches any character, so apart from the lookaheads only the minimum length of
     * eight is enforced.
     */
    private static final String PW_PATTERN = "^" +
            "(?![a-zA-Z]+$)" +  //不允许只有字母的组合
            "(?![A-Z0-9]+$)" +  //不允许只有大写字母和数字的组合
            "(?![A-Z\\W_]+$)" +  //不允许只有大写字母和非数字字符的组合
            "(?![a-z0-9]+$)" +  //不允许只有小写字母和数字的组合
            "(?![a-z\\W_]+$)" +  //不允许只有小写字母和非数字字符的组合
            "(?![0-9\\W_]+$)" +  //不允许只有数字和非数字字符的组合

            "[a-zA-Z0-9\\W_]" +  //密码可以为数字、大小写字母以及键盘上所有的其他符号

            "{8,}" +  //密码长度要求至少为 8 位
            "$";

    //intent
    private static final String SMS_SEND_ID = "SMS_SEND_ID";

    /**
     * Opens the screen with the given id stored under the SMS_SEND_ID extra, which init reads
     * back.
     */
    public static void start(Context context, String smsSendId) {
        Intent intent = new Intent(context, EmailChangePasswordActivity.class);
        intent.putExtra(SMS_SEND_ID, smsSendId);
        context.startActivity(intent);
    }

    //view
    @BindView(R.id.tb_email_change_password)
    TitleBar titleBar;
    @BindView(R.id.et_email_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_email_new_password_reply)
    EditText etNewPasswordReply;
    @BindView(R.id.et_email_new_password_delete)
    ImageView ivNewPasswordDelete;
    @BindView(R.id.et_email_new_password_reply_delete)
    ImageView ivNewPasswordReplyDelete;

    @Override
    protected int initContentView() {
        return R.layout.activity_email_settings_change_password;
    }

    @Override
    protected void init() {
        // The confirm menu starts disabled; only checkPasswordLength turns it on.
        canConfirm = false;
        titleBar.setRightMenuEnabled(false);
        smsSendId = getIntent().getStringExtra(SMS_SEND_ID);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless both fields meet the length limit. isFastDoubleClick
                // then drops rapid repeats, so one tap sends at most one request.
                if (canConfirm) {
                    if (PublicUtil.isFastDoubleClick()) return;
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //如果焦点未消失，则强制收起键盘
                    if (inputMethodManager != null && inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    //开始校验
                    if (!TextUtils.equals(etNewPassword.getText().toString(), etNewPasswordReply.getText().toString())) {
                        ToastUtil.showToast(getContext(), R.string.email_settings_password_not_the_same);
                        return;
                    }

                    if (!etNewPassword.getText().toString().matches(PW_PATTERN)) {
                        ToastUtil.showToast(getContext(), R.string.email_settings_password_format_error);
                        return;
                    }

                    // The pattern accepts any symbol, so percent, less-than and space are rejected
                    // separately here.
                    if (etNewPassword.getText().toString().contains("%")
                            || etNewPassword.getText().toString().contains("<")
                            || etNewPassword.getText().toString().contains(" ")) {
                        ToastUtil.showToast(getContext(), R.string.email_settings_password_used_special_char_error);
                        return;
                    }

                    // The first character always exists here, because canConfirm requires at least
                    // eight. 1Abcdefg passes every earlier check but is rejected here because it
                    // starts with a digit.
                    if (!etNewPassword.getText().toString().substring(0, 1).matches("^[a-zA-Z]*")) {
                        ToastUtil.showToast(getContext(), R.string.email_settings_password_begin_with_english_error);
                        return;
                    }
                    //发送接口，进行修改密码
                    final ProgressDialog progressDialog = ProgressDialog.createDialog(getContext(), false);
                    progressDialog.show();
                    EmailEngine.editPassword(smsSendId, etNewPassword.getText().toString(), new BaseCallback() {
                        @Override
                        public void success(Object object) {
                            progressDialog.dismiss();
                            ToastUtil.showToast(getContext(), R.string.email_settings_change_password_success);
                            // On success the settings screen is started; this activity is not
                            // finished here.
                            EmailSettingActivity.start(getContext());
                        }

                        @Override
                        public void faild(FaildMsg faildMsg) {
                            progressDialog.dismiss();
                            // The failure message carried by the callback is shown as it is.
                            ToastUtil.showToast(getContext(), faildMsg.getMsg());
                        }
                    });
                }
            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon follows the content: hidden when the field is empty, shown
                // otherwise. Every edit to either field then re-runs the length check, which
                // updates the confirm menu.
                if (TextUtils.isEmpty(editable)) {
                    ivNewPasswordDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivNewPasswordDelete.setVisibility(View.VISIBLE);
                }
                checkPasswordLength();
            }
        });
        etNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The icon shows only while this field has focus and text, so losing focus hides
                // it even if text remains.
                if (b && !TextUtils.isEmpty(etNewPassword.getText())) {
                    ivNewPasswordDelete.setVisibility(View.VISIBLE);
                } else {
                    ivNewPasswordDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
        etNewPasswordReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    ivNewPasswordReplyDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivNewPasswordReplyDelete.setVisibility(View.VISIBLE);
                }
                checkPasswordLength();
            }
        });
        etNewPasswordReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Same rule as for the first field: the icon is visible only while this field is
                // focused and not empty.
                if (b && !TextUtils.isEmpty(etNewPasswordReply.getText())) {
                    ivNewPasswordReplyDelete.setVisibility(View.VISIBLE);
                } else {
                    ivNewPasswordReplyDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Runs 100 ms after init returns. It focuses the first field and asks the input method to
        // show the keyboard for it.
        etNewPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                etNewPassword.requestFocus();
                etNewPassword.setFocusable(true);
                etNewPassword.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etNewPassword, 0);
            }
        }, 100);

        // Both password fields get the same copy and paste guards.
        disableCopyAndPaste(etNewPassword);
        disableCopyAndPaste(etNewPasswordReply);
    }

    /**
     * One handler serves the hint area and both delete icons, which are told apart by view id.
     */
    @OnClick({R.id.ll_email_change_password_hint, R.id.et_email_new_password_delete, R.id.et_email_new_password_reply_delete})
    void click(View view) {
        switch (view.getId()) {
            // Tapping the hint area closes the keyboard when the input method reports itself
            // active.
            case R.id.ll_email_change_password_hint:
                //解除当前焦点，收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                //如果焦点未消失，则强制收起键盘
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.et_email_new_password_delete:
                // Clearing the text fires afterTextChanged, which hides the icon and disables
                // confirm again.
                etNewPassword.setText("");
                break;
            case R.id.et_email_new_password_reply_delete:
                etNewPasswordReply.setText("");
                break;
        }
    }


    /**
     * 检查密码长度
     */
    private void checkPasswordLength() {
        // Only length is checked here; content is checked on confirm. For example, lengths 8 and 7
        // give false, while 8 and 8 give true.
        if (etNewPassword.getText().length() >= PASSWORD_MIN_LIMIT
                && etNewPasswordReply.getText().length() >= PASSWORD_MIN_LIMIT) {
            canConfirm = true;
        } else {
            canConfirm = false;
        }
        // The menu's enabled state always mirrors canConfirm.
        titleBar.setRightMenuEnabled(canConfirm);
    }


    /**
     * Returns at once for null. Otherwise it stacks four guards so that no copy, paste or
     * select-all menu appears. Any exception is printed and ignored.
     */
    public void disableCopyAndPaste(final EditText editText) {
        if (editText == null)
            return;

        try {
            //禁止长按（复制、全选框）
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // 禁止复制、粘贴、全选框（复制、全选）
            editText.setLongClickable(false);

            // 禁止弹出操作框  但是光标还是可以正常移动
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On each touch-down, reflection reaches TextView's private mEditor field and
                    // turns off the Editor's insertion and selection controllers. If those private
                    // fields are missing, the exception is printed and the other guards still
                    // apply.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        try {
                            Field field = TextView.class.getDeclaredField("mEditor");
                            field.setAccessible(true);
                            Object obj = field.get(editText);

                            field = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
                            field.setAccessible(true);
                            field.set(obj, false);

                            field = Class.forName("android.widget.Editor").getDeclaredField("mSelectionControllerEnabled");
                            field.setAccessible(true);
                            field.set(obj, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returning false leaves the touch to the EditText, so cursor placement and
                    // focus still work.
                    return false;
                }
            });

            // 禁止弹出操作框  禁止长按弹框
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                // Returning false from onCreateActionMode stops the selection action mode from
                // starting, so no copy or select-all bar appears.
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
