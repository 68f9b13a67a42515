/*
 * Makes the signed-in user re-enter their account password before a lock setting changes. The
 * launching intent must carry INTENT_WHAT. After AuthTask.verifyPwd succeeds, onSuccessAction uses
 * that value to either return RESULT_OK or open CreatePatternLockActivity, and then finishes. A
 * text watcher turns the delete, show-password and confirm controls on or off depending on whether
 * the field is empty. onClick clears the field, or flips it between hidden and visible password
 * input while keeping the caret in place.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.SystemUtil;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.widget.DebouncedOnClickListener;

public class PasswordVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key that selects what happens after a successful check; INTENT_DISABLE, INTENT_CHANGE
     * and INTENT_ENABLE are the values onSuccessAction acts on.
     */
    public static final String INTENT_WHAT = "keyWhat";
    public static final String INTENT_DISABLE = "disable";
    public static final String INTENT_CHANGE = "change";
    public static final String INTENT_ENABLE = "enable";
    private Button mButton;
    private View mDelete;
    private View mPasswordVisible;
    private EditText mEditText;
    private ScrollView mRootLayout;
    private Context mContext;
    /**
     * Read once in onCreate and non-empty afterwards, because onCreate throws otherwise;
     * onSuccessAction switches on it.
     */
    private String mWhat;

    public PasswordVerifyActivity() {

    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails at creation rather than later, since a switch on a null String in onSuccessAction
        // would throw only after a successful verification.
        mWhat = getIntent().getStringExtra(INTENT_WHAT);
        if (TextUtils.isEmpty(mWhat)) {
            throw new RuntimeException("To use this activity, you must put an extra of key INTENT_WHAT with the intent that used to start this activity");
        }

        mContext = this;
        setContentView(R.layout.rce_activity_gesture_verify);

        mRootLayout = (ScrollView) findViewById(R.id.root_layout);
        mEditText = (EditText) findViewById(R.id.verifyPwd);
        mDelete = findViewById(R.id.delete);
        mPasswordVisible = findViewById(R.id.password_visible);
        mButton = (Button) findViewById(R.id.verifyButton);
        mDelete.setOnClickListener(this);
        mPasswordVisible.setOnClickListener(this);

        // The field starts empty, so these stay unclickable until the text watcher sees a first
        // character.
        mDelete.setClickable(false);
        mPasswordVisible.setClickable(false);

        // Fires on every layout pass. When the root view is taller than the ScrollView by more
        // than 100dp, as when the soft keyboard takes space, it scrolls to the bottom so the field
        // and button stay in view. At density 3 the threshold is 300px, so a root of 1920 with a
        // ScrollView of 1100 (difference 820) scrolls.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = mRootLayout.getRootView().getHeight() - mRootLayout.getHeight();
                if (heightDiff > SystemUtil.dp2px(mContext, 100)) {
                    mRootLayout.fullScroll(View.FOCUS_DOWN);
                }
            }
        });


        ImageView imageView = (ImageView) findViewById(R.id.verify_head);
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        String url = staffInfo.getPortraitUrl();
        // With no portrait URL, a default avatar is generated from the same cached staff info.
        if (TextUtils.isEmpty(url)) {
            url = DefaultPortraitGenerate.generateDefaultAvatar(CacheTask.getInstance().getMyStaffInfo());
        }
        ImageLoader.getInstance().displayImage(url, imageView);
        TextView textView = (TextView) findViewById(R.id.verify_account);
        textView.setText(CacheTask.getInstance().getAccount());
        mEditText.setTypeface(Typeface.DEFAULT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // 输入不为空时允许按钮点击，否则不允许点击
                if (s.length() >= 1) {
                    enableButtons();
                } else {
                    disableButtons();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        // Debounced so rapid taps don't send several verification requests.
        mButton.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // onFail moves to the UI thread before showing a toast, while onSuccess calls
                // onSuccessAction directly on whatever thread the callback uses.
                AuthTask.getInstance().verifyPwd(mEditText.getText().toString(), new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        onSuccessAction();
                    }

                    @Override
                    public void onFail(final RceErrorCode errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A password mismatch gets the app's own incorrect-password text;
                                // any other error code shows its own message.
                                if (errorCode.equals(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH)) {
                                    Toast.makeText(PasswordVerifyActivity.this, R.string.incorrect_password, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(PasswordVerifyActivity.this, errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }
                });
            }
        });

    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_security_verification);
        titleBar.setRightMenuVisible(View.GONE);
    }

    /**
     * Keeps only the class and variation bits, so flags such as TYPE_TEXT_FLAG_NO_SUGGESTIONS
     * don't affect the test; for example TEXT | VISIBLE_PASSWORD | NO_SUGGESTIONS masks to TEXT |
     * VISIBLE_PASSWORD and returns true.
     */
    private static boolean isVisiblePasswordInputType(int inputType) {
        final int variation =
                inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // Clearing fires the text watcher with length 0, which disables the controls again.
            mEditText.setText("");
        } else if (v.getId() == R.id.password_visible) {
            // The caret position is saved here and restored after setInputType, so toggling
            // visibility leaves the caret where it was.
            int selectionStart = mEditText.getSelectionStart();
            if (isVisiblePasswordInputType(mEditText.getInputType())) {
                // Visible becomes hidden; any other type, including the layout's initial one,
                // becomes visible.
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            mEditText.setSelection(selectionStart);
        }
    }

    /**
     * Called for any non-empty input; the show-password control only changes clickability, while
     * the delete control also appears.
     */
    private void enableButtons() {
        mDelete.setVisibility(View.VISIBLE);
        mDelete.setClickable(true);
        mPasswordVisible.setClickable(true);
        mButton.setEnabled(true);
    }

    private void disableButtons() {
        mDelete.setVisibility(View.INVISIBLE);
        mDelete.setClickable(false);
        mPasswordVisible.setClickable(false);
        mButton.setEnabled(false);
    }

    /**
     * Disable only sets RESULT_OK for the caller; change and enable both go on to draw a new
     * pattern; any other value does nothing. Every path then finishes this screen.
     */
    private void onSuccessAction() {
        switch (mWhat) {
            case INTENT_DISABLE:
                setResult(Activity.RESULT_OK);
                break;
            case INTENT_CHANGE:
            case INTENT_ENABLE:
                startActivity(new Intent(this, CreatePatternLockActivity.class));
                break;
            default:
                break;
        }
        finish();
    }
}
