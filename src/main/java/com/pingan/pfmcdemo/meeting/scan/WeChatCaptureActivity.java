/*
 * Shows a scanning screen built on BaseCaptureActivity and returns the decoded text to the caller.
 * It also offers a torch toggle when the light is low. Each onResume gives the scanner overlay the
 * shared cameraManager and registers an ambient-light listener. That listener shows the torch icon
 * and label when the reading drops below the threshold while the torch is off. Tapping the crop
 * area switches the flash mode of the camera held by cameraManager. When a code is decoded,
 * dealDecode beeps and finishes with RESULT_OK, carrying the text under the key "result".
 */
package com.pingan.pfmcdemo.meeting.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.pingan.pfmcdemo.R;

public class WeChatCaptureActivity extends BaseCaptureActivity {
    private static final String TAG = "WeChatCaptureActivity";
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;
    private RelativeLayout scanCropView;
    private ImageView openlight;
    private TextView lighttext;
    private Camera camera;
    /**
     * This is the threshold in lux that event.values[0] is compared against. A reading of 19 shows
     * the torch button, and a reading of 20 hides it.
     */
    private int tag = 20;//环境光调节的弱光值
    /**
     * This decides which way the next tap switches the torch. It does not flip when a tap returns
     * early because the camera is already in the target mode.
     */
    private boolean isOn = false;//判断灯是否打开
    /**
     * This is true only while this screen has set torch mode. The light listener hides the torch
     * button while it is true.
     */
    private boolean isopen = false;//判断灯的状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_capture);
        initView();
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        openlight = (ImageView) findViewById(R.id.openlight);
        lighttext = (TextView) findViewById(R.id.lighttext);
        // Both controls start hidden. Only a dim light reading makes them visible.
        openlight.setVisibility(View.GONE);
        lighttext.setVisibility(View.GONE);
    }

    /**
     * 初始化环境光传感器
     */
    private void initdata() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);//获取环境光传感器
        // The listener is registered here on resume and unregistered in onPause.
        sensorManager.registerListener(listener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);//注册环境光监听器
    }
    /**
     * 环境光监听器
     */
    SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For TYPE_LIGHT sensors, values[0] is the ambient illuminance in lux.
            float light = event.values[0];//获取周围环境光
            //如果环境光弱且手电筒处于关闭状态，则显示手电筒按钮
            if (light < tag&&!isopen) {
                openlight.setVisibility(View.VISIBLE);
                lighttext.setVisibility(View.VISIBLE);
            } else {//否则隐藏手电筒按钮
                openlight.setVisibility(View.GONE);
                lighttext.setVisibility(View.GONE);
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void initEvent() {
        scanCropView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is fetched from cameraManager on every tap. It is also kept in the
                // field, so finishFlashUtils can later stop and release the same object.
                camera =  cameraManager.getOpenCamera().getCamera();
                try{
                    Camera.Parameters parameters = camera.getParameters();
                    // For example, if isOn is false but the camera already reports torch mode, the
                    // method returns at once. isOn stays false, and the next tap tries to turn the
                    // torch on again.
                    if (isOn == false) {
                        if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                            return;
                        }
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        isopen =true;
                    } else {
                        if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                            return;
                        }
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        isopen =false;
                    }
                    camera.setParameters(parameters);
                }catch (Exception exception){
                    // If reading or setting the parameters fails, the failure is logged and the
                    // camera stays with the manager; isOn is still flipped below.
                    Log.w(TAG, "flash toggle failed", exception);
                }
                isOn = !isOn;
            }
        });
    }

    /**
     * 关闭闪光灯
     */
    public void finishFlashUtils() {
        // This stops the preview and releases the camera stored by the last tap, then clears the
        // field. Without a prior tap, it only sets the field to null.
        if(camera != null){
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }
    @Override
    protected void onResume() {
        super.onResume();
        autoScannerView.setCameraManager(cameraManager);
        // initdata registers the light listener on every resume. The matching unregister in
        // onPause keeps only one registration active at a time.
        initdata();
    }

    @Override
    protected void onPause() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
        super.onPause();
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Before initView assigns the field, the view is looked up directly. Before
        // setContentView, that lookup returns null.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Log.i(TAG,"dealDecode ~~~~~ "+rawResult.getText()+" "+barcode+" "+scaleFactor);
        playBeepSoundAndVibrate(true,false);
        getBackActivity(rawResult.getText());
    }

    /**
     * The caller reads the scanned text from the result Intent's extras under the key "result".
     */
    private void getBackActivity(String text) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
