package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * 背景水印：把内容文字斜着画在一块平铺的图上（默认内容为当前登录人的姓名和工号）
 */
public class WaterMark {

    protected final Context context;
    protected final String content;
    protected final int backgroundColor;

    protected WaterMark(Builder builder) {
        this.context = builder.context;
        this.content = builder.content;
        this.backgroundColor = builder.backgroundColor;
    }

    public String getContent() {
        return content;
    }

    public BitmapDrawable getBitmapDrawable() {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), drawTile(180, 120, 14, -25, 0x1A000000));
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    /**
     * 画一块 widthDp x heightDp 的图：底色 + 中心处旋转 degrees 度的内容文字
     */
    protected Bitmap drawTile(int widthDp, int heightDp, int textSp, float degrees, int textColor) {
        // Sizes are in dp and sp, converted here. Example: density 2 and 180x120 dp give a 360x240
        // px tile.
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        int width = (int) (widthDp * density);
        int height = (int) (heightDp * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        // With null or empty content the tile holds only the background color.
        if (!TextUtils.isEmpty(content)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textColor);
            paint.setTextSize(textSp * scaled);
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            // Rotation is about the tile centre, so the text stays centred within the tile.
            canvas.rotate(degrees, width / 2f, height / 2f);
            // x centres the text width. The baseline at (height + text height) / 2 centres the
            // text box vertically.
            canvas.drawText(content, (width - bounds.width()) / 2f, (height + bounds.height()) / 2f, paint);
        }
        return bitmap;
    }

    public static class Builder {
        private final Context context;
        private String content;
        /**
         * The default background is transparent, so only the text shows over what lies beneath.
         */
        private int backgroundColor = Color.TRANSPARENT;

        public Builder(Context context) {
            this.context = context;
            // Content defaults to "name staffNo", or just the name when the staff number is empty.
            // It stays null when no staff info is cached, unless setContent is called.
            StaffInfo me = CacheTask.getInstance() == null ? null : CacheTask.getInstance().getMyStaffInfo();
            if (me != null) {
                content = TextUtils.isEmpty(me.getStaffNo()) ? me.getName() : me.getName() + " " + me.getStaffNo();
            }
        }

        /**
         * @param color 颜色值（不是资源 id）
         */
        public Builder setBackGroudColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public WaterMark build() {
            return new WaterMark(this);
        }
    }
}
