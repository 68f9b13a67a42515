package com.pingan.pfmc.mode;

/**
 * 水印项：toString 即写入视频的水印文字
 */
public class PFMCWatermarkModel {
    private String text;

    public PFMCWatermarkModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns text unchanged, so the result is null whenever text is null.
     */
    @Override
    public String toString() {
        return text;
    }
}
