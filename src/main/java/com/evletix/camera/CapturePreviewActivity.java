package com.evletix.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;

import com.evletix.base.callback.BaseCallback;
import com.evletix.yxtp.R;
import com.pelrofen.sdk.BCRSDK;

/**
 * 名片拍摄页：初始化识别引擎后打开相机预览，逐帧检测名片边缘并画出轮廓，名片完整落在画面中时自动拍照，
 * 把照片交给识别引擎，结果经 BcrRecognizeResultCallback 回调
 */
public class CapturePreviewActivity extends Activity implements CameraStatusCallback {

    private static final String EXTRA_APP_KEY = "appKey";
    private static final String EXTRA_DETECT_IMAGE = "detectImage";
    private static final String EXTRA_SCALE_IMAGE = "scaleImage";
    /** 连续这么多帧边缘都合格才拍照，避免手抖时拍虚 */
    private static final int STABLE_FRAMES = 3;
    private static final int[] LANGUAGES = new int[]{BCRSDK.ISLangOpt_Chinese_Simp,
            BCRSDK.ISLangOpt_Chinese_Trad, BCRSDK.ISLangOpt_English};

    private static BcrRecognizeResultCallback sCallback;

    private LegacyCameraView cameraView;
    private FrameManager frameManager;
    private final Paint paint = new Paint();
    private int stableCount;
    private boolean taking;

    /**
     * @param detectImage 是否输出裁切处理后的名片图（onImageProcessed）
     * @param scaleImage  是否缩放后再查询精确结果（onReceivePrecisedResult）
     */
    public static void start(Context context, String appKey, boolean detectImage, boolean scaleImage,
                             BcrRecognizeResultCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, CapturePreviewActivity.class);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        intent.putExtra(EXTRA_DETECT_IMAGE, detectImage);
        intent.putExtra(EXTRA_SCALE_IMAGE, scaleImage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraView = new LegacyCameraView(this);
        setContentView(cameraView);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        RecognizeCardManger.getInstance(this).initEngine(getIntent().getStringExtra(EXTRA_APP_KEY),
                new BaseCallback() {
                    @Override
                    public void success(Object o) {
                        if (!isFinishing()) {
                            cameraView.start(CapturePreviewActivity.this);
                        }
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {
                        finishWithError(getString(R.string.card_init_faild));
                    }
                });
    }

    private void finishWithError(String msg) {
        if (sCallback != null) {
            sCallback.onRecognizeError(500, msg);
            sCallback = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        cameraView.stop();
        super.onDestroy();
    }

    @Override
    public void onError(int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishWithError(getString(R.string.card_recognize_faild));
            }
        });
    }

    @Override
    public void onPreview(byte[] data, int width, int height) {
        if (taking) {
            return;
        }
        if (frameManager == null) {
            frameManager = new FrameManager(width, height, cameraView);
        }
        int[] points = BCRSDK.getInstance().DetectCardEdge(data, width, height);
        if (points == null) {
            frameManager.resetFrame();
            stableCount = 0;
        } else if (frameManager.addFrame(points) == FrameManager.EDGE_TOO_OK) {
            stableCount++;
        } else {
            stableCount = 0;
        }
        cameraView.requestRender();
        if (stableCount >= STABLE_FRAMES) {
            taking = true;
            frameManager.makeSureAnim();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cameraView.takePicture();
                }
            });
        }
    }

    @Override
    public void onPicture(final byte[] data) {
        final BcrRecognizeResultCallback callback = sCallback;
        sCallback = null;
        final boolean detectImage = getIntent().getBooleanExtra(EXTRA_DETECT_IMAGE, true);
        final boolean scaleImage = getIntent().getBooleanExtra(EXTRA_SCALE_IMAGE, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BCRSDK.getInstance().RecognizeCard(data, LANGUAGES, detectImage, scaleImage, callback);
            }
        }).start();
        finish();
    }

    /**
     * 轮廓点是横向预览图上的坐标，竖屏显示时转 90 度并缩放到控件大小
     */
    @Override
    public void onRender(Canvas canvas) {
        if (frameManager == null || cameraView.mPreviewSize == null) {
            return;
        }
        float[] frame = frameManager.getFrame();
        float w = cameraView.mPreviewSize.width;
        float h = cameraView.mPreviewSize.height;
        float sx = canvas.getWidth() / h;
        float sy = canvas.getHeight() / w;
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            float x = (h - frame[i * 2 + 1]) * sx;
            float y = frame[i * 2] * sy;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public Size getPictureSize() {
        return null;
    }

    @Override
    public Size getPreviewSize() {
        return null;
    }
}
