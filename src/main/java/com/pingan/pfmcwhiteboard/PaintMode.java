package com.pingan.pfmcwhiteboard;

/**
 * 绘制模式
 */
public enum PaintMode {
    /**
     * Drawing modes for the board.
     */
    PENCIL,  //画笔
    ERASER,  //橡皮擦

}
