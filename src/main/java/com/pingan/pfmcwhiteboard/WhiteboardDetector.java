package com.pingan.pfmcwhiteboard;

import ouzd.view.graffito.Detector;

/**
 * Mirrors the gesture types of the graffito Detector enum with this module's own constants, adding
 * NO as a default.
 */
public enum WhiteboardDetector {
    NO,             //缺省
    SCROLL_BEGIN,   //滑动开始
    SCROLL,         //滑动中
    SCROLL_END,     //滑动结束
    DOWN,           //按下
    UP,             //抬起
    FLING,          //快速滑动
    LONG_PRESS,     //长按
    SHOW_PRESS,     //显示点击位
    SINGLE_TAP_UP,  //单击抬起
    DOUBLE_TAP_EVENT, //双击事件
    SINGLE_TAP_CONFIRMED;  //单击确认

    /**
     * Each listed Detector constant maps to the constant with the same name, and any other value
     * falls through to NO. A null argument throws NullPointerException from the enum switch.
     */
    public static  WhiteboardDetector getDetector(Detector detector){
        switch (detector){
            case SCROLL_BEGIN:
                return WhiteboardDetector.SCROLL_BEGIN;
            case SCROLL:
                return WhiteboardDetector.SCROLL;
            case SCROLL_END:
                return WhiteboardDetector.SCROLL_END;
            case DOWN:
                return WhiteboardDetector.DOWN;
            case UP:
                return WhiteboardDetector.UP;
            case FLING:
                return WhiteboardDetector.FLING;
            case LONG_PRESS:
                return WhiteboardDetector.LONG_PRESS;
            case SHOW_PRESS:
                return WhiteboardDetector.SHOW_PRESS;
            case SINGLE_TAP_UP:
                return WhiteboardDetector.SINGLE_TAP_UP;
            case DOUBLE_TAP_EVENT:
                return WhiteboardDetector.DOUBLE_TAP_EVENT;
            case SINGLE_TAP_CONFIRMED:
                return WhiteboardDetector.SINGLE_TAP_CONFIRMED;
        }
        return  WhiteboardDetector.NO;
    }
}
