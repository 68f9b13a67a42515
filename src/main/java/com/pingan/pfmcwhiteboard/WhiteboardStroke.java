/*
 * Holds one whiteboard stroke in two forms: a GraffitoPath in canvas pixels for drawing, and a
 * flat list of coordinates divided by the canvas size for sending. Local strokes go through
 * setPath, then generateId, then toJson. Remote strokes get their id and user set before buildPath
 * scales the normalized points back into a path for this canvas. equals compares stroke ids, which
 * lets lists detect a stroke they already hold.
 */
package com.pingan.pfmcwhiteboard;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ouzd.content.TZContent;
import ouzd.util.TZScreen;
import ouzd.view.graffito.GraffitoPath;
import ouzd.view.graffito.GraffitoPoint;

/**
 * 笔画模型
 */
public class WhiteboardStroke {

    // 消息编号计数，从1开始
    private static int strokeCounter = 0;

    // 消息ID（用户识别是哪条消息）
    private String strokeId;

    // 用户ID（用户识别谁的消息）
    private String userId;

    // 笔画类型（画？撤回？恢复？清空？）
    private WhiteBoardAction action = WhiteBoardAction.close;

    // 笔画的颜色
    private int color;

    // 笔画宽度
    private int width;

    // 笔画内容
    private String content = "";

    // 本地笔画路径
    private GraffitoPath graffitoPath;

    // 笔画坐标集
    private ArrayList<Float> points;

    // 画布大小
    private int viewWidth;
    private int viewHeight;

    /**
     * This constructor leaves points null, so addPoint ignores every point. It suits strokes that
     * carry no path, such as the clear stroke built by WhiteboardView.clear.
     */
    public WhiteboardStroke() {
    }

    /**
     * The canvas size has to be given here, because both setPath and buildPath scale by it.
     */
    public WhiteboardStroke(int viewWidth, int viewHeight) {
        points = new ArrayList<>();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

    }

    public GraffitoPath getPath() {
        return graffitoPath;
    }

    public String getId() {
        return strokeId;
    }

    // 赋值消息编号
    public void generateId() {
        // The counter is static and pre-incremented, so the first id is the manager's getPhone
        // value plus "_1", the next "_2", across all strokes in the process.
        strokeId = WhiteboardManager.getInstance().getPhone() + "_" + (++strokeCounter);
    }

    // 设置消息编号
    public void setId(String id) {
        strokeId = id;
        // An id set after buildPath is copied onto the path; buildPath itself copies an id that
        // was set before it.
        if (graffitoPath != null && id != null) {
            graffitoPath.setId(id);
        }
    }

    // 设置用户ID
    public void setUserId(String uid) {
        userId = uid;
    }

    // 获取用户ID
    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = TZContent.isEmpty(content) ? "" : content;
    }

    // 绘图仪的笔画（拿属性用）
    public void setPath(GraffitoPath graffitoPath) {
        this.graffitoPath = graffitoPath;
        setColor(graffitoPath.getPaint().getColor());
        setWidth((int) graffitoPath.getPaint().getStrokeWidth());
        ArrayList<GraffitoPoint> arr = graffitoPath.getPoints();
        if (arr != null) {
            int size = arr.size();
            for (int i = 0; i < size; i++) {
                GraffitoPoint pts = arr.get(i);
                if (pts != null) {
                    // Points are stored as fractions of the canvas. On a 1080 by 1920 canvas, the
                    // point (540, 480) is stored as 0.5, 0.25, so a peer with a different screen
                    // size can scale it back.
                    addPoint(pts.getX() / viewWidth, pts.getY() / viewHeight);
                }
            }
        }
    }

    // 远端的笔画（给属性）
    public void buildPath(int color, int width, JSONArray array) {
        try {
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            graffitoPath = new GraffitoPath(paint);
            if (strokeId != null) {
                graffitoPath.setId(strokeId);
            }
            float pointX = 0;
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // Each value is read through its text, so plain numbers and numeric strings both
                // parse. The array alternates x then y. Index 1 completes the first point and
                // starts the path with moveTo, and indices 3, 5 and so on add curve segments. A
                // trailing unpaired x is never used.
                float value = Float.parseFloat(array.get(i).toString());
                if (i % 2 == 0) {
                    pointX = value;
                } else {
                    if (i / 2 == 0) {
                        graffitoPath.moveTo(pointX * viewWidth, value * viewHeight);
                    } else {
                        graffitoPath.quadToBezier(pointX * viewWidth, value * viewHeight);
                    }
                }
            }
        } catch (Throwable t) {
            // Parse failures, including JSONException, reach the caller unchanged. WhiteboardView
            // catches them per message or per synced stroke.
            throw sneakyThrow(t);
        }
    }

    // 远端的笔画（给属性）
    public void buildPathWithColor(String color, int width, JSONArray array) {
        buildPath(parseColor(color), width, array);
    }

    public WhiteBoardAction getAction() {
        return action;
    }

    public void setAction(WhiteBoardAction action) {
        this.action = action;
    }

    public ArrayList<Float> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<Float> points) {
        this.points = points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    // 由十六进制字符串设置颜色
    public void setColorHex(String color) {
        this.color = parseColor(color);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    // 添加一个点
    public void addPoint(float x, float y) {
        if (points == null) {
            return;
        }
        points.add(x);
        points.add(y);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("paintId", strokeId);
            json.put("paintContent", content);
            // The width goes out in dp and receivers convert it back with dipToPx, so a stroke
            // keeps the same thickness on screens of different density.
            json.put("paintColor", colorToHex(color));
            json.put("paintWidth", TZScreen.pxToDip(width));
            json.put("paintPath", new JSONArray(points));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Formats the full ARGB int: opaque black, 0xff000000, becomes "FF000000", which parseColor
     * reads back after adding "#".
     */
    private static String colorToHex(int color) {
        return String.format("%08X", color).toUpperCase();
    }

    private static int parseColor(String hex) {
        return Color.parseColor("#" + hex);
    }

    public static String toHex(String txt) {
        String hex = "";
        char[] chars = txt.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            hex += Integer.toHexString(chars[i]);
        }
        return hex;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WhiteboardStroke)) {
            return false;
        }
        WhiteboardStroke stroke = (WhiteboardStroke) o;
        // Without an id, equality falls back to object identity.
        if (strokeId != null) {
            return strokeId.equals(stroke.getId());
        }
        return super.equals(o);
    }

    // 原样抛出受检异常（如JSONException），不声明throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
