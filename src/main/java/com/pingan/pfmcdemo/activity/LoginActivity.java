/*
 * Login screen that builds a default user id from the device and lets the user pick a server mode,
 * then starts the engine with it. Tapping the title cycles through the CtlType values, saving the
 * chosen index so it survives restarts; only the url mode shows and uses the URL field. Pressing
 * login shows a loading dialog and calls PFMCEngine.setupEngine, whose callback stores the phone
 * and uid in PinganApplication and opens HomeActivity. The islogin flag, set by setUpEngine and
 * cleared by the first success or by onStop, lets a success only navigate once and only while this
 * screen is visible.
 */
package com.pingan.pfmcdemo.activity;

import android.app.Activity;
import android.common.common;
import ouzd.util.TZSharedPreferences;
import android.common.widget.Loading.LoadingDialog;
import android.common.widget.Loading.LoadingType;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.pfmcbase.callback.SetupEngineCallback;
import com.pingan.pfmcbase.mode.CtlType;
import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.home.HomeActivity;
import com.pingan.pfmcdemo.utils.CheckSelfPermission;
import com.pingan.pfmcdemo.utils.CountDownTimerUtils;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.Random;

import ouzd.util.TZDevice;

public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText edPhone;
    private EditText edCode;
    private Button mBtnLogin;
    private TextView mTxtCode;
    private String phone;
    private String mPhone;
    private TextView txt_title;
    private TextView login_version;
    private CtlType ctlType;
    private int type;
    /**
     * Preference key under which the index of the selected CtlType is stored.
     */
    private final String hosttype = "Pfmc_hosttype";
    /**
     * True from setUpEngine until the first success or onStop; a success callback that arrives
     * while it is false is ignored.
     */
    private boolean islogin;
    private CheckSelfPermission permission;
    private EditText url_ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an existing instance is only being brought to the front, this new instance finishes
        // at once instead of showing a second login screen.
        if((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0){
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_page);
        this.initView();
        permission = new CheckSelfPermission(this);
        new Test();
    }

    private void initView() {
        edPhone = (EditText) findViewById(R.id.edit_phone);
        edCode = (EditText) findViewById(R.id.edit_code);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mTxtCode = (TextView) findViewById(R.id.txt_code);
        txt_title = (TextView)findViewById(R.id.txt_title);
        login_version =(TextView)findViewById(R.id.login_version);

        login_version.setText("V1.4.6.06221545");

        url_ed = (EditText) this.findViewById(R.id.url_ed);

        // Falls back to index 0, the first CtlType, when nothing has been saved yet.
        type = new TZSharedPreferences().getInt(hosttype, 0);

        txt_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around the enum: with three values, index 2 becomes 3 % 3 = 0.
                type++;
                type = type % CtlType.values().length;
                new TZSharedPreferences().putInt(LoginActivity.this, hosttype, type);
                ctlType = CtlType.values()[type];
                LoginActivity.this.txt_title.setText("示例音视频 " + ctlType);
                // The URL is cleared on every mode change, and the field is visible only in url
                // mode.
                LoginActivity.this.url_ed.setText("");
                LoginActivity.this.url_ed.setVisibility(ctlType == CtlType.url ? View.VISIBLE : View.GONE);
            }
        });

        ctlType = CtlType.values()[type];
        txt_title.setText("示例音视频 " + ctlType);


        mBtnLogin.setOnClickListener(this);
        mTxtCode.setOnClickListener(this);

        // Device id: the MAC address with colons removed and lower-cased; if that throws
        // (including a null MAC, whose replace call throws), ANDROID_ID with spaces removed; if
        // that fails too, "99999" plus a random four-digit number.
        String MAC = null;
        try {
            MAC = TZDevice.getMacAddress().replace(":", "").toLowerCase();
        } catch (Exception e) {
            try {
                MAC = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID).trim().replace(" ", "").toLowerCase();
            } catch (Exception e1) {
                MAC = null;
            }
        }

        if (MAC == null) {
            MAC = "99999" + getNewNum();
        }

        // The id is prefixed with "J46"; for example the MAC AA:BB:CC:DD:EE:FF gives
        // "J46aabbccddeeff".
        edPhone.setText("J46" + MAC);

        mBtnLogin.setEnabled(true);
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Login is enabled only for lengths 4 through 59; the initial enable above covers
                // the prefilled id before any edit.
                if(edPhone.length()>3 && edPhone.length()<60) {
                    mBtnLogin.setEnabled(true);
                }else{
                    mBtnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private int getNewNum() {
        // nextInt(9999) gives 0..9998, % 9000 maps that to 0..8999, and + 1000 gives 1000..9999;
        // for example 9500 -> 500 -> 1500.
        return new Random().nextInt(9999) % 9000 + 1000;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                setUpEngine(edPhone.getText().toString());
                break;
            case R.id.txt_code:
                //倒计时
                CountDownTimerUtils timer = new CountDownTimerUtils(mTxtCode, 60000, 1000);
                timer.start();
                break;
            default:
                break;
        }
    }

    LoadingDialog dialog;
    /**
     * Shows a loading dialog, then starts the engine either with the entered URL (url mode) or
     * with the selected CtlType; both callbacks dismiss the dialog.
     */
    public void setUpEngine(String phone) {
        islogin = true;
        this.phone = phone;
        SetupEngineCallback setupEngineCallback = new SetupEngineCallback() {

            @Override
            public void onSuccess() {
                // Drops a success that arrives after onStop or after a previous success already
                // navigated.
                if(!islogin){
                    return;
                }
                islogin = false;
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                intent.putExtra("uid", phone);
                PinganApplication.phone = phone;
                // The stored uid is the phone prefixed with "100966_".
                PinganApplication.uid = "100966_" + phone;
                if(dialog!=null){
                    dialog.dismiss();
                }
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void onError(String errorMsg) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                common.toast(errorMsg);
            }

        };


        dialog = new LoadingDialog(this)
                .setLoadingBuilder(LoadingType.DOUBLE_CIRCLE)
                .setLoadingColor(Color.parseColor("#ffffff"))
                .setHintText("正在登录...")
                .setHintTextColor(Color.GRAY)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setCanceledOnTouchOutside(false);
        dialog.show();
        if (ctlType == CtlType.url) {
            String url = url_ed.getText().toString().trim();
            // An empty URL stops here with a toast and no engine call; islogin stays true.
            if ("".equals(url)) {
                dialog.dismiss();
                common.toast("url为空");
                return;
            }
            if (!url.startsWith("http")) {
                url = "https://" + url;
            }
            PFMCEngine.setupEngine(phone, url, setupEngineCallback);
        } else {
            PFMCEngine.setupEngine(phone, ctlType, setupEngineCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here keeps a late login success from opening HomeActivity once this
        // screen is no longer visible.
        islogin = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed to the helper created in onCreate; before that it is null
        // and they are skipped.
        if(permission != null){
            permission.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
