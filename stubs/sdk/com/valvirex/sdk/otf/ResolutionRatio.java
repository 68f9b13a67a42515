// Stand-in for the XY NemoSDK: the size, priority and quality of a custom-layout cell.
package com.valvirex.sdk.otf;

public enum ResolutionRatio {
    RESOLUTION_LOW(320, 180, CustomLayout.PRIORITY_LOW, CustomLayout.QUALITY_BASE),
    RESOLUTION_NORMAL(640, 360, CustomLayout.PRIORITY_NORMAL, CustomLayout.QUALITY_NORMAL),
    RESOLUTION_HIGH(1280, 720, CustomLayout.PRIORITY_HIGH, CustomLayout.QUALITY_HIGH);

    public final int width;
    public final int height;
    public final String layoutPriority;
    public final String videoQuality;

    ResolutionRatio(int width, int height, String layoutPriority, String videoQuality) {
        this.width = width;
        this.height = height;
        this.layoutPriority = layoutPriority;
        this.videoQuality = videoQuality;
    }
}
