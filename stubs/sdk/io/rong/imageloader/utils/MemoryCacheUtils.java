// Stand-in for the io.rong IM SDK's image loader: the memory cache key of a URI at a size.
package io.rong.imageloader.utils;

import io.rong.imageloader.core.assist.ImageSize;

public class MemoryCacheUtils {
    public static String generateKey(String imageUri, ImageSize targetSize) {
        return imageUri + "_" + targetSize.getWidth() + "x" + targetSize.getHeight();
    }
}
