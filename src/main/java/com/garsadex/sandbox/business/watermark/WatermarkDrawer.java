/*
 * Draws a tiled, rotated text watermark over a view's canvas. refresh reads the water_mark config,
 * renders the text once into a bitmap via createTextBitmap, and keeps it with the rotation and
 * spacing. draw needs a prior refresh and tiles that bitmap only while the config still reports
 * the watermark enabled. drawWatermark rotates the canvas about its centre and covers a
 * diagonal-sized square, so no corner stays bare after rotation. computeOffsets aligns that tile
 * grid.
 */
package com.garsadex.sandbox.business.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.config.WatermarkConfig;

import java.util.ArrayList;

final class WatermarkDrawer {

    /**
     * Per-line layout: end is the exclusive index of the line in the text, and height is the pixel
     * height reserved for it.
     */
    private static final class LineInfo {

        public final int end;

        public final int height;

        private LineInfo(int end, int height) {
            this.end = end;
            this.height = height;
        }
    }

    private final Context mContext;
    /**
     * Null until refresh succeeds, and null again when the configured text is empty, so draw then
     * does nothing.
     */
    private Watermark mWatermark;

    WatermarkDrawer(Context context) {
        mContext = context;
    }

    /**
     * Rebuilds the watermark bitmap from the current water_mark config; text size is in dp.
     */
    void refresh() {
        WatermarkConfig config = (WatermarkConfig) ConfigManager.getConfig("water_mark");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(config.getColor());
        // Multiplying by density turns dp into pixels; for example, 14 dp at density 3 gives 42
        // px.
        paint.setTextSize(config.getTextSize() * mContext.getResources().getDisplayMetrics().density);
        Watermark.Spacing spacing = new Watermark.Spacing(config.getSpacingX(), config.getSpacingY());
        // Spacing becomes extra bitmap width and extra bottom height, which leaves that gap
        // between adjacent tiles.
        Bitmap bitmap = createTextBitmap(config.getText(), paint, null, spacing.spacingX, spacing.spacingY);
        mWatermark = bitmap == null ? null : new Watermark(bitmap, config.getRotation(), spacing);
    }

    /** Draws nothing once the policy has switched the watermark off. */
    void draw(View view, Canvas canvas) {
        if (mWatermark != null && ((WatermarkConfig) ConfigManager.getConfig("water_mark")).isWatermarkEnabled()) {
            drawWatermark(view, canvas, mWatermark);
        }
    }

    public static void drawWatermark(View v, Canvas canvas, Watermark watermark) {
        if(watermark.getSpacing().spacingX == 0 && watermark.getSpacing().spacingY == 0){
            return;
        }

        Bitmap watermarkBitmap = (watermark != null) ? watermark.getBitmap() : null;
        if (watermarkBitmap == null) {
            return;
        }

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Canvas diagonal; for example, 1080x1920 gives ceil(sqrt(1166400 + 3686400)) =
        // ceil(2202.9) = 2203.
        final int diagonalLength = (int) Math.ceil(Math.sqrt(width * width + height * height));

        canvas.save();
        canvas.rotate(watermark.rotation, width / 2, height / 2);

        int left_1, left_2, topPosition;
        int top_1, top_2, leftPosition;
        final int watermarkWidth = watermarkBitmap.getWidth();
        final int watermarkHeight = watermarkBitmap.getHeight();
        final int[] offsets = new int[] { 0, 0 };
        computeOffsets(width, height, -watermark.rotation, watermarkHeight, offsets);
        // Rows span a band of diagonal length centred vertically; for 1080x1920 that runs from
        // -141 to 2061.
        left_1 = (height - diagonalLength) / 2;
        // The first row is moved back so that a row boundary lands on offsets[1]. For example,
        // with offsets[1] 960, a band start of -141 and tile height 100, (960 + 141) % 100 = 1 and
        // the start is -141 - 99 = -240, so rows fall at -240, -140, and on through 960.
        int offsetHeight = (offsets[1] - left_1) % watermarkHeight;
        left_2 = left_1 - (watermarkHeight - offsetHeight);
        top_1 = height + (diagonalLength - height) / 2;
        // The same alignment is repeated on the x axis against offsets[0]. For a width of 1080,
        // the columns cover -561 to 1641.
        left_1 = (width - diagonalLength) / 2;
        int offsetWidth = (offsets[0] - left_1) % watermarkWidth;
        top_2 = left_1 - (watermarkWidth - offsetWidth);
        topPosition = width + (diagonalLength - width) / 2;
        // The outer loop steps by tile height and the inner by tile width, drawing one bitmap at
        // each grid point in the rotated space.
        for (leftPosition = left_2; leftPosition < top_1; leftPosition += watermarkHeight) {
            int temp = top_2;
            while (temp < topPosition) {
                canvas.drawBitmap(watermarkBitmap, temp, leftPosition, null);
                temp = temp + watermarkWidth;
            }
        }
        canvas.restore();
    }


    /**
     * Calculate the first offset of the watermark
     *
     * @param formerDegrees 倾斜角度
     * @param offsets 由(x,y)组成的偏移量数组
     */
    private static void computeOffsets(int width, int height, int formerDegrees, int items, int[] offsets) {
        // normalize the angle into [0, 360)
        int mDegress = ((formerDegrees % 360) + 360) % 360;

        // At multiples of 90 degrees the anchor is fixed, which also avoids taking tan at 90 and
        // 270.
        if (mDegress == 0 || mDegress == 180) {
            offsets[0] = 0;
            offsets[1] = height / 2;
        } else if (mDegress == 90 || mDegress == 270) {
            offsets[0] = (width - height) / 2;
            offsets[1] = height / 2;
        } else {
            double radianAngle = (float) Math.toRadians(mDegress);
            double tanAngle = (float) Math.tan(radianAngle);

            float triangleX, triangleY;
            // For example, 1080x1920 gives a ratio of 1.78, and 30 degrees has tan 0.58, so the
            // first branch runs with triangleX -540 and triangleY about -312.
            if (Math.abs(tanAngle) < ((float) height / width)) {
                // the direction meets the left or right edge
                triangleX = width / 2 * (mDegress > 90 && mDegress < 270 ? 1 : -1);
                triangleY = triangleX * (float) tanAngle;
            } else {
                // the direction meets the top or bottom edge
                triangleY = height / 2 * (mDegress < 180 ? -1 : 1);
                triangleX = triangleY / (float) tanAngle;
            }

            double triangleEdge;
            float k = (float) Math.toRadians(mDegress % 90);
            // The edge point is rotated by the angle and shifted to the canvas centre. Terms in
            // items (the tile height) and the angle within its quadrant then move the anchor in
            // both axes.
            offsets[0] = (int) ((float) ((float) (triangleX * Math.cos(radianAngle) + triangleY * Math.sin(radianAngle))
                    + Math.cos(k) * items * Math.sin(k)) + width / 2);

            triangleEdge = (float) (-triangleX * Math.sin(radianAngle) + triangleY * Math.cos(radianAngle));
            offsets[1] = (int) (height / 2 - (float) (triangleEdge + items * Math.cos(k) * Math.cos(k)));
        }
    }

    /**
     * @param watermarkText 水印文字
     * @param textPaint 文字画笔
     * @param lineWidth extra width added to the bitmap
     * @param lineSpace extra height added below the last line
     * @return the text bitmap, or null if nothing can be drawn
     */
    public static Bitmap createTextBitmap(String watermarkText, Paint textPaint, Paint shadowPaint, int lineWidth, int lineSpace) {
        if ((TextUtils.isEmpty(watermarkText) || textPaint == null)) {
            return null;
        }

        final int watermarkTextLength = watermarkText.length();
        int lineHeight = 0;
        int textWidth = 0;
        int textHeight = 0;

        Rect textBounds = new Rect();
        // The height of H is the fallback for lines whose bounds are empty, such as blank lines
        // between two newlines.
        textPaint.getTextBounds("H", 0, 1, textBounds);
        lineHeight = textBounds.height();

        int shadowWidth = 0;
        if (null != shadowPaint) {
            shadowWidth = (int) shadowPaint.getStrokeWidth();
        }

        ArrayList<LineInfo> lines = new ArrayList<LineInfo>();

        int crlfIndex = -1, startIndex = 0, endIndex = 0;
        // Each pass measures one newline-delimited line, keeps the widest width and adds its
        // height plus a fixed 20 px gap. Text ending in a newline produces a last empty line at
        // the fallback height.
        do {
            startIndex = crlfIndex + 1;
            crlfIndex = watermarkText.indexOf('\n', startIndex);
            endIndex = (0 <= crlfIndex) ? crlfIndex : watermarkTextLength;

            textBounds.bottom = textBounds.top = textBounds.right = textBounds.left = 0;
            textPaint.getTextBounds(watermarkText, startIndex, endIndex, textBounds);

            int oneLineWidth = textBounds.width() + shadowWidth;
            if (oneLineWidth > textWidth) {
                textWidth = oneLineWidth;
            }

            int thisLineHeight = (textBounds.height() > 0) ? textBounds.height() : lineHeight;
            thisLineHeight += shadowWidth;
            textHeight += thisLineHeight + 20;
            lines.add(new LineInfo(endIndex, thisLineHeight));
        } while (endIndex < watermarkTextLength);

        textWidth += lineWidth;
        // The gap after the last line is replaced by lineSpace. For example, two 40 px lines with
        // lineSpace 30 give 40 + 20 + 40 + 20 - 20 + 30 = 130.
        textHeight += (lineSpace - 20);

        if (textWidth <= 0 || textHeight <= 0) {
            return null;
        }

        Bitmap textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(textBitmap);

        startIndex = endIndex = 0;
        int curHeightPos = 0;
        for (int i = 0, n = lines.size(); i < n; ++i) {
            final LineInfo info = lines.get(i);

            // Each line's baseline sits at the bottom of its slot. Setting startIndex to end + 1
            // skips the newline that ended the line.
            curHeightPos += info.height;
            endIndex = info.end;

            tempCanvas.drawText(watermarkText, startIndex, endIndex, 0, curHeightPos, textPaint);
            if (shadowPaint != null) {
                tempCanvas.drawText(watermarkText, startIndex, info.end, 0, curHeightPos, shadowPaint);
            }

            startIndex = endIndex + 1;
            curHeightPos += 20;
        }

        return textBitmap;
    }

}
