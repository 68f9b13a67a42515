/*
 * Gives the scanner overlay fixed drawing settings by overriding getters of QrCodeForegroundView:
 * colours from app resources, a corner width of 1, full opacity, a value of 20 for
 * getInvaliteTime, and result points switched off. Callers set the caption and tip strings through
 * setShowText and setScanTip. Both stay null until they are set. The text's left position is half
 * the default display width.
 */
package com.evletix.qrcode.scan;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.evletix.qrcode.R;

public class QrCodeForegroundPreview extends QrCodeForegroundView{

    private String showText;
    private String scanTip;
    private Context context;


    public QrCodeForegroundPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    @ColorInt
    @Override
    public int getMaskColor() {
        // resources is inherited from the superclass. Resources.getColor returns the packed ARGB
        // int that @ColorInt marks.
        return resources.getColor(R.color.viewfinder_mask);
    }

    @ColorInt
    @Override
    public int getResultColor() {
        return resources.getColor(R.color.result_view);
    }
    @Override
    public int getFrameLineColor() {
        // The frame line and the corners use the same colour resource.
        return resources.getColor(R.color.fc6);
    }
    @Override
    public int getPointColor() {
        return resources.getColor(R.color.possible_result_points);
    }

    @Override
    public int getCornerColor() {
        return resources.getColor(R.color.fc6);
    }

    @Override
    public boolean isSupportResultPoint() {
        // Result points are reported as unsupported, although getPointColor still supplies a
        // colour for them.
        return false;
    }

    @Override
    public int getCornerWidth() {
        return 1;
    }

    @Override
    public long getInvaliteTime() {
        return 20L;
    }

    @Override
    public int getOpaque() {
        // 255 is the largest 8-bit alpha value, which means fully opaque.
        return 255;
    }

    @Override
    public int getScanTextColor() {
        // The caption colour reuses the result-point colour resource.
        return getResources().getColor(R.color.possible_result_points);
    }

    @Override
    public String getScanText() {
        return showText;
    }

    /**
     * 设置调用方想要显示的文字
     * @param showText
     */
    public void setShowText(String showText){
        this.showText = showText;
    }

    /**
     * 设置文字左边的距离
     * @return
     */
    @Override
    public int getScanTextLeft(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is in pixels. On a 1080-pixel-wide display the text's left coordinate is 540, the
        // horizontal centre.
        return wm.getDefaultDisplay().getWidth()/2;
    }

    /**
     * 设置文字的大小
     * @return
     */
    @Override
    public int getScanTextSize(){
        // getDimension returns pixels for the current density as a float, and the cast truncates
        // it, so 14.7 becomes 14.
        return (int)resources.getDimension(R.dimen.common_font_fs5);
    }

    /**
     * Despite the parameter name, the value is the tip text that getScanTip returns.
     */
    public void setScanTip(String code){
        scanTip = code;
    }

    @Override
    public String getScanTip() {
        return scanTip;
    }
    @Override
    public String getScanType() {
        // A fixed engine identifier that does not depend on any state.
        return "zxing";
    }
}
