/*
 * Shows the shared whiteboard on a GraffitoView and keeps three stroke lists: the user's own
 * strokes, other users' strokes and the user's recalled strokes. Finishing a touch stroke, recall,
 * recover and clear each update these lists and the view first, then pass a stroke to the manager
 * for sending. Incoming commands arrive through drawPath, which applies them on the main thread.
 * It files each remote stroke as own or other by comparing its user id with the local uid.
 * Constructing a view makes it the manager's current view, replacing any earlier one.
 */
package com.pingan.pfmcwhiteboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.log.Lsdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ouzd.annotation.ColorInt;
import ouzd.util.TZScreen;
import ouzd.view.graffito.Detector;
import ouzd.view.graffito.GraffitoPath;
import ouzd.view.graffito.GraffitoView;

/**
 * 白板view
 */
public class WhiteboardView extends FrameLayout {

    // 白板宽度
    private int canvasWidth = 1;
    // 白板高度
    private int canvasHeight = 1;

    // 画笔颜色
    private int paintColor = 0xff000000;
    // 画笔宽度（dp）
    private int paintWidth = 3;

    // 白板背景色
    private int backgroundColor;

    // 白板绘图组件
    private GraffitoView graffitoView;

    // 当前的笔画
    private WhiteboardStroke currentStroke;
    // 他人的笔画集合
    private ArrayList<WhiteboardStroke> otherStrokes;
    // 本人的笔画集合
    private ArrayList<WhiteboardStroke> myStrokes;
    // 本人撤回的笔画集合
    private ArrayList<WhiteboardStroke> undoneStrokes;

    private boolean touchEnabled;

    /**
     * This listener is optional. Every gesture reported by the GraffitoView is passed to it,
     * whether or not a stroke was produced.
     */
    private OnWhiteBoardDetector detector;

    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Lsdk.writersdkpoint("whiteboard", "WhiteboardView()");
        graffitoView = new GraffitoView(context);
        addView(graffitoView);
        otherStrokes = new ArrayList<WhiteboardStroke>();
        myStrokes = new ArrayList<WhiteboardStroke>();
        undoneStrokes = new ArrayList<WhiteboardStroke>();
        // Registering here makes this view the one that forwardDrawPath draws into.
        WhiteboardManager.getInstance().setWhiteboardView(this);
        // The full screen size, not the laid-out size of this view, is the scale used for
        // normalizing points, both outgoing and incoming.
        canvasWidth = TZScreen.getScreenWidth();
        canvasHeight = TZScreen.getScreenHeight();
        graffitoView.setGraffitoDrawListener(new GraffitoView.GraffitoDrawListener() {
            @Override
            public void onDraw(GraffitoPath path, Detector detector) {
                if (detector == null) {
                    return;
                }
                // Only the end of a scroll gesture becomes a stroke; other gestures are just
                // forwarded to the detector listener.
                if (path != null && detector == Detector.SCROLL_END) {
                    currentStroke = new WhiteboardStroke(canvasWidth, canvasHeight);
                    currentStroke.setAction(WhiteBoardAction.draw);
                    currentStroke.setPath(path);
                    // generateId sets only strokeId, not the path's id. Local recall removes the
                    // path by reference through getPath.
                    currentStroke.generateId();
                    WhiteboardStroke stroke1 = currentStroke;
                    myStrokes.add(stroke1);
                    sendStroke(currentStroke);
                }
                if (WhiteboardView.this.detector != null) {
                    WhiteboardView.this.detector.onDetector(WhiteboardDetector.getDetector(detector));
                }
            }
        });
    }

    /**
     * 撤回
     */
    public void recall() {
        Lsdk.writersdkpoint("whiteboard", "recall()");
        // Undo works as a stack. The newest own stroke moves to undoneStrokes, leaves the view and
        // is sent with the recall action, which dispatchStroke turns into RECALLWHITEBOARD.
        int size = myStrokes.size();
        if (size == 0) {
            return;
        }
        WhiteboardStroke stroke = myStrokes.remove(size - 1);
        stroke.setAction(WhiteBoardAction.recall);
        undoneStrokes.add(stroke);
        graffitoView.removeGraffitoPath(stroke.getPath());
        sendStroke(stroke);
    }

    /**
     * 恢复
     */
    public void recover() {
        Lsdk.writersdkpoint("whiteboard", "recover()");
        // Redo pops the most recently recalled stroke back onto myStrokes, draws it again and
        // resends it as a draw with its old id. If the stack is empty, nothing is sent.
        int size = undoneStrokes.size();
        if (size == 0) {
            return;
        }
        WhiteboardStroke stroke = undoneStrokes.remove(size - 1);
        stroke.setAction(WhiteBoardAction.recover);
        myStrokes.add(stroke);
        graffitoView.addGraffitoPath(stroke.getPath());
        sendStroke(stroke);
    }

    /**
     * 处理收到的白板数据
     */
    public void drawPath(final String command, final String json) {
        // A null payload is ignored; every other command is parsed on the main thread, where the
        // stroke lists and the view are also changed by touch, undo and redo.
        if (json == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any exception while parsing or applying a message ends handling of that message
                // silently.
                try {
                    // SYNCWHITEBOARD 的数据是数组，不按对象解析
                    JSONObject data = "SYNCWHITEBOARD".equals(command) ? null : new JSONObject(json);
                    switch (command) {
                        case "CLEARWHITEBOARD":
                            graffitoView.clearGraffitoPath();
                            otherStrokes.clear();
                            undoneStrokes.clear();
                            myStrokes.clear();
                            break;
                        case "RECALLWHITEBOARD":
                            final String paintId;
                            // The key is looked for in the raw text; when it is absent, the recall
                            // is ignored.
                            if (json.contains("paintId")) {
                                paintId = data.getString("paintId");
                            } else {
                                paintId = null;
                            }
                            if (paintId == null) break;
                            // Only otherStrokes is searched. A paintId that is not found there
                            // ends the handler with no change.
                            WhiteboardStroke target = null;
                            int size = otherStrokes.size();
                            for (int i = 0; i < size; i++) {
                                WhiteboardStroke stroke = otherStrokes.get(i);
                                if (paintId.equals(stroke.getId())) {
                                    target = stroke;
                                    break;
                                }
                            }
                            if (target == null) {
                                return;
                            }
                            // A target owned by the local uid stays in otherStrokes and is added
                            // to undoneStrokes at most once. A target from anyone else is dropped
                            // from the list. In both cases its path leaves the view.
                            if (WhiteboardManager.getInstance().getUid().equals(target.getUserId())) {
                                if (!undoneStrokes.contains(target)) {
                                    undoneStrokes.add(target);
                                }
                            } else {
                                otherStrokes.remove(target);
                            }
                            graffitoView.removeGraffitoPath(target.getPath());
                            break;
                        case "DRAWWHITEBOARD":
                            final String paintId1;
                            if (json.contains("paintId")) {
                                paintId1 = data.getString("paintId");
                            } else {
                                paintId1 = null;
                            }
                            // dstUserId, paintColor, paintWidth and paintPath are required; if one
                            // is missing, the outer catch drops the whole message. paintId and
                            // paintContent are optional.
                            final String dstUserId = data.getString("dstUserId");
                            String paintColor = data.getString("paintColor");
                            int paintWidth = data.getInt("paintWidth");
                            JSONArray paintPath = data.getJSONArray("paintPath");
                            WhiteboardStroke stroke = new WhiteboardStroke(canvasWidth, canvasHeight);
                            stroke.setUserId(dstUserId);
                            stroke.setId(paintId1);
                            if (json.contains("paintContent")) {
                                stroke.setContent(data.getString("paintContent"));
                            }
                            stroke.setAction(WhiteBoardAction.draw);
                            // paintWidth arrives in dp and is converted to pixels for this screen.
                            stroke.buildPathWithColor(paintColor, TZScreen.dipToPx(paintWidth), paintPath);
                            // Own strokes are deduplicated through equals on paintId. If "p_3" is
                            // already in myStrokes, an echoed DRAWWHITEBOARD for "p_3" hits the
                            // break and is not drawn twice. A stroke without a paintId never
                            // matches, and other users' strokes are appended without any check.
                            if (WhiteboardManager.getInstance().getUid().equals(stroke.getUserId())) {
                                if (!myStrokes.contains(stroke)) {
                                    myStrokes.add(stroke);
                                } else {
                                    break;
                                }
                            } else {
                                otherStrokes.add(stroke);
                            }
                            graffitoView.addGraffitoPath(stroke.getPath());
                            break;
                        case "ADDWHITEBOARD":
                            // The join reply carries the board's existing strokes under "paints",
                            // and they replace what is shown.
                            final JSONArray paints = data.getJSONArray("paints");
                            loadPaints(paints);
                            break;
                        case "SYNCWHITEBOARD":
                            // The sync payload is the stroke array itself.
                            JSONArray array = new JSONArray(json);
                            loadPaints(array);
                            break;
                        case "LEAVEWHITEBOARD":
                            graffitoView.clearGraffitoPath();
                            otherStrokes.clear();
                            undoneStrokes.clear();
                            myStrokes.clear();
                            break;
                        case "CREATEWHITEBOARD":
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Replaces the view and both stroke lists with the given array but keeps undoneStrokes. Each
     * entry is parsed in its own try, so a malformed stroke is skipped and the rest still load.
     * Here paintId is required.
     */
    private void loadPaints(JSONArray array) {
        if (array == null) {
            return;
        }
        int size = array.length();
        graffitoView.clearGraffitoPath();
        otherStrokes.clear();
        myStrokes.clear();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                String dstUserId = obj.getString("dstUserId");
                String paintColor = obj.getString("paintColor");
                int paintWidth = obj.getInt("paintWidth");
                String paintId = obj.getString("paintId");
                JSONArray paintPath = obj.getJSONArray("paintPath");
                WhiteboardStroke stroke = new WhiteboardStroke(canvasWidth, canvasHeight);
                stroke.setUserId(dstUserId);
                stroke.setId(paintId);
                stroke.setAction(WhiteBoardAction.draw);
                stroke.buildPathWithColor(paintColor, TZScreen.dipToPx(paintWidth), paintPath);
                if (WhiteboardManager.getInstance().getUid().equals(stroke.getUserId())) {
                    if (!myStrokes.contains(stroke)) {
                        myStrokes.add(stroke);
                    }
                } else {
                    otherStrokes.add(stroke);
                }
                graffitoView.addGraffitoPath(stroke.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送白板数据
     */
    private void sendStroke(final WhiteboardStroke stroke) {
        // Dispatch goes through PFMCBase.run rather than running inline on the caller.
        PFMCBase.run(new Runnable() {
            @Override
            public void run() {
                WhiteboardManager.getInstance().dispatchStroke(stroke);
            }
        });
    }

    /**
     * 关闭白板
     */
    public void close() {
        // Clears only locally; unlike clear, it sends nothing.
        Lsdk.writersdkpoint("whiteboard", "close()");
        graffitoView.clearGraffitoPath();
        otherStrokes.clear();
        undoneStrokes.clear();
        myStrokes.clear();
    }

    /**
     * 设置白板背景色
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        Lsdk.writersdkpoint("whiteboard", "setBackgroundColor(" + color + ")");
        // The colour is stored for eraser. Until this is called, the field is 0, a fully
        // transparent colour.
        backgroundColor = color;
        graffitoView.setBackgroundColor(color);
    }

    /**
     * 铅笔
     */
    public void pencil() {
        Lsdk.writersdkpoint("whiteboard", "pencil()");
        // Restores the saved pen colour and width after eraser mode.
        graffitoView.setPaintColor(paintColor);
        graffitoView.setPaintWidth(TZScreen.dipToPx(paintWidth));
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(@ColorInt int color) {
        Lsdk.writersdkpoint("whiteboard", "setPaintColor(" + color + ")");
        // Also reapplies the pen width, so choosing a colour after eraser leaves the eraser width
        // too.
        graffitoView.setPaintColor(color);
        graffitoView.setPaintWidth(TZScreen.dipToPx(paintWidth));
        paintColor = color;
    }

    /**
     * 设置画笔宽度
     */
    public void setPaintWidth(int paintWidth) {
        Lsdk.writersdkpoint("whiteboard", "setPaintWidth(" + paintWidth + ")");
        this.paintWidth = paintWidth;
        graffitoView.setPaintWidth(TZScreen.dipToPx(this.paintWidth));
    }

    /**
     * 橡皮擦
     */
    public void eraser() {
        Lsdk.writersdkpoint("whiteboard", "eraser()");
        // The eraser is a wide stroke in the background colour, five times the pen width: 3 dp
        // gives 15 dp. Nothing here marks eraser strokes, so they finish through the same
        // SCROLL_END path as pen strokes.
        graffitoView.setPaintWidth(TZScreen.dipToPx(paintWidth * 5));
        graffitoView.setPaintColor(backgroundColor);
    }

    public void setPaintMode(PaintMode paintMode) {
        Lsdk.writersdkpoint("whiteboard", "setPaintWidth(" + paintMode.name() + ")");
        // Any other mode leaves the pen unchanged.
        if (paintMode == PaintMode.ERASER) {
            eraser();
        } else if (paintMode == PaintMode.PENCIL) {
            pencil();
        }
    }

    /**
     * 清除白板
     */
    public void clear() {
        Lsdk.writersdkpoint("whiteboard", "clear()");
        graffitoView.clearGraffitoPath();
        otherStrokes.clear();
        undoneStrokes.clear();
        myStrokes.clear();
        // A clear stroke carries no id or points, and dispatchStroke sends it as CLEARWHITEBOARD
        // without a payload.
        WhiteboardStroke stroke = new WhiteboardStroke();
        stroke.setAction(WhiteBoardAction.clear);
        sendStroke(stroke);
    }

    /**
     * 设置白板点击反馈监听
     */
    public void setOnWhiteBoardDetector(OnWhiteBoardDetector l) {
        Lsdk.writersdkpoint("whiteboard", "setOnWhiteBoardDetector(" + (l == null) + ")");
        detector = l;
    }

    public interface OnWhiteBoardDetector {
        void onDetector(WhiteboardDetector detector);
    }

}
