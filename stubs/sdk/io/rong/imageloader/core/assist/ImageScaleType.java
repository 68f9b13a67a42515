// Stand-in for the io.rong IM SDK's image loader: how far an image is scaled down when decoded.
package io.rong.imageloader.core.assist;

public enum ImageScaleType {
    /** Decoded at full size. */
    NONE,
    /** Scaled down by powers of two to about the target size. */
    IN_SAMPLE_POWER_OF_2,
    EXACTLY
}
