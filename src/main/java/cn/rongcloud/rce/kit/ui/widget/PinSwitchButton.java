package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Pin 设置项的开关
 */
public class PinSwitchButton extends Switch {

    public PinSwitchButton(Context context) {
        super(context);
    }

    public PinSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 改变状态，不播放滑动动画
     */
    public void setCheckedImmediately(boolean checked) {
        // setChecked still calls any OnCheckedChangeListener. Only the thumb animation is skipped.
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
