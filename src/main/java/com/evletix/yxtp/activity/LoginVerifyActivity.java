/*
 * Shows a user's phone number and email partly masked and lets them choose which one receives a
 * verification code. start() passes both values through the Intent. init() reads them, normalises
 * the phone with getPhone(), and writes masked forms into the two text views. Tapping a verify
 * button validates the chosen value with checkPhone() or checkEmail(), which show a toast on
 * failure, and then opens VerifyCodeActivity with the unmasked value.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.verify.BaseVerifyModule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginVerifyActivity extends BaseNoLoginActivity {

	private static final String TAG = "LoginVertifyActivity";

	private static final String EXTRA_EMAIL = "EXTRA_EAMIL";
	private static final String EXTRA_PHONE = "EXTRA_PHONE";

	@BindView(R.id.title_login_verify)
	TitleBar titleBar;
	@BindView(R.id.tv_login_email)
	TextView tvEmail;//邮箱
	@BindView(R.id.tv_login_phone)
	TextView tvPhone;
	@BindView(R.id.tv_login_phone_verify)
	TextView tvPhoneVerify; //手机验证码
	@BindView(R.id.tv_login_email_verify)
	TextView tvEmailVerify; //邮箱验证码

	private String phone;
	private String email;

	/**
	 * Either value may be null; initData then shows an empty line for it, and the matching check
	 * shows the empty-value toast.
	 */
	public static void start(Context context, String phone, String email) {
		Intent starter = new Intent(context, LoginVerifyActivity.class);
		starter.putExtra(EXTRA_PHONE, phone);
		starter.putExtra(EXTRA_EMAIL, email);
		context.startActivity(starter);
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_login_verify;
	}

	@Override
	protected void init() {
		initData();
	}

	@OnClick({R.id.tv_login_phone_verify, R.id.tv_login_email_verify})
	void click(View view) {
		// This guard adds to the debouncing listener the binding installs on both buttons.
		if (PublicUtil.isFastDoubleClick()) return;
		switch (view.getId()) {
			case R.id.tv_login_phone_verify:
				// 手机验证
				if (checkPhone()) {
					VerifyCodeActivity.start(getContext(), BaseVerifyModule.VerifyType.PHONE, phone);
				}
				break;
			case R.id.tv_login_email_verify:
				// 邮箱验证
				if (checkEmail()) {
					VerifyCodeActivity.start(getContext(), BaseVerifyModule.VerifyType.EMAIL, email);
				}
				break;
		}
	}


	/**
	 * Runs from init(), after the views are bound. phone and email stay null when there is no
	 * Intent.
	 */
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			phone = intent.getStringExtra(EXTRA_PHONE);
			email = intent.getStringExtra(EXTRA_EMAIL);
		}
		try {
			if (!TextUtils.isEmpty(phone)) {
				phone = phone.trim();
				// getPhone writes the extracted 11-digit number back into phone; an exception here
				// is only printed and leaves the trimmed value in place.
				phone = getPhone();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		if (TextUtils.isEmpty(phone)) {
			tvPhone.setText("");
		} else {
			if (phone.startsWith("1") && phone.length() == 11) {
				// Keeps the first three and last two digits, so 13800000000 shows as 138******00.
				tvPhone.setText(" " + phone.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));
			} else {
				tvPhone.setText(" " + phone);
			}
		}

		if (!TextUtils.isEmpty(email)) {
			email = email.trim();
			// An email that fails the format check is shown in full.
			if (!PublicUtil.checkEmail(email)) {
				tvEmail.setText(" " + email);
			} else {
				// Replaces the text between the last '@' and the last '.' with three asterisks,
				// keeping both characters, so the domain ending stays visible; if the last dot
				// comes before the '@', the email is shown in full.
				int position = email.lastIndexOf("@");
				int position2 = email.lastIndexOf(".");
				if (position > -1 && position2 > position) {
					StringBuffer email1 = new StringBuffer();
					email1.append(email.substring(0, position + 1))
							.append("***")
							.append(email.substring(position2));
					tvEmail.setText(" " + email1.toString());
				} else {
					tvEmail.setText(" " + email);
				}

			}

		} else {
			tvEmail.setText("");
		}

	}

	/**
	 * Strips all spaces, then looks for a 1 followed by ten digits that starts the string or
	 * directly follows a leading 86 or +86, and ends at a non-digit or at the end. For example,
	 * "+86 138 0000 0000" yields 13800000000. With no match, phone keeps its value.
	 */
	public String getPhone() {
		if (TextUtils.isEmpty(phone)) {
			return phone;
		}
		String account = phone.replaceAll(" ", "");
		Pattern p = Pattern.compile("(?<=^86|^\\+86|^)\\s*1\\d{10}((?=\\D)|$)");//匹配的模式  
		Matcher m = p.matcher(account);
		if (m.find()) {
			phone = m.group(0).trim();
		}


		return phone;

	}

	public boolean checkPhone() {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, getResources().getString(R.string.empty_phone));
			return false;
		}
		// Uses the same rule as the masking in initData: exactly 11 characters starting with 1. A
		// number whose prefix getPhone could not strip is rejected here.
		if (!(phone.startsWith("1") && phone.length() == 11)) {
			ToastUtil.showToast(this, getResources().getString(R.string.error_phone));
			return false;
		}
		return true;
	}

	public boolean checkEmail() {
		if (TextUtils.isEmpty(email)) {
			ToastUtil.showToast(this, getResources().getString(R.string.empty_email));
			return false;
		}
		if (!PublicUtil.checkEmail(email.trim())) {
			ToastUtil.showToast(this, getResources().getString(R.string.error_email));
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen only for an OK result; cancelled results leave it open.
		if (resultCode == RESULT_OK && !isFinishing()) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
