/*
 * A facade over WhiteboardManager. It is a lazily created singleton built under double-checked
 * locking, and each method forwards to WhiteboardManager.getInstance(), so it holds no state of
 * its own. closeWhiteboard maps to leaveWhiteboard.
 */
package com.pingan.pfmcwhiteboard;

public class WhiteBoardEngine {
    private static WhiteBoardEngine mInstance;

    public static WhiteBoardEngine instance() {
        if (mInstance == null) {
            synchronized (WhiteBoardEngine.class) {
                if (mInstance == null) {
                    mInstance = new WhiteBoardEngine();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建白板
     */
    public void createWhiteboard() {
        WhiteboardManager.getInstance().createWhiteboard();
    }

    /**
     * 加入白板
     */
    public void addWhiteboard(String roomNo) {
        WhiteboardManager.getInstance().addWhiteboard(roomNo);
    }


    /**
     * 关闭白板
     */
    public void closeWhiteboard() {
        WhiteboardManager.getInstance().leaveWhiteboard();
    }

    /**
     * 设置白板回调
     */
    public void setWhiteBoardCallback(WhiteBoardCallback callback) {
        WhiteboardManager.getInstance().setCallback(callback);
    }
}
