package com.pingan.pfmcrtc.mode;

/**
 * Level runs from 4 for the best quality down to 1 for the worst, so a larger level means better
 * quality.
 */
public enum PFMCChatQuality {
    PFMCChatQualityHigh(4),//high quality
    PFMCChatQualityMedium(3),//medium quality
    PFMCChatQualityLow(2),//low quality
    PFMCChatQualityUltraLow(1);//ultra low quality

    public final int level;

    PFMCChatQuality(int level) {
        this.level = level;
    }
}
