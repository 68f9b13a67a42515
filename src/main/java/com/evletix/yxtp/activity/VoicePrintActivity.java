/*
 * Hosts voiceprint enrollment or verification, chosen by a launch extra, in one fragment
 * container. init adds the enroll or verify fragment and prepares a success fragment, and the
 * microphone permission is requested there and again on each onStart. A denial shows a dialog that
 * closes the screen. The public enroll, verify, onVerifySuccess, onVerifyFail and onEnrollSuccess
 * methods either swap in the success fragment, return a result carrying any H5_API_CALL_BACK
 * string, or store the enabled flag and finish. A back press in verify mode counts as a failed
 * verification.
 */
package com.evletix.yxtp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.PermissionUtil;
import com.evletix.gallery.utils.PermissionCheckUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.fragment.VoicePrintEnrollFragment;
import com.evletix.yxtp.fragment.VoicePrintSuccessFragment;
import com.evletix.yxtp.fragment.VoicePrintVerifyFragment;
import com.evletix.yxtp.util.YxtpSp;

import java.util.List;

public class VoicePrintActivity extends BaseActivity {
    private static final String TAG = "VoicePrintActivity";
    private static final int PERMISSION_REQUEST_CODE = 1;
    //录入
    private static final int TYPE_ENROLL = 0;
    //验证
    private static final int TYPE_VERIFY = 1;
    /**
     * Outcome written into the result intent: set true by verify and onVerifySuccess, false by
     * onVerifyFail.
     */
    private boolean bVerifySuccess = false;

    private static final String EXTRA_TYPE = "extra_type";

    private VoicePrintEnrollFragment mEnrollFragment;
    private VoicePrintVerifyFragment mVerifyFragment;
    private VoicePrintSuccessFragment mSuccessFragment;

    /**
     * When this extra is present on the launch intent, verify returns a result at once, and its
     * string is copied into every result.
     */
    public static final String H5_API_CALL_BACK = "H5_API_CALL_BACK";
    public static final String RESULT_DATA_VERIFY_SUCCESS = "result_data_verify_success";
    public static final int REQUEST_CODE_H5_API_VERIFY = 32769;

    /**
     * Defaults to verify mode, which also decides how a back press is handled.
     */
    private int mType = TYPE_VERIFY;

    private Dialog permissionDialog;

    public enum Status {
        GET_TEXT, // 获取文字信息
        GET_TEXT_RETRY, // 获取文字信息失败， 重试
        UPLOAD_RETRY, // 上传声音信息失败，重试
        VERIFY_RETRY, // 声纹的确校验失败， 重试
        ENROLL_RETRY, // 声纹注册或再次注册，校验一致性失败，重试
        INPUT_ING, // 输入中
        INPUT_NORMAL,
        UPLOAD, // 音频上传中
    }

    /**
     * Starts in enroll mode; both starters use startActivity, so no result reaches their caller.
     */
    public static void enroll(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VoicePrintActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_ENROLL);
        context.startActivity(intent);
    }

    public static void verify(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VoicePrintActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_VERIFY);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.lib_yxtp_activity_voice_print_setting;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }

        // A missing extra falls back to verify mode.
        mType = intent.getIntExtra(EXTRA_TYPE, TYPE_VERIFY);

        // The stored flag is read once here and passed to the success fragment, with 0 for enroll
        // and 1 for verify.
        boolean exist = SharedPrefsHelper.get(YxtpSp.getSelfConfig(), "VoicePrintExist", false);

        switch (mType) {
            case TYPE_ENROLL:
                mEnrollFragment = new VoicePrintEnrollFragment();
                mSuccessFragment = VoicePrintSuccessFragment.newInstance(0, exist);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mEnrollFragment).commit();
                break;
            case TYPE_VERIFY:
                mVerifyFragment = new VoicePrintVerifyFragment();
                mSuccessFragment = VoicePrintSuccessFragment.newInstance(1, exist);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mVerifyFragment).commit();
                break;
            // Any other value adds no fragment and leaves mSuccessFragment null.
            default:
                break;
        }

        checkPermission();
    }

    /**
     * Requests RECORD_AUDIO only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermission() {
        // 权限检查
        if(!PermissionCheckUtil.checkPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_REQUEST_CODE);
        }
    }

    public void enroll() {
        // Replaces the enroll form with the success fragment prepared in init.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mSuccessFragment).commit();
    }

    public void verify() {
        bVerifySuccess = true;

        Intent intent = getIntent();
        // Without the callback extra the success screen is shown; with it the result is returned
        // at once and the screen closes.
        if(intent == null || !intent.hasExtra(H5_API_CALL_BACK)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mSuccessFragment).commit();
        } else {
            onVerifySuccess();
        }
    }

    public void onVerifySuccess() {
        bVerifySuccess = true;

        Intent intent = getIntent();

        Intent data = new Intent();
        if(intent != null) {
            // Copies the launch intent's callback string, or null if it is absent, into the
            // result.
            data.putExtra(H5_API_CALL_BACK, intent.getStringExtra(H5_API_CALL_BACK));
        }

        data.putExtra(RESULT_DATA_VERIFY_SUCCESS, bVerifySuccess);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onVerifyFail() {
        bVerifySuccess = false;

        Intent intent = getIntent();

        Intent data = new Intent();
        if(intent != null) {
            data.putExtra(H5_API_CALL_BACK, intent.getStringExtra(H5_API_CALL_BACK));
        }

        // A failure carries the callback string but no RESULT_DATA_VERIFY_SUCCESS flag.
        setResult(RESULT_CANCELED, data);
        finish();
    }

    public void onEnrollSuccess() {
        // Writes VoicePrintEnable, a different key from the VoicePrintExist flag read in init.
        SharedPrefsHelper.put(YxtpSp.getSelfConfig(), "VoicePrintEnable", true);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a denied or revoked permission is asked for again when the
        // screen returns.
        checkPermission();
    }

    @Override
    public void onBackPressed() {
        // In verify mode a back press reports RESULT_CANCELED through onVerifyFail instead of the
        // default finish.
        if(mType == TYPE_VERIFY) {
            onVerifyFail();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                List<String> missPermissions = PermissionUtil.findDeniedPermission(this, permissions);
                if (!missPermissions.isEmpty()) {
                    // The dialog is built once and reused; its action finishes the screen.
                    if(permissionDialog == null) {
                        permissionDialog = PermissionUtil.createMissingPermissionDialog(this, false,
                                getString(R.string.lib_yxtp_security_setting_voice_print_permission_title),
                                getString(R.string.lib_yxtp_security_setting_voice_print_permission_content),
                                v -> finish());
                    }

                    // Keeps the same dialog from being shown twice when the request repeats after
                    // onStart.
                    if(!permissionDialog.isShowing()) {
                        permissionDialog.show();
                    }
                }
                break;
        }
    }
}
