package android.common.widget.Loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载对话框: a turning spinner with a hint below it on a rounded panel; set up by chained calls,
 * then show and dismiss.
 */
public class LoadingDialog {

    private final Dialog dialog;
    private final Spinner spinner;
    private final TextView hint;
    private final GradientDrawable panel = new GradientDrawable();

    public LoadingDialog(Context context) {
        // Sizes below are in dp and are multiplied by density to get px. At density 2, 20 dp of
        // padding is 40 px.
        float density = context.getResources().getDisplayMetrics().density;
        spinner = new Spinner(context);
        hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        // The hint stays hidden until setHintText gives non-empty text.
        hint.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        panel.setCornerRadius(8 * density);
        // This is the default panel colour, dark grey at alpha 0xcc. setDialogBackgroundColor
        // replaces it.
        panel.setColor(Color.argb(0xcc, 0x11, 0x11, 0x11));
        layout.setBackground(panel);
        int size = (int) (48 * density);
        layout.addView(spinner, new LinearLayout.LayoutParams(size, size));
        layout.addView(hint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        // The window background is transparent, so only the rounded panel shows.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public LoadingDialog setLoadingBuilder(LoadingType type) {
        // onDraw reads type on every frame, so the change shows on the next frame.
        spinner.type = type;
        return this;
    }

    public LoadingDialog setLoadingColor(int color) {
        spinner.paint.setColor(color);
        return this;
    }

    public LoadingDialog setHintText(String text) {
        hint.setText(text);
        hint.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setHintTextColor(int color) {
        hint.setTextColor(color);
        return this;
    }

    public LoadingDialog setDialogBackgroundColor(int color) {
        panel.setColor(color);
        return this;
    }

    public LoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Draws the loading type's arcs, turned a little further each frame.
     */
    private static final class Spinner extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LoadingType type = LoadingType.DOUBLE_CIRCLE;
        private final RectF oval = new RectF();
        private float angle;

        Spinner(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke is 1/12 of the width, and the oval is inset by that much so the stroke
            // stays inside. At 48 px, the stroke is 4 px and the oval runs from 4 to 44.
            float stroke = getWidth() / 12f;
            paint.setStrokeWidth(stroke);
            oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
            canvas.drawArc(oval, angle, 100, false, paint);
            if (type == LoadingType.DOUBLE_CIRCLE) {
                // The inner arc is inset by another quarter of the width on each side. At 48 px
                // that is 12 px more, so the oval runs from 16 to 32.
                float inset = getWidth() / 4f;
                oval.inset(inset, inset);
                canvas.drawArc(oval, -angle, 100, false, paint);
            }
            // 8 degrees every 16 ms is about 500 degrees a second, or one turn in roughly 0.7 s.
            // Each frame schedules the next.
            angle = (angle + 8) % 360;
            postInvalidateDelayed(16);
        }
    }
}
