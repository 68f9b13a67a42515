package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * 通讯录首页用的水印：与 WaterMark 内容相同，排得更密、颜色更淡
 */
public class NewWaterMark extends WaterMark {

    /**
     * Only the Builder creates instances; its build() is overridden to return this subclass.
     */
    private NewWaterMark(WaterMark.Builder builder) {
        super(builder);
    }

    @Override
    public BitmapDrawable getBitmapDrawable() {
        // Compared with WaterMark (180x120 dp tile, 14 sp, -25 degrees, alpha 0x1A, about 10
        // percent), this uses 140x90 dp, 12 sp, -20 degrees and alpha 0x12, about 7 percent.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), drawTile(140, 90, 12, -20, 0x12000000));
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    public static class Builder extends WaterMark.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public NewWaterMark build() {
            return new NewWaterMark(this);
        }
    }
}
