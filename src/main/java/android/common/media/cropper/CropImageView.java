package android.common.media.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪视图: the picture fitted in the view with a crop window over it (a square of 80% of the
 * shorter side, dragged with a finger), shaded outside, with guidelines in thirds when asked.
 */
public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    private final RectF window = new RectF();
    private final RectF image = new RectF();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private float lastX, lastY;
    private boolean touching;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(3);
        // Alpha 0x99 is 153 of 255, about 60% black, over everything outside the window.
        shade.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // The window is emptied so that the next layoutWindow centres a fresh one on the new
        // picture.
        window.setEmpty();
        requestLayout();
    }

    /**
     * The part of the picture under the window, scaled to reqWidth x reqHeight when both are set.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        // image stays empty until the first onDraw, so a crop before that gives null.
        if (bitmap == null || image.isEmpty()) return null;
        // This maps view pixels to bitmap pixels. A 1000 px wide bitmap fitted into 500 px gives
        // scale 2, so a window 100 px from the picture's left starts at bitmap x 200.
        float scale = bitmap.getWidth() / image.width();
        int left = Math.max(0, Math.round((window.left - image.left) * scale));
        int top = Math.max(0, Math.round((window.top - image.top) * scale));
        // The size is clamped to the bitmap's edge, and below it forced to at least 1 px, since
        // createBitmap rejects zero sizes.
        int width = Math.min(bitmap.getWidth() - left, Math.round(window.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(window.height() * scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        if (reqWidth > 0 && reqHeight > 0) cropped = Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);
        return cropped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // image is recomputed on every frame because the image matrix follows the view's size.
        layoutWindow();
        Path outside = new Path();
        // With EVEN_ODD, the window is a hole: only the area between the view's edge and the
        // window gets shaded.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropShape == CropShape.OVAL) outside.addOval(window, Path.Direction.CW);
        else outside.addRect(window, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        if (cropShape == CropShape.OVAL) canvas.drawOval(window, border);
        else canvas.drawRect(window, border);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            // i = 1 and i = 2 draw the lines at one third and two thirds.
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, border);
                canvas.drawLine(window.left, y, window.right, y, border);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, the touch is left to other views.
        if (bitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The step is clamped so the window stays on the picture. dx lies between
                // image.left - window.left and image.right - window.right.
                float dx = Math.max(image.left - window.left, Math.min(image.right - window.right, event.getX() - lastX));
                float dy = Math.max(image.top - window.top, Math.min(image.bottom - window.bottom, event.getY() - lastY));
                window.offset(dx, dy);
                break;
            // UP, CANCEL and any other action end the touch, which hides ON_TOUCH guidelines.
            default:
                touching = false;
                break;
        }
        // The position is stored after every event, so each move counts from the previous event.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
    }

    /**
     * Where the fitted picture lies; the window starts centred on it.
     */
    private void layoutWindow() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix leaves out padding, so padding is added here to get view coordinates.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(image, bounds);
        // A window that already exists is kept where the user moved it. Only an empty one is
        // centred.
        if (!window.isEmpty()) return;
        // A picture fitted to 1000x600 gives a 480x480 window.
        float side = Math.min(image.width(), image.height()) * 0.8f;
        window.set(image.centerX() - side / 2, image.centerY() - side / 2, image.centerX() + side / 2,
                image.centerY() + side / 2);
    }
}
