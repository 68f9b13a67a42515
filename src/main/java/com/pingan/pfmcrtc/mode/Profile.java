/*
 * Turns a Level into a portrait video setting of width, height, frame rate and bitrate. The values
 * are fixed at construction and exposed only through getters.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.pfmcbase.util.Keep;

@Keep
public class Profile {
    private int width;
    private int height;
    private int frameRate;
    private int bitrate;
    private boolean highQuality;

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
     * highQuality must be set before applyLevel because the fallback branch reads it, and a null
     * level makes the switch throw NullPointerException.
     */
    public Profile(Level level, boolean highQuality) {
        this.highQuality = highQuality;
        applyLevel(level);
    }

    /**
     * Width is always the shorter side here; for example, MIDDLE gives 360x480 at 24 fps, which is
     * the transpose of the landscape sizes in PFMCVideoQuality.
     */
    private void applyLevel(Level level) {
        switch (level) {
            case SUPER_LOW:
                width = 120;
                height = 160;
                frameRate = 15;
                bitrate = 65;
                break;
            case LOW:
                width = 240;
                height = 320;
                frameRate = 15;
                bitrate = 200;
                break;
            case MIDDLE:
                width = 360;
                height = 480;
                frameRate = 24;
                bitrate = 500;
                break;
            case HIGH:
                width = 480;
                height = 640;
                frameRate = 30;
                bitrate = 750;
                break;
            case ULTRA_HIGH:
                width = 720;
                height = 960;
                frameRate = 30;
                bitrate = 1380;
                break;
            // The fallback takes HIGH's values when highQuality is true and MIDDLE's values
            // otherwise.
            default:
                if (highQuality) {
                    width = 480;
                    height = 640;
                    frameRate = 30;
                    bitrate = 750;
                } else {
                    width = 360;
                    height = 480;
                    frameRate = 24;
                    bitrate = 500;
                }
                break;
        }
    }

    /**
     * Returns Object's default class-and-hash text, not the chosen values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public enum Level {
        SUPER_LOW, LOW, MIDDLE, HIGH, ULTRA_HIGH;
    }
}
