// Stand-in for the io.rong IM SDK's image loader: puts a loaded bitmap into a view.
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {
    void display(Bitmap bitmap, ImageView view);
}
