// Stand-in for the io.rong IM SDK's image loader: shows the bitmap cut to a circle.
package io.rong.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageView view) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        view.setImageBitmap(RoundedBitmapDisplayer.round(square, size / 2f));
    }
}
