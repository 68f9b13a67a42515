package com.evletix.qrcode;

import static com.evletix.yxtp.TestLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pingan.pfmcdemo.activity.PinganDemo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

/** A light app scans a QR code (scan): the camera preview is decoded and the text goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeActivityTest {

    @Test
    public void scanFromCameraPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        TestLogin.login("zhangsan");
        ShadowWebView web = PinganDemo.lightApp();
        // the preview surface appears: the camera opens and recognition starts
        ScanQrCodeActivity activity = scanner(web);
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ScanQrCodeFragment fragment = (ScanQrCodeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        Object cameraManager = field(field(fragment, "iScanManager"), "cameraManager");
        // a late surface callback while the camera is open keeps the running recognizer
        Object presenter = field(field(fragment, "iScanManager"), "codePhotoRecognizePresentor");
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceDestroyed(preview.getHolder());
            cb.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(presenter, field(field(fragment, "iScanManager"), "codePhotoRecognizePresentor"));
        Camera camera = (Camera) field(cameraManager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // one preview frame showing the code (NV21, landscape sensor data of an upright picture)
        shadowOf(camera).invokePreviewCallback(frame("meeting:12345", size.width, size.height));
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        String js = web.getLastEvaluatedJavascript();
        JSONObject result = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(0, result.getInt("code"));
        assertEquals("meeting:12345", result.getJSONObject("data").getJSONArray("result").getString(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraIsNamedAndTheScanIsRefused() throws Exception {
        TestLogin.login("zhangsan");
        ShadowWebView web = PinganDemo.lightApp();
        ScanQrCodeActivity activity = scanner(web);

        // the system reports the camera refused, by its full permission name
        activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).onRequestPermissionsResult(1003,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.VIBRATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("缺少以下权限(CAMERA)", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("tpCallback1("));
        String js = web.getLastEvaluatedJavascript();
        assertEquals(500, new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getInt("code"));
    }

    @Test
    public void recognitionStopsWhenTheScannerIsClosed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        TestLogin.login("zhangsan");
        ShadowWebView web = PinganDemo.lightApp();
        ActivityController<ScanQrCodeActivity> controller = open(web);
        ScanQrCodeActivity activity = controller.get();
        Object manager = field(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container), "iScanManager");
        HandlerThread decoder = (HandlerThread) field(field(field(manager, "codePhotoRecognizePresentor"), "handler"), "decodeThread");
        assertTrue(decoder.isAlive());

        // the user leaves the scanner without scanning
        activity.findViewById(R.id.tv_left).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(decoder.isAlive());
    }

    /** The page asks for a QR scan; the scanner opens and its preview surface appears. */
    private static ScanQrCodeActivity scanner(ShadowWebView web) {
        return open(web).get();
    }

    private static ActivityController<ScanQrCodeActivity> open(ShadowWebView web) {
        ((H5ApiEngine) web.getJavascriptInterface("native")).scan("{\"callback\":\"tpCallback1\",\"param\":{\"type\":[\"QRCode\"]}}");
        ActivityController<ScanQrCodeActivity> controller = Robolectric.buildActivity(ScanQrCodeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SurfaceView preview = controller.get().findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The picture is upright on the portrait screen; the sensor delivers it turned a quarter (as the decoder expects). */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0xFF);
        // upright picture: height x width (portrait); code in its centre
        int uprightW = height;
        int uprightH = width;
        int left = (uprightW - side) / 2;
        int top = (uprightH - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // rotated[x * height + height - y - 1] = data[x + y * width]  (the decoder's rotation)
                int ux = height - y - 1;
                int uy = x;
                int mx = ux - left;
                int my = uy - top;
                boolean black = mx >= 0 && my >= 0 && mx < side && my < side && matrix.get(mx, my);
                data[x + y * width] = black ? 0 : (byte) 0xFF;
            }
        }
        return data;
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
