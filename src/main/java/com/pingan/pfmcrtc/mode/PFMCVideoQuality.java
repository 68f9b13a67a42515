/*
 * Fixed table of video encoding presets, each giving a landscape width and height, a frame rate
 * and a bitrate, read through plain getters.
 */
package com.pingan.pfmcrtc.mode;

public enum PFMCVideoQuality {
    //width height frameRate bitrate
        PFMCVideoQuality_120P_15(160, 120, 15, 100),
        PFMCVideoQuality_240P_15(320, 240, 15, 200),
        PFMCVideoQuality_360P_15(480,360,15,500),
        PFMCVideoQuality_360P_24(480,360,24,500),
        /**
         * Has the same 640x480 size and 15 fps as PFMCVideoQuality_480P_15 but a bitrate of 200
         * instead of 750, so presets must be picked by name rather than by resolution.
         */
        PFMCVideoQuality_480P_15_2(640,480,15,200),
        PFMCVideoQuality_480P_15(640,480,15,750),
        PFMCVideoQuality_480P_24(640,480,24,750),
        PFMCVideoQuality_720P_15(960,720,15,1000),
        PFMCVideoQuality_720P_24(960,720,24,1000);

    private int width;
    private int height;
    private int frameRate;
    private int bitrate;

    PFMCVideoQuality(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Separates the fields with spaces rather than commas, unlike the toString of the other
     * models.
     */
    @Override
    public String toString() {
        return "PFMCVideoQuality{" +
                "width=" + width +
                " height=" + height +
                " frameRate=" + frameRate +
                " bitrate=" + bitrate + "}";
    }
}
