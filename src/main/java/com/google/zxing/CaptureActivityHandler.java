package com.google.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码流程：在解码线程里逐帧识别相机预览，识别成功交给 View.handleDecode，失败则取下一帧
 */
public final class CaptureActivityHandler extends Handler {

    /** 重新扫描 */
    public static final int RESTART_PREVIEW = 9;
    public static final int DECODE_SUCCEEDED = 10;
    public static final int DECODE_FAILED = 11;
    private static final int DECODE = 12;

    /** 平均亮度不高于此值视为环境昏暗 */
    private static final int DARK_LUMINANCE = 50;

    private enum State {PREVIEW, SUCCESS, PAUSED, DONE}

    private final ICodePhotoRecognize.View view;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Starts as SUCCESS, so DECODE_SUCCEEDED or DECODE_FAILED arriving before start are ignored.
     */
    private State state = State.SUCCESS;

    public CaptureActivityHandler(ICodePhotoRecognize.View view, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so handleMessage and view.handleDecode run on the UI thread.
        super(Looper.getMainLooper());
        this.view = view;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Null or empty input falls back to all 1D, QR and Data Matrix formats in a fresh set,
        // leaving the shared sets untouched.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        // Overrides any POSSIBLE_FORMATS passed in baseHints.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
    }

    /**
     * 开始识别：启动解码线程并请求第一帧
     */
    public void start() {
        // The thread is created once. Later start calls only restart the frame loop.
        if (decodeThread == null) {
            decodeThread = new HandlerThread("QrDecodeThread");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == DECODE) {
                        decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    }
                }
            };
        }
        restartPreviewAndDecode();
    }

    public void pause() {
        // DONE is final, and pause cannot bring scanning back from it.
        if (state != State.DONE) {
            state = State.PAUSED;
        }
    }

    public void resume() {
        // Only PAUSED restarts. Calling resume while scanning or after a success does nothing.
        if (state == State.PAUSED) {
            restartPreviewAndDecode();
        }
    }

    public void quitSynchronously() {
        // Set first, so a result posted while the thread is stopping is dropped by handleMessage.
        state = State.DONE;
        if (decodeThread != null) {
            decodeThread.quit();
            try {
                // Waits at most 500 ms. A decode still running after that may post a result, which
                // the DONE state then ignores.
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue
            }
            decodeThread = null;
            decodeHandler = null;
        }
        // DECODE messages sit on the decode looper, which has already quit, so only main-looper
        // messages are removed here.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                if (state != State.DONE) {
                    restartPreviewAndDecode();
                }
                break;
            case DECODE_SUCCEEDED:
                // Only the first success per scan is delivered. Further scanning waits for
                // RESTART_PREVIEW or resume.
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    view.handleDecode((Result) message.obj);
                }
                break;
            case DECODE_FAILED:
                // The next frame is requested only after a failure, which keeps exactly one frame
                // in flight.
                if (state == State.PREVIEW && decodeHandler != null) {
                    cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            default:
                break;
        }
    }

    private void restartPreviewAndDecode() {
        // Before start or after quitSynchronously there is no decode thread, and the call does
        // nothing.
        if (decodeHandler == null) {
            return;
        }
        state = State.PREVIEW;
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        view.drawViewfinder();
    }

    /**
     * 解码线程中识别一帧（NV21，横向数据；竖屏时先把亮度平面转正）
     */
    private void decode(byte[] data, int width, int height) {
        if (data == null) {
            sendEmptyMessage(DECODE_FAILED);
            return;
        }
        if (cameraManager.isPortrait()) {
            // Rotates the Y plane 90° clockwise: pixel (x, y) moves to row x, column height-1-y.
            // With width 4 and height 2, (0,0) lands at index 1. Chroma bytes are dropped.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        long sum = 0;
        int count = 0;
        // Samples every 16th luminance byte. A 1920x1080 frame gives 129600 samples.
        for (int i = 0; i < width * height; i += 16) {
            sum += data[i] & 0xff;
            count++;
        }
        // count is zero only for an empty frame, which then reads as dark.
        int lum = count == 0 ? 0 : (int) (sum / count);
        // This runs on the decode thread, not the main thread.
        view.onBrightnessChange(lum <= DARK_LUMINANCE, lum);

        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    cameraManager.buildLuminanceSource(data, width, height))));
        } catch (ReaderException e) {
            // 本帧没有可识别的码
        } finally {
            // Per-decode state is cleared after every frame, whether it succeeded or failed.
            reader.reset();
        }
        if (rawResult != null) {
            obtainMessage(DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            sendEmptyMessage(DECODE_FAILED);
        }
    }
}
