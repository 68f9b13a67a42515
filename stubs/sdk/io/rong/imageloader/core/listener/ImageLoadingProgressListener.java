// Stand-in for the io.rong IM SDK's image loader: bytes read of an image.
package io.rong.imageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
