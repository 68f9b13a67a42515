package com.garsadex.sandbox.config;

/**
 * 水印配置: text为水印文字(可含换行), color为ARGB, text_size为像素, rotation为角度,
 * spacing_x/spacing_y为水印之间的间距
 */
public class WatermarkConfig extends FeatureConfig {

    public WatermarkConfig(String name) {
        super(name);
    }

    public synchronized boolean isWatermarkEnabled() {
        // Empty text keeps the watermark off even when enable is true.
        return isEnabled() && !getText().isEmpty();
    }

    public synchronized String getText() {
        return mJson.optString("text", "");
    }

    public synchronized int getColor() {
        // Read as a long so that colours with alpha of 0x80 or more survive the cast. For example,
        // 4278190080 (0xFF000000) becomes -16777216. The default 0x33000000 is black at alpha 51
        // of 255, about 20%.
        return (int) mJson.optLong("color", 0x33000000L);
    }

    public synchronized int getTextSize() {
        return mJson.optInt("text_size", 36);
    }

    public synchronized int getRotation() {
        // Defaults to -30 degrees.
        return mJson.optInt("rotation", -30);
    }

    public synchronized int getSpacingX() {
        return mJson.optInt("spacing_x", 120);
    }

    public synchronized int getSpacingY() {
        return mJson.optInt("spacing_y", 120);
    }
}
