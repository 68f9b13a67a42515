// Stand-in for the io.rong IM SDK's image loader: opens the stream of an image URI.
package io.rong.imageloader.core.download;

import java.io.IOException;
import java.io.InputStream;

public interface ImageDownloader {
    /** extra: the DisplayImageOptions' extraForDownloader. */
    InputStream getStream(String imageUri, Object extra) throws IOException;
}
