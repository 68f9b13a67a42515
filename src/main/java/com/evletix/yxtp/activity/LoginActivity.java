package com.evletix.yxtp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.idm.authsdk.IDMAuthSDK;
import com.evletix.idm.authsdk.OnIDMAuthListener;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LockEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.event.BindSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号密码登录页：账号（可选邮箱后缀）、密码、记住密码、语言、人脸登录、帮助；
 * 登录本身由 LoginEngine 完成，成功后进入主页面
 */
public class LoginActivity extends BaseNoLoginActivity {

    private static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";
    private static final String EXTRA_KICKED_MSG = "EXTRA_KICKED_MSG";
    private static final String EXTRA_FOR_UNLOCK = "EXTRA_FOR_UNLOCK";

    LinearLayout llLoginView;
    ImageView ivCancel;
    LinearLayout llLanguageSwitch;
    LinearLayout loginTextLl;
    View lineView;
    View llRememberPwd;
    ClearEditText edtUser;
    ClearEditText edtPwd;
    TextView tvMail;
    LinearLayout llHelpLayout;
    ImageView ivArrow;
    ImageView ivSwitch;
    ImageView ivRememberPwd;
    TextView tvLogin;

    /**
     * rememberPwd starts from saved preferences. showPwd starts false, so the password is masked.
     */
    private boolean rememberPwd;
    private boolean showPwd;
    /**
     * Set from the intent. It decides whether the cancel button shows and what back does.
     */
    private boolean forUnlock;

    public static void start(Context context) {
        context.startActivity(getIntent(context));
    }

    /**
     * 打开登录页并提示登录失败的原因
     */
    public static void startForError(Context context, String msg) {
        Intent intent = getIntent(context);
        intent.putExtra(EXTRA_ERROR_MSG, msg);
        context.startActivity(intent);
    }

    /**
     * 锁屏页“切换账号”：登录页盖在锁屏页上，取消时回到锁屏
     */
    public static void startForUnLock(Context context) {
        Intent intent = getIntent(context);
        intent.putExtra(EXTRA_FOR_UNLOCK, true);
        context.startActivity(intent);
    }

    /**
     * 账号在别处登录（被踢下线）：清空任务栈，打开登录页并提示
     */
    public static void kicked(Context context, String msg) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK works only with NEW_TASK. Together they remove every open page, so back
        // cannot return into the kicked session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A null or empty message falls back to the default kicked text.
        intent.putExtra(EXTRA_KICKED_MSG, TextUtils.isEmpty(msg) ? context.getString(R.string.login_kicked) : msg);
        context.startActivity(intent);
    }

    private static Intent getIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as a Service or the Application,
        // needs NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        forUnlock = getIntent().getBooleanExtra(EXTRA_FOR_UNLOCK, false);
        ivCancel.setVisibility(forUnlock ? View.VISIBLE : View.GONE);

        // 上次登录的账号拆成账号与邮箱后缀
        String loginUser = SharedPrefsHelper.get("loginUser", "");
        int index = loginUser.lastIndexOf("@");
        if (index > 0) {
            edtUser.setText(loginUser.substring(0, index));
            tvMail.setText(loginUser.substring(index));
        } else {
            edtUser.setText(loginUser);
        }
        // Defaults to true when never saved. The password is filled in only when it is remembered.
        rememberPwd = SharedPrefsHelper.get("rememberPwd", true);
        if (rememberPwd) {
            edtPwd.setText(SharedPrefsHelper.get("loginPwd", ""));
        }
        // Applies the starting state to the check mark and the password field.
        showRememberPwd();
        showPwdInputType();
        llHelpLayout.setVisibility(View.GONE);

        String errorMsg = getIntent().getStringExtra(EXTRA_ERROR_MSG);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showAlert(this, errorMsg);
        }
        String kickedMsg = getIntent().getStringExtra(EXTRA_KICKED_MSG);
        if (!TextUtils.isEmpty(kickedMsg)) {
            // The dialog cannot be dismissed by back or an outside tap. Only confirm closes it.
            new AlertDialog.Builder(this).setMessage(kickedMsg).setCancelable(false)
                    .setPositiveButton(R.string.confirm, null).show();
        }
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.iv_login_cancel:
                cancelUnlock();
                break;
            case R.id.ll_login_language_change:
                startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            case R.id.ll_login_remember_pwd:
                // Only the page state flips here. It is saved by saveRememberPwdStates after a
                // successful login.
                rememberPwd = !rememberPwd;
                showRememberPwd();
                break;
            case R.id.rl_login_account_select:
            case R.id.iv_login_account_select_arrow:
            case R.id.tv_login_mail_suffix:
                chooseMailSuffix();
                break;
            case R.id.rl_login_switch_input_type:
            case R.id.iv_login_switch_input_type:
                showPwd = !showPwd;
                showPwdInputType();
                break;
            case R.id.tv_face_login:
                faceLogin();
                break;
            case R.id.tv_login_help:
                llHelpLayout.setVisibility(llHelpLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void login() {
        // The account is trimmed but the password is not, so spaces in a password are kept.
        String user = edtUser.getText().toString().trim();
        String pwd = edtPwd.getText().toString();
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showToast(this, R.string.login_user_empty);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(this, R.string.login_pwd_empty);
            return;
        }
        if (!user.contains("@")) {
            user += tvMail.getText().toString();
        }
        LoginEngine.login(this, user, pwd);
    }

    /**
     * 登录成功后由 LoginEngine 调用：记下是否记住密码；不记住时下次启动不自动登录
     */
    public void saveRememberPwdStates() {
        SharedPrefsHelper.put("rememberPwd", rememberPwd);
        // autoLogin is only cleared here, never set to true.
        if (!rememberPwd) {
            SharedPrefsHelper.put("autoLogin", false);
        }
    }

    /**
     * 设备验证成功后用页面上的账号密码重新登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccess(BindSuccessEvent event) {
        // Uses whatever is in the fields now. Empty fields show the same toasts as a tap on login.
        login();
    }

    private void chooseMailSuffix() {
        final String[] suffixes = getResources().getStringArray(R.array.login_mail_suffix);
        new MenuDialog.Builder(this).setHintText(getString(R.string.login_mail_suffix_title)).setMenus(suffixes)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same array that fills the menu.
                        tvMail.setText(suffixes[which]);
                    }
                }).show();
    }

    private void faceLogin() {
        // Gets a face ticket with the configured app id and app key. LoginEngine then logs in with
        // the ticket.
        IDMAuthSDK.from(this).getFaceTicket(ConfigUtil.get("idm_app_id"), PubConstant.Server.appKey, new OnIDMAuthListener() {
            @Override
            public void onSuccess(String ticket) {
                LoginEngine.loginWithTick(LoginActivity.this, ticket);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    private void showRememberPwd() {
        ivRememberPwd.setImageResource(rememberPwd ? R.drawable.ic_login_checked : R.drawable.ic_login_unchecked);
    }

    private void showPwdInputType() {
        edtPwd.setTransformationMethod(showPwd ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end after the transformation method changes.
        edtPwd.setSelection(edtPwd.getText().length());
        ivSwitch.setImageResource(showPwd ? R.drawable.ic_login_pwd_show : R.drawable.ic_login_pwd_hide);
    }

    private void cancelUnlock() {
        // Closes this page and tells LockEngine the login page is gone, returning the user to the
        // lock screen.
        finish();
        LockEngine.loginFinish(this);
    }

    @Override
    public void onBackPressed() {
        // In unlock mode back acts like cancel, not a plain close.
        if (forUnlock) {
            cancelUnlock();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the face SDK receives its result.
        IDMAuthSDK.from(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
        IDMAuthSDK.onDestroy();
    }
}
