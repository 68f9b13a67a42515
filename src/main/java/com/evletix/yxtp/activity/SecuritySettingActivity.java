/*
 * Shows and edits the security settings stored in SharedPrefsHelper: fingerprint login, gesture
 * lock, background time, plus a read-only summary of this device. init decides once whether the
 * fingerprint and voiceprint rows appear. onResume reads the gesture flag and background time
 * again, so changes made in the screens this one opens show up on return. One onClick handler,
 * bound to six rows, switches the fingerprint flag in place, turns the gesture lock off in place
 * or opens the gesture screen to turn it on, and otherwise opens the matching sub-screen.
 */
package com.evletix.yxtp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.SwitchButton;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.yxtp.R;

import java.text.SimpleDateFormat;

/**
 * ClassName: SecuritySettingActivity
 * Description:安全设置
 */
public class SecuritySettingActivity extends BaseActivity {

    @BindView(R.id.tv_security_setting_background_time)
    TextView tvBackgroundTime;

    //指纹
    @BindView(R.id.switch_button_security_setting_fingerprint)
    SwitchButton switchButtonFinger;         // 设置是否启用指纹登录。
    @BindView(R.id.ll_security_setting_fingerprint)
    View layoutFingerPrint;

    //手势
    @BindView(R.id.switch_button_security_setting_gestures)
    SwitchButton switchButtonGestures;
    @BindView(R.id.ll_security_setting_gestures_modify)
    View layoutGesturesModify;

    //声纹框
    @BindView(R.id.ll_security_setting_voice_print)
    View layoutVoicePrint;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_device_login_time)
    TextView tvDeviceLoginTime;

    /**
     * True only on API 23 and above with fingerprint hardware detected; it alone decides whether
     * the fingerprint row is shown.
     */
    private boolean fingerprintSupport;
    /**
     * Stays null below API 23; onClick guards its use with the same SDK check.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Set in init from whether the "voiceprint" light app exists; false hides that row.
     */
    private boolean showVoicePrint = false;

    @Override
    protected int initContentView() {
        return R.layout.activity_security_setting;
    }

    @Override
    protected void init() {
        intFingerPrint();
        setDeviceLoginInfo();
        // Asks the common service registered in TpServiceManager whether the light app named
        // "voiceprint" is installed.
        showVoicePrint = TpServiceManager.getInstance().getService(IYxtpCommonService.class).isLightAppExist("voiceprint");
        if (!showVoicePrint) {
            layoutVoicePrint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are read here rather than in init so that changes made in GestureSettingActivity
        // or BackgroundTimeSettingActivity show once the user comes back.
        setGesturesViews();
        setBackGroundTime();
    }

    @OnClick({R.id.ll_security_setting_background_time, R.id.ll_security_setting_fingerprint,
            R.id.ll_security_setting_gestures,
            R.id.ll_security_setting_gestures_modify,
            R.id.ll_security_setting_binded_devices,
            R.id.ll_security_setting_voice_print})
    void onClick(View v) {
        // Ignores a tap that follows another too quickly, so a row does not open its screen twice.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_security_setting_background_time) {      // 编辑后台时间
            Intent intent = new Intent(this, BackgroundTimeSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_security_setting_fingerprint) {    // 启用关闭指纹功能
            // The stored flag, not the switch, decides the current state; the switch is set to
            // match after each write.
            boolean isChecked = SharedPrefsHelper.get("FingerprintEnable", false);
            if (isChecked) {// 已启用 点击关闭
                SharedPrefsHelper.put("FingerprintEnable", false);
                switchButtonFinger.setChecked(false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager.hasEnrolledFingerprints()) {
                SharedPrefsHelper.put("FingerprintEnable", true);
                switchButtonFinger.setChecked(true);
            } else {
                // 如果设备未录入指纹信息 提示用户
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
                mBuilder.setMessage(getString(R.string.lock_fingerprint_non_notice));
                mBuilder.setNegativeButton(R.string.cancel, null);
                mBuilder.setPositiveButton(R.string.lock_fingerprint_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });
                Dialog mDialog = mBuilder.create();
                // A touch outside the dialog does not dismiss it.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            }
        } else if (id == R.id.ll_security_setting_gestures) {   // 启用修改或者关闭手势
            // Turning the gesture lock off happens right here. Turning it on is left to
            // GestureSettingActivity, and the new state shows through setGesturesViews in
            // onResume.
            if (SharedPrefsHelper.get("GestureEnable", false)) {  // 手势密码是打开状态 关闭手势密码
                SharedPrefsHelper.put("GestureEnable", false);
                setGesturesViews();
            } else {
                Intent intent = new Intent(getContext(), GestureSettingActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.ll_security_setting_gestures_modify) {  //  修改手势密码
            Intent intent = new Intent(getContext(), GestureSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_security_setting_binded_devices) {  // 已绑定设备
            Intent intent = new Intent(getContext(), BindedDevicesActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_security_setting_voice_print) {  //声纹设置
            Intent intent = new Intent(getContext(), VoicePrintSettingActivity.class);
            startActivity(intent);
        }
    }

    public void intFingerPrint() {
        // The row is hidden first, so a failure while getting the fingerprint service leaves it
        // hidden; any exception is logged and treated as no support.
        layoutFingerPrint.setVisibility(View.GONE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                if (fingerprintManager.isHardwareDetected()) {
                    fingerprintSupport = true;
                }
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        if (fingerprintSupport) {
            layoutFingerPrint.setVisibility(View.VISIBLE);
            // The switch shows the stored flag, which defaults to false.
            boolean isChecked = SharedPrefsHelper.get("FingerprintEnable", false);
            switchButtonFinger.setChecked(isChecked);
        }
    }

    /**
     * The modify row is shown only while the gesture lock is on.
     */
    private void setGesturesViews() {
        boolean gesturesSwitch = SharedPrefsHelper.get("GestureEnable", false);
        switchButtonGestures.setChecked(gesturesSwitch);
        // 设置 layout
        if (gesturesSwitch) {
            layoutGesturesModify.setVisibility(View.VISIBLE);
        } else {
            layoutGesturesModify.setVisibility(View.GONE);
        }
    }

    private void setBackGroundTime() {
        // Defaults to 5 when nothing is stored; the number is filled into the minutes string
        // resource.
        int time = SharedPrefsHelper.get("BackGroundTime", 5);
        tvBackgroundTime.setText(getString(R.string.security_setting_background_time_minute, time));
    }

    private void setDeviceLoginInfo() {
        try {
            //设备信息
            tvDeviceName.setText(android.os.Build.MANUFACTURER);
            tvDeviceModel.setText(PhoneUtil.getModel());
            // The stored value is read as epoch milliseconds, default 0, and formatted as MM-dd
            // HH:mm in the device time zone, so the default shows the epoch moment in that zone.
            long loginTime = SharedPrefsHelper.get("lastLoginTime", 0L);
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            tvDeviceLoginTime.setText(formatter.format(loginTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
