/*
 * Smooths the four detected outline corners, held as eight floats (x,y pairs), by linear
 * interpolation between the last shown quad and the newest detected one. addFrame sets a new
 * target and a step count scaled to the largest corner jump, getFrame advances one step per call
 * and requests the next render until the target is reached, and edgeStatus grades the new target
 * quad. resetFrame snaps back to the full view rectangle so the next addFrame starts from it.
 */
package com.evletix.camera;

import android.os.SystemClock;
import android.util.Log;

/**
 * @Description 对检测到的轮廓移动做过滤以形成平滑的视觉效果
 */
class FrameManager {

    private static final String TAG = "ContentValues";

    static final int EDGE_LESS_CORNER = -3;
    static final int EDGE_TOO_SMALL = -1;
    static final int EDGE_TOO_UNDEFINE = 0;
    static final int EDGE_TOO_OK = 1;
    private boolean hasReset = false;

    /**
     * Corners run (0,0), (width,0), (width,height), (0,height): clockwise from top-left.
     */
    private float defaultFrame[] = new float[8];
    private float currentFrame[] = new float[8];
    private float lastFrame[] = new float[8];

    private int width = 0;
    private int height = 0;
    private int maxFrame = 12;
    private int curFrameIdx = 0;

    private LegacyCameraView legacyCameraView;

    private boolean makeSureAnim = false;

    private long lastdrawTime=0;

    FrameManager(int width, int height, LegacyCameraView legacyCameraView) {

        defaultFrame[0] = 0;
        defaultFrame[1] = 0;
        defaultFrame[2] = width;
        defaultFrame[3] = 0;
        defaultFrame[4] = width;
        defaultFrame[5] = height;
        defaultFrame[6] = 0;
        defaultFrame[7] = height;

        currentFrame[0] = 0;
        currentFrame[1] = 0;
        currentFrame[2] = width;
        currentFrame[3] = 0;
        currentFrame[4] = width;
        currentFrame[5] = height;
        currentFrame[6] = 0;
        currentFrame[7] = height;

        this.width = width;
        this.height = height;
        this.legacyCameraView = legacyCameraView;
    }

    void resetFrame() {

        System.arraycopy(defaultFrame, 0, currentFrame, 0, 8);
        hasReset = true;
    }

    /**
     * Unless reset, the start point is the currently displayed interpolated quad, so a new target
     * mid-animation continues without a jump.
     */
    int addFrame(int[] frames) {
        if (hasReset) {
            hasReset = false;
            System.arraycopy(currentFrame, 0, lastFrame, 0, 8);
        } else {
            float currentLastFrame[] = calFrame(lastFrame, currentFrame, curFrameIdx, maxFrame);
            System.arraycopy(currentLastFrame, 0, lastFrame, 0, 8);
        }
        float dev = 0;
        for(int i=0;i<8;i++) {
            currentFrame[i] = frames[i];
            dev = Math.max(dev, Math.abs(lastFrame[i] - currentFrame[i]));
        }

        curFrameIdx = 0;
        // Steps grow with the largest coordinate change relative to height, e.g. dev 240, height
        // 480 gives 24, clamped to 12; dev 5 gives 0, raised to 1.
        maxFrame = (int)((dev * 48.0) / (double)height);
        if (maxFrame > 12) {
            maxFrame = 12;
        }
        if (maxFrame < 1) {
            maxFrame = 1;
        }

        return edgeStatus(currentFrame);
    }

    /**
     * c=0 yields lastFrame and c=maxFrame yields nextFrame, e.g. x 100 to 200 at c=3 of 12 gives
     * 125.
     */
    private float [] calFrame(float lastFrame[],float nextFrame[],int c,int maxFrame) {
        float currentLastFrame[] = new float[8];
        for(int i=0;i<4;i++) {
            currentLastFrame[i*2] = (lastFrame[i*2]+(nextFrame[i*2]-lastFrame[i*2])*(float)c/(float)maxFrame);
            currentLastFrame[i*2+1] = (lastFrame[i*2+1]+(nextFrame[i*2+1]-lastFrame[i*2+1])*(float)c/(float)maxFrame);
        }
        return currentLastFrame;
    }
    /**
     * @Description 获取中间帧，以便平滑过渡
     */
    float[] getFrame() {
        Log.e(TAG, " getFrame "+curFrameIdx);

        // After the final step the target array itself is returned, not a copy.
        if (curFrameIdx == maxFrame) {

            return currentFrame;
        } else {
            curFrameIdx++;

            float currentLastFrame[] = calFrame(lastFrame,currentFrame,curFrameIdx,maxFrame);
            // Skipped while makeSureAnim drives renders; otherwise the next render is asked for
            // with 10-delta, e.g. 6 when the last draw was 4 ms ago.
            if(!makeSureAnim){
                long delta = SystemClock.currentThreadTimeMillis() - lastdrawTime;
                if (delta < 10){
                    legacyCameraView.requestRender(10-delta);
                }else
                    legacyCameraView.requestRender();
            }
            lastdrawTime=SystemClock.currentThreadTimeMillis();

            return currentLastFrame;
        }
    }

    private int edgeStatus(float[] frames) {

        // Area is estimated as top edge length times right edge length; the angles are only
        // logged.
        float ax = Math.abs(frames[0]-frames[2]);
        float ay = Math.abs(frames[1]-frames[3]);
        double alenth = Math.sqrt(ax*ax+ay*ay);

        double angle = Math.atan(ay/ax)*180/Math.PI;
        float bx = Math.abs(frames[2]-frames[4]);
        float by = Math.abs(frames[3]-frames[5]);
        double blenth = Math.sqrt(bx*bx+by*by);

        double angle2 = Math.atan(by/bx)*180/Math.PI;


        double area = alenth*blenth;

        Log.e(TAG, " area " + area+" ? "+(width * height * 0.3 )+" angle "+angle+" ,"+angle2);

        // For 640x480 the threshold is 61440; a larger quad with any corner on or past the border
        // gives EDGE_LESS_CORNER.
        if (area < width * height * 0.2) {
            return EDGE_TOO_SMALL;
        } else {
            for (int i = 0; i < 4; i++) {
                if (frames[i * 2] <= 0 || frames[i * 2] >= width - 1|| frames[i * 2 + 1] <= 0 || frames[i * 2 + 1] >= height - 1) {
                    return EDGE_LESS_CORNER;
                }
            }
        }
        return EDGE_TOO_OK;
    }

    /**
     * Blocks the caller for maxFrame times 20 ms, up to 240 ms.
     */
    void makeSureAnim(){
        makeSureAnim = true;
        for (int i = 0; i < maxFrame; i++) {
            legacyCameraView.requestRender();
            SystemClock.sleep(20);
        }
        makeSureAnim = false;
    }


}
