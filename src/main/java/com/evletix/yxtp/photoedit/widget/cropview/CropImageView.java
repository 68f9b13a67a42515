package com.evletix.yxtp.photoedit.widget.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.evletix.yxtp.photoedit.widget.cropview.callback.CropRectChangeCallback;
import com.evletix.yxtp.photoedit.widget.cropview.callback.LoadCallback;
import com.evletix.yxtp.photoedit.widget.cropview.util.Logger;
import com.evletix.yxtp.photoedit.widget.cropview.util.Utils;

/**
 * 图片裁剪控件：按旋转角度居中显示图片，在图片上画可拖动的裁剪框（拖四角改大小，拖框内移动），
 * getCroppedBitmap 按裁剪框从原图（含旋转）取出结果
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE
    }

    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH, NOT_SHOW
    }

    public enum RotateDegrees {
        /**
         * Negative values are normalised in rotateImage, e.g. -90 becomes 270.
         */
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int HANDLE_NONE = -1;
    /**
     * Corners use 0 to 3, so the move handle takes 4.
     */
    private static final int HANDLE_MOVE = 4;
    /** 裁剪框最小边长 dp */
    private static final int MIN_FRAME_DP = 50;
    /**
     * HANDLE_DP is the drawn handle diameter. TOUCH_DP is the half-width of the hit square around
     * each corner.
     */
    private static final int HANDLE_DP = 14;
    private static final int TOUCH_DP = 24;

    private Bitmap bitmap;
    private int angle;
    /** 图片在控件中的显示区域（已含旋转） */
    private final RectF imageRect = new RectF();
    /** 裁剪框，控件坐标 */
    private RectF frameRect;
    /** 裁剪框相对显示区域的比例位置，布局变化时按比例还原 */
    private RectF initialFrame;
    /**
     * View pixels per bitmap pixel, taken after rotation.
     */
    private float scale = 1f;
    private final Matrix matrix = new Matrix();

    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private boolean showFrame = true;
    private boolean touching;
    private int touchHandle = HANDLE_NONE;
    private float lastX;
    private float lastY;
    private CropRectChangeCallback cropRectChangeCallback;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density * 1.5f);
        handlePaint.setColor(Color.WHITE);
    }

    // ---- 图片 ----

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        // A new image discards the old frame. setupLayout rebuilds it as the whole image once the
        // view has a size.
        initialFrame = null;
        frameRect = null;
        setupLayout();
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setImageBitmap(toBitmap(drawable));
    }

    @Override
    public void setImageResource(int resId) {
        // getDrawable(int, Theme) needs API 21.
        setImageBitmap(toBitmap(getResources().getDrawable(resId, null)));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is forced to at least 1 px.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bm;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * 从文件 Uri 异步加载图片
     */
    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(sourceUri);
    }

    public class LoadRequest {
        private final Uri uri;
        private RectF frame;
        private boolean useThumbnail;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /**
         * @param frame 初始裁剪框，取值为相对图片的比例（0~1）；null 为整张图片
         */
        public LoadRequest initialFrameRect(RectF frame) {
            this.frame = frame;
            return this;
        }

        /**
         * 按屏幕大小缩小解码，避免大图占用过多内存
         */
        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public void execute(final LoadCallback callback) {
            // The longer screen side, e.g. 1080×1920 gives 1920. It is 0 when thumbnails are off.
            final int maxSize = useThumbnail ? Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels) : 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Decoding runs off the main thread. The bitmap is applied on the main thread
                    // through handler.
                    final Bitmap bm = Utils.getBmpFromFilePath(uri.getPath(), maxSize);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bm == null) {
                                Logger.e("load failed: " + uri);
                                if (callback != null) {
                                    callback.onError(new IllegalArgumentException("cannot decode " + uri));
                                }
                                return;
                            }
                            angle = 0;
                            setImageBitmap(bm);
                            // setImageBitmap clears initialFrame, so the requested frame is set
                            // after it and the layout is computed again.
                            initialFrame = frame;
                            frameRect = null;
                            setupLayout();
                            invalidate();
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    // ---- 设置 ----

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        frameRect = null;
        setupLayout();
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    /**
     * 是否显示裁剪框（隐藏时触摸不改变裁剪框）
     */
    public void setmShowFrame(boolean show) {
        showFrame = show;
        invalidate();
    }

    public void setCropRectChangeCallback(CropRectChangeCallback callback) {
        cropRectChangeCallback = callback;
    }

    /**
     * 旋转图片，裁剪框回到整张图片
     */
    public void rotateImage(RotateDegrees degrees) {
        // Normalised to 0–359, e.g. 90 + (-180) = -90, which becomes 270.
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        frameRect = null;
        initialFrame = null;
        setupLayout();
        invalidate();
        // The frame was just reset to the whole image, so the callback normally reports changed =
        // false.
        notifyCropRectChange(true);
    }

    public void resetRotateAngle() {
        angle = 0;
        frameRect = null;
        setupLayout();
        invalidate();
    }

    // ---- 裁剪结果 ----

    public Bitmap getCroppedBitmap() {
        return getCroppedBitmap(bitmap);
    }

    /**
     * 按当前旋转角度和裁剪框裁剪 source；source 可以是与当前图片同比例的另一张图（如编辑前的图）
     */
    public Bitmap getCroppedBitmap(Bitmap source) {
        // Without a frame or layout, source is returned uncropped as the same object.
        if (source == null || frameRect == null || imageRect.width() <= 0) {
            return source;
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(angle);
        Bitmap rotated = angle == 0 ? source : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotate, true);
        // Bitmap pixels per view pixel, e.g. a 4000 px wide image shown 1000 px wide gives 4.
        float ratio = rotated.getWidth() / imageRect.width();
        // Clamping keeps the rectangle inside the bitmap and at least 1 px wide, so rounding
        // cannot make createBitmap throw.
        int x = clamp(Math.round((frameRect.left - imageRect.left) * ratio), 0, rotated.getWidth() - 1);
        int y = clamp(Math.round((frameRect.top - imageRect.top) * ratio), 0, rotated.getHeight() - 1);
        int w = clamp(Math.round(frameRect.width() * ratio), 1, rotated.getWidth() - x);
        int h = clamp(Math.round(frameRect.height() * ratio), 1, rotated.getHeight() - y);
        // A full-image frame returns the rotated bitmap, which is source itself when the angle is
        // 0.
        if (x == 0 && y == 0 && w == rotated.getWidth() && h == rotated.getHeight()) {
            return rotated;
        }
        return Bitmap.createBitmap(rotated, x, y, w, h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    // ---- 布局与绘制 ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change drops any dragged frame. It returns to initialFrame's proportions or the
        // whole image.
        frameRect = null;
        setupLayout();
    }

    private void setupLayout() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout or without a bitmap nothing is computed. frameRect stays null, so touches
        // and cropping are ignored until then.
        if (bitmap == null || vw <= 0 || vh <= 0) {
            return;
        }
        // At 90 and 270 degrees the displayed width and height swap.
        boolean swap = angle % 180 != 0;
        float bw = swap ? bitmap.getHeight() : bitmap.getWidth();
        float bh = swap ? bitmap.getWidth() : bitmap.getHeight();
        // Fits the image inside the view, e.g. 4000×3000 in 1000×1000 gives scale 0.25, shown as
        // 1000×750 with a 125 px top offset.
        scale = Math.min(vw / bw, vh / bh);
        float left = getPaddingLeft() + (vw - bw * scale) / 2f;
        float top = getPaddingTop() + (vh - bh * scale) / 2f;
        imageRect.set(left, top, left + bw * scale, top + bh * scale);

        // Order matters: centre the bitmap on the origin, rotate, scale, then move it to the
        // centre of imageRect.
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(angle);
        matrix.postScale(scale, scale);
        matrix.postTranslate(imageRect.centerX(), imageRect.centerY());

        if (frameRect == null) {
            frameRect = new RectF(imageRect);
            if (initialFrame != null) {
                // initialFrame holds fractions of imageRect, e.g. left 0.1 of a 1000 px width
                // lands 100 px in.
                frameRect.set(imageRect.left + initialFrame.left * imageRect.width(),
                        imageRect.top + initialFrame.top * imageRect.height(),
                        imageRect.left + initialFrame.right * imageRect.width(),
                        imageRect.top + initialFrame.bottom * imageRect.height());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!showFrame || frameRect == null) {
            return;
        }
        Path overlay = new Path();
        overlay.addRect(imageRect, Path.Direction.CW);
        // The opposite winding cuts the frame out of the dimmed overlay under the default non-zero
        // fill rule.
        overlay.addRect(frameRect, Path.Direction.CCW);
        canvas.drawPath(overlay, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS || (handleShowMode == ShowMode.SHOW_ON_TOUCH && touching)) {
            float r = HANDLE_DP * density / 2;
            canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
        }
    }

    // ---- 触摸 ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the gesture to the parent.
        if (!showFrame || frameRect == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchHandle = findHandle(event.getX(), event.getY());
                if (touchHandle == HANDLE_NONE) {
                    // A touch outside the frame is not consumed, so the parent still gets the
                    // gesture.
                    return false;
                }
                touching = true;
                lastX = event.getX();
                lastY = event.getY();
                // Stops the parent from intercepting the drag, for example to scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the previous event, not from the down point.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (touchHandle == HANDLE_MOVE) {
                    moveFrame(dx, dy);
                } else {
                    resizeFrame(touchHandle, dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                touchHandle = HANDLE_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                // Listeners hear only at the end of a gesture, not during the drag.
                notifyCropRectChange(false);
                return true;
        }
        return false;
    }

    /**
     * @return 0 左上、1 右上、2 左下、3 右下、HANDLE_MOVE 框内、HANDLE_NONE 框外
     */
    private int findHandle(float x, float y) {
        float t = TOUCH_DP * density;
        float[][] corners = {{frameRect.left, frameRect.top}, {frameRect.right, frameRect.top},
                {frameRect.left, frameRect.bottom}, {frameRect.right, frameRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are checked before the interior. The hit square also extends outside the
            // frame, so a corner can be grabbed slightly outside it.
            if (Math.abs(x - corners[i][0]) <= t && Math.abs(y - corners[i][1]) <= t) {
                return i;
            }
        }
        return frameRect.contains(x, y) ? HANDLE_MOVE : HANDLE_NONE;
    }

    private void moveFrame(float dx, float dy) {
        // Clamps the delta so the whole frame stays inside the image while keeping its size.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    private void resizeFrame(int handle, float dx, float dy) {
        // The minimum side is 50 dp but never more than the image's shorter side, so a small image
        // still fits a frame.
        float min = Math.min(MIN_FRAME_DP * density, Math.min(imageRect.width(), imageRect.height()));
        // Handles 0 and 2 are the left corners. Handles 0 and 1 are the top corners.
        if (handle == 0 || handle == 2) {
            frameRect.left = Math.max(imageRect.left, Math.min(frameRect.right - min, frameRect.left + dx));
        } else {
            frameRect.right = Math.min(imageRect.right, Math.max(frameRect.left + min, frameRect.right + dx));
        }
        if (handle == 0 || handle == 1) {
            frameRect.top = Math.max(imageRect.top, Math.min(frameRect.bottom - min, frameRect.top + dy));
        } else {
            frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.top + min, frameRect.bottom + dy));
        }
    }

    /**
     * 回调：裁剪框是否已不是整张图片，以及这次变化是否由旋转引起
     */
    private void notifyCropRectChange(boolean fromRotate) {
        if (cropRectChangeCallback == null || frameRect == null) {
            return;
        }
        // A 1 px tolerance absorbs float rounding, so a full-image frame counts as unchanged.
        boolean changed = Math.abs(frameRect.width() - imageRect.width()) > 1 || Math.abs(frameRect.height() - imageRect.height()) > 1;
        cropRectChangeCallback.onCropRectChange(changed, fromRotate);
    }
}
