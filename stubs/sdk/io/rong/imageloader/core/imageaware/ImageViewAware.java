// Stand-in for the io.rong IM SDK's image loader: the ImageView an image goes into.
package io.rong.imageloader.core.imageaware;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewAware {
    private final WeakReference<ImageView> view;

    public ImageViewAware(ImageView imageView) {
        view = new WeakReference<>(imageView);
    }

    public ImageView getWrappedView() {
        return view.get();
    }
}
