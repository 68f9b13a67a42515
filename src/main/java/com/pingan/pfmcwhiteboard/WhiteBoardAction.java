/*
 * Lists the whiteboard actions, each carrying its lowercase text form, and maps text back to an
 * action.
 */
package com.pingan.pfmcwhiteboard;

/**
 * 白板绘制动作类型
 */
public enum WhiteBoardAction {
    open("open"),   //开始
    close("close"), //关闭
    draw("draw"),   //绘制
    clear("clear"),  //清除
    recall("recall"), //回撤
    recover("recover"); //恢复

    private String name;

    public String getName() {
        return this.name;
    }

    WhiteBoardAction(String name) {
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive. Unknown text such as "Open" returns draw instead of
     * failing, and a null argument throws NullPointerException from the string switch.
     */
    public static WhiteBoardAction getWhiteBoardAction(String action) {
        WhiteBoardAction whiteBoardAction = WhiteBoardAction.draw;
        switch (action) {
            case "open":
                whiteBoardAction = WhiteBoardAction.open;
                break;
            case "close":
                whiteBoardAction = WhiteBoardAction.close;
                break;
            case "draw":
                whiteBoardAction = WhiteBoardAction.draw;
                break;
            case "clear":
                whiteBoardAction = WhiteBoardAction.clear;
                break;
            case "recall":
                whiteBoardAction = WhiteBoardAction.recall;
                break;
            case "recover":
                whiteBoardAction = WhiteBoardAction.recover;
                break;
        }
        return whiteBoardAction;
    }
}
