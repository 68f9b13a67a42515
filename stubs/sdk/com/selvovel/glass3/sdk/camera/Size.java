// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.sdk.camera;

/** A camera frame size (format type, format index, frame index, width, height). */
public class Size {
    public int type;
    public int index;
    public int frameIndex;
    public int width;
    public int height;

    public Size(int type, int index, int frameIndex, int width, int height) {
        this.type = type;
        this.index = index;
        this.frameIndex = frameIndex;
        this.width = width;
        this.height = height;
    }
}
