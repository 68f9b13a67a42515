package com.evletix.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.qrcode.utils.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** E3: scan a QR code from the camera preview, and decode one from an image file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeActivityTest {

    @Test
    public void scanFromCameraPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        AtomicReference<JSONObject> result = new AtomicReference<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanQrCodeActivity.start(host, false, false, false, true, true, null, callback(result));
        ActivityController<ScanQrCodeActivity> controller = Robolectric.buildActivity(ScanQrCodeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        Activity activity = controller.get();

        // the preview surface appears: the camera opens and recognition starts
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        ScanQrCodeFragment fragment = (ScanQrCodeFragment) ((ScanQrCodeActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
        Object cameraManager = field(field(fragment, "iScanManager"), "cameraManager");
        Camera camera = (Camera) field(cameraManager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // one preview frame showing the code (NV21, landscape sensor data of an upright picture)
        shadowOf(camera).invokePreviewCallback(frame("meeting:12345", size.width, size.height));
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("meeting:12345", result.get().getJSONArray("result").getString(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decodeImageFile() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/q", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<String> text = new AtomicReference<>();
        ImageUtils.recognizeImage(RuntimeEnvironment.getApplication(), file.getPath(), callback(text));
        assertEquals("https://example.org/q", text.get());

        File blank = new File(file.getParent(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(blank)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AtomicReference<String> failure = new AtomicReference<>();
        ImageUtils.recognizeImage(RuntimeEnvironment.getApplication(), blank.getPath(), new BaseCallback<String>() {
            @Override
            public void success(String s) {
            }

            @Override
            public void faild(FaildMsg msg) {
                failure.set(msg.getMsg());
            }
        });
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qrcode_scan_text_unidentification), failure.get());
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

    private static <T> BaseCallback<T> callback(AtomicReference<T> ref) {
        return new BaseCallback<T>() {
            @Override
            public void success(T t) {
                ref.set(t);
            }

            @Override
            public void faild(FaildMsg msg) {
                throw new AssertionError(msg.getMsg());
            }
        };
    }
}
