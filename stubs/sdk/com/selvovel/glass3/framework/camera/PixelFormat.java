// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.camera;

public enum PixelFormat {
    PIXEL_FORMAT_YUV(0), PIXEL_FORMAT_NV21(1), PIXEL_FORMAT_RGB565(2);

    private final int value;

    PixelFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
