/*
 * Acts as the single whiteboard controller kept in the shared base object. It turns local
 * whiteboard actions into outgoing commands through WhiteboardSignaler and hands incoming command
 * payloads to the attached WhiteboardView. A WhiteboardView registers itself through
 * setWhiteboardView when constructed, and strokes drawn on it return here through dispatchStroke.
 * Leaving clears the view, the view listener and the stored controller, so the next getInstance
 * call builds a new manager with no view attached.
 */
package com.pingan.pfmcwhiteboard;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;
import com.pingan.pfmcbase.state.BaseObject;
import com.pingan.pfmcbase.whiteboard.WhiteBoardController;

import org.json.JSONObject;

/**
 * 白板controller
 */
public class WhiteboardManager implements WhiteBoardController {

    /**
     * This sender holds no state, and every outgoing command from this manager goes through it.
     */
    private WhiteboardSignaler signaler = new WhiteboardSignaler();

    private WhiteboardView whiteboardView;

    private WhiteboardRoom room;

    private WhiteBoardCallback callback;

    public WhiteBoardCallback getCallback() {
        return callback;
    }

    public void setCallback(WhiteBoardCallback callback) {
        this.callback = callback;
    }

    private WhiteboardManager() {

    }

    /**
     * Double-checked locking stores only one manager while the slot is empty. The later instanceof
     * check replaces a controller of any other type with a new manager, so the cast on return
     * cannot fail. PFMCwb.init() runs on every call, not only on first creation.
     */
    public static WhiteboardManager getInstance() {
        if (object().getWhiteBoardController() == null) {
            synchronized (WhiteboardManager.class) {
                if (object().getWhiteBoardController() == null) {
                    object().setWhiteBoardController(new WhiteboardManager());
                }
            }
        }
        if (!(object().getWhiteBoardController() instanceof WhiteboardManager)) {
            object().setWhiteBoardController(new WhiteboardManager());
        }
        PFMCwb.init();
        return (WhiteboardManager) object().getWhiteBoardController();
    }

    @Override
    public void setWhiteBoardData(String type, String data) {
        forwardDrawPath(type, data);
    }

    /**
     * 创建白板
     */
    @Override
    public void createWhiteboard() {
        signaler.sendCreate();
    }

    /**
     * 加入白板
     */
    @Override
    public void addWhiteboard(String roomNo) {
        Lsdk.writersdkpoint("whiteboard", "addWhiteboard(" + roomNo + ")");
        signaler.sendAdd(roomNo);
    }

    /**
     * 离开白板
     */
    @Override
    public void leaveWhiteboard() {
        Lsdk.writersdkpoint("whiteboard", "leaveWhiteboard()");
        signaler.sendLeave();
        // With the view dropped, forwardDrawPath ignores any data that arrives after leaving.
        setWhiteboardView(null);
        object().setWhiteboardViewListener(null);
        // Clearing the slot makes the next getInstance create a new manager, whose view, room and
        // callback start out null.
        object().setWhiteBoardController(null);
    }

    /**
     * 同步白板
     */
    @Override
    public void syncWhiteboard() {
        Lsdk.writersdkpoint("whiteboard", "syncWhiteboard()");
        signaler.sendSync();
    }

    /**
     * 添加一条笔画
     */
    @Override
    public void drawWhiteboard(JSONObject data) {
        signaler.sendDraw(data);
    }

    /**
     * 撤回
     */
    @Override
    public void recallWhiteboard(JSONObject data) {
        signaler.sendRecall(data);
    }

    /**
     * 清空白板
     */
    @Override
    public void clearWhiteboard() {
        Lsdk.writersdkpoint("whiteboard", "clearWhiteboard()");
        signaler.sendClear();
    }

    /**
     * While no view is attached, incoming data is dropped, not queued.
     */
    public void forwardDrawPath(String type, String data) {
        if (getWhiteboardView() != null) {
            getWhiteboardView().drawPath(type, data);
        }
    }

    // 发送本地的白板数据
    public void dispatchStroke(WhiteboardStroke stroke) {
        // Strokes are sent only while a view listener is registered on the base object.
        if (object().getWhiteboardViewListener() == null) {
            Lsdk.returnSDKpoint("object().getWhiteboardViewListener() == null");
            return;
        }
        // The close action is the stroke's default and matches no case, so a stroke left at close
        // sends nothing.
        switch (stroke.getAction()) {
            case recall:
                signaler.sendRecall(stroke.toJson());
                break;
            // A recovered stroke is resent as an ordinary draw with its original id, so receivers
            // add it back.
            case recover:
            case draw:
                signaler.sendDraw(stroke.toJson());
                break;
            case clear:
                signaler.sendClear();
                break;
        }
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    public void setWhiteboardView(WhiteboardView whiteboardView) {
        Lsdk.writersdkpoint("whiteboard", "addWhiteboard(" + (whiteboardView == null) + ")");
        // The room is created the first time any view, even null, is set, and it is kept
        // afterwards. Until then joinRoom does nothing.
        if (room == null) {
            room = new WhiteboardRoom();
        }
        this.whiteboardView = whiteboardView;
    }

    public void joinRoom(String roomNo) {
        if (room != null) {
            room.joinRoom(roomNo);
        }
    }

    private static BaseObject object() {
        return PFMCBase.baseObject();
    }

    public String getUid() {
        return PFMCBase.data().getUid();
    }

    public String getPhone() {
        return PFMCBase.data().getPhone();
    }

}
