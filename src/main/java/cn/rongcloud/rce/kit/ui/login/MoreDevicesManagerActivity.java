package cn.rongcloud.rce.kit.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.QRCodeTask;
import cn.rongcloud.rce.lib.RceErrorCode;

/**
 * 多端登录管理：显示在哪种电脑端登录着（DevicesTypeInt 为 QRCodeManager.PlatformType 的序号），可让该端下线
 */
public class MoreDevicesManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_more_devices);
        // A missing extra means index 0.
        final int typeInt = getIntent().getIntExtra("DevicesTypeInt", 0);
        QRCodeManager.PlatformType[] types = QRCodeManager.PlatformType.values();
        // An out-of-range index falls back to the first platform type. With three types, 5 or -1
        // both show type 0.
        QRCodeManager.PlatformType type = types[typeInt >= 0 && typeInt < types.length ? typeInt : 0];
        ((TextView) findViewById(R.id.tv_more_devices_platform)).setText(
                getString(R.string.rce_more_devices_logged_in, type.name()));
        findViewById(R.id.btn_more_devices_kick_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kickOff gets the extra exactly as received, not the clamped index.
                QRCodeTask.getInstance().kickOff(typeInt, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        Toast.makeText(MoreDevicesManagerActivity.this, R.string.rce_more_devices_kicked_off, Toast.LENGTH_SHORT).show();
                        // The screen closes only on success. On failure it stays open so the user
                        // can try again.
                        finish();
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode errorCode) {
                        Toast.makeText(MoreDevicesManagerActivity.this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_more_devices_title);
    }
}
