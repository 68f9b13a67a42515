package com.evletix.gallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evletix.base.util.LogUtil;

import java.io.InputStream;

/**
 * 图片裁剪控件：图片可拖动、双指缩放、每次旋转90度，clip() 取出裁剪框内的图片。
 * 裁剪框为居中的正方形，类型1时遮罩为圆形（头像），其它类型为方形
 */
public class ClipViewLayout extends FrameLayout {

    private static final String TAG = "ClipViewLayout";
    public static final int TYPE_CIRCLE = 1;
    private static final int MAX_BITMAP_SIZE = 2048;

    public interface OnChangeListener {
        /**
         * @param enable 图片是否已被旋转（可还原）
         */
        void onChange(boolean enable);
    }

    private final ImageView imageView;
    private final ClipMaskView maskView;
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private Bitmap source;
    private Uri sourceUri;
    private int clipType;
    private int rotation;
    private OnChangeListener onChangeListener;

    private final PointF lastPoint = new PointF();
    private float lastDistance;
    private int mode;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new ClipMaskView(context);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setClipType(int type) {
        clipType = type;
        maskView.invalidate();
    }

    /**
     * 载入图片（按最大边 2048 采样），同一张图重复设置时保留当前的位置和角度
     */
    public void setImageSrc(Uri uri) {
        // The same uri with a decoded bitmap keeps the current position and rotation. A uri whose
        // decode failed is tried again.
        if (uri == null || (uri.equals(sourceUri) && source != null)) {
            return;
        }
        sourceUri = uri;
        source = decode(uri);
        imageView.setImageBitmap(source);
        rotation = 0;
        fitImage();
    }

    /**
     * 还原角度
     */
    public void initRotationAngle() {
        rotation = 0;
        fitImage();
        if (onChangeListener != null) {
            onChangeListener.onChange(false);
        }
    }

    /**
     * 顺时针旋转90度
     */
    public void rotationAngle() {
        // Cycles through 0, 90, 180 and 270.
        rotation = (rotation + 90) % 360;
        fitImage();
        if (onChangeListener != null) {
            onChangeListener.onChange(rotation != 0);
        }
    }

    /**
     * 裁剪框内的图片（原图分辨率），没有图片时为null
     */
    public Bitmap clip() {
        if (source == null || clipRect.isEmpty()) {
            return null;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // The hypotenuse of MSCALE_X and MSKEW_Y gives the zoom even after a 90 degree turn, where
        // MSCALE_X becomes 0. For example, at 90 degrees and zoom 0.5, MSCALE_X is 0, MSKEW_Y is
        // 0.5, and the result is 0.5.
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        // The side is measured in source pixels: an 864 px box at zoom 0.288 gives a bitmap of
        // 3000 x 3000, and never less than 1.
        int size = Math.max(1, Math.round(clipRect.width() / scale));
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White shows through wherever the image does not reach the box.
        canvas.drawColor(Color.WHITE);
        Matrix m = new Matrix(matrix);
        // Shift the box's top-left corner to 0,0 first, then undo the zoom. The source is then
        // drawn at its own resolution with its rotation kept.
        m.postTranslate(-clipRect.left, -clipRect.top);
        m.postScale(1 / scale, 1 / scale);
        canvas.drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box is a centred square of 80% of the shorter side. A 1080x1920 view gives a side of
        // 864, left 108 and top 528.
        float side = Math.min(w, h) * 0.8f;
        clipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitImage();
    }

    /**
     * 按当前角度铺满裁剪框并居中
     */
    private void fitImage() {
        if (source == null || clipRect.isEmpty()) {
            return;
        }
        boolean swap = rotation % 180 != 0;
        float w = swap ? source.getHeight() : source.getWidth();
        float h = swap ? source.getWidth() : source.getHeight();
        // Taking the larger factor covers the box on both sides. For 4000x3000 at 0 degrees with
        // an 864 box, max(0.216, 0.288) gives 0.288. At 90 or 270 degrees, width and height swap
        // first.
        float scale = Math.max(clipRect.width() / w, clipRect.height() / h);
        matrix.reset();
        // The order matters: centre the image on the origin, rotate, scale, then move it to the
        // box centre, so that rotation and scaling happen about the image's middle.
        matrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(clipRect.centerX(), clipRect.centerY());
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image, touches are not consumed.
        if (source == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The modes are 1 for a one-finger drag, 2 for a pinch, and 0 for none.
                mode = 1;
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mode = 2;
                    lastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    lastPoint.set(event.getX(), event.getY());
                } else if (mode == 2 && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // A zero starting distance would divide by zero, so the step then only records
                    // the distance.
                    if (lastDistance > 0) {
                        float s = d / lastDistance;
                        matrix.postScale(s, s, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = d;
                }
                keepCovered();
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After one finger of a pinch lifts, the remaining finger does not drag until a
                // new ACTION_DOWN.
                mode = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 图片始终盖住裁剪框
     */
    private void keepCovered() {
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        matrix.mapRect(bounds);
        // Scale up about the box centre first, then map the bounds again, because scaling moves
        // every edge.
        if (bounds.width() < clipRect.width() || bounds.height() < clipRect.height()) {
            float s = Math.max(clipRect.width() / bounds.width(), clipRect.height() / bounds.height());
            matrix.postScale(s, s, clipRect.centerX(), clipRect.centerY());
            bounds.set(0, 0, source.getWidth(), source.getHeight());
            matrix.mapRect(bounds);
        }
        float dx = 0, dy = 0;
        // Bounds are at least as large as the box here, so at most one side per axis can leave a
        // gap.
        if (bounds.left > clipRect.left) {
            dx = clipRect.left - bounds.left;
        } else if (bounds.right < clipRect.right) {
            dx = clipRect.right - bounds.right;
        }
        if (bounds.top > clipRect.top) {
            dy = clipRect.top - bounds.top;
        } else if (bounds.bottom < clipRect.bottom) {
            dy = clipRect.bottom - bounds.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            // This first pass reads only the dimensions, and no pixels are allocated.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles until both sides are at most 2048. A 5000x3000 image gets sample 4, decoding
            // at 1250x750.
            while (options.outWidth / sample > MAX_BITMAP_SIZE || options.outHeight / sample > MAX_BITMAP_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            LogUtil.e(TAG, "decode " + uri + " " + e);
            return null;
        }
    }

    /**
     * 裁剪框外的半透明遮罩和框线
     */
    private class ClipMaskView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClipMaskView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            // Even-odd filling turns the inner shape into a hole, so only the area outside the box
            // is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (clipType == TYPE_CIRCLE) {
                // The circle is inscribed in the square box. clip() still returns the whole
                // square.
                path.addCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, Path.Direction.CW);
            } else {
                path.addRect(clipRect, Path.Direction.CW);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            if (clipType == TYPE_CIRCLE) {
                canvas.drawCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, paint);
            } else {
                canvas.drawRect(clipRect, paint);
            }
        }
    }
}
