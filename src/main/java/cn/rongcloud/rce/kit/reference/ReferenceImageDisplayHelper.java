/*
 * Loads an image through the shared ImageLoader, measures its height-to-width ratio, then shows it
 * in an ImageView whose height is its laid-out width times that ratio, capped at the view's max
 * height. displayImageAlmostFully starts the first load; when that load completes, displayImage
 * registers a one-shot layout listener and starts the display, and after the next layout pass the
 * listener calls resetViewHeight and then setHeight. All loads started by displayImageAlmostFully
 * share one lazily built options object.
 */
package cn.rongcloud.rce.kit.reference;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import io.rong.common.RLog;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.listener.SimpleImageLoadingListener;

public class ReferenceImageDisplayHelper {

    private static final String TAG = "REF_IMG_HELPER";

    private static DisplayImageOptions displayImageOptions;
    public static DisplayImageOptions getDisplayImageOptions() {
        if (displayImageOptions == null) {
            // Built on first use and reused afterwards; RGB_565 stores two bytes per pixel and
            // drops alpha.
            displayImageOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return displayImageOptions;
    }

    /**
     * 按图片的高宽比显示图片，高度不超过 imageView 的最大高度。
     */
    public static void displayImageAlmostFully(@NonNull final Uri imageUri, @NonNull final ImageView imageView) {
        final String uriString = imageUri.toString();
        ImageLoader.getInstance().loadImage(uriString, getDisplayImageOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        RLog.d(TAG, "imageUri:" + imageUri);
                        // A missing bitmap or a zero width stops here and leaves the view
                        // untouched; the width check also guards the division below.
                        if (loadedImage == null) {
                            return;
                        }
                        int imageHeight = loadedImage.getHeight();
                        int imageWidth = loadedImage.getWidth();
                        if (imageWidth == 0) {
                            return;
                        }
                        // Example: a 400x800 image gives a ratio of 2.0.
                        float imageHeightWidthRatio = (float) imageHeight / imageWidth;
                        RLog.d(TAG, "imageWidth:" + imageWidth + ", imageHeight:" + imageHeight
                                + ", aspectRatio:" + imageHeightWidthRatio);
                        displayImage(imageUri, imageView, imageHeightWidthRatio);
                    }
                });
    }

    private static void displayImage(final String imageUri, @NonNull final ImageView imageView,
                                    final float imageHeightWidthRatio) {
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        // The listener removes itself on its first call, so the height is reset once per display,
        // after layout has given the view a width.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resetViewHeight(imageView, imageHeightWidthRatio);
            }
        });
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This second load puts the image into the view using ImageLoader's default options, not
        // getDisplayImageOptions; CENTER_CROP fills whatever bounds the height reset leaves.
        ImageLoader.getInstance().displayImage(imageUri, imageView);
    }

    /**
     * 当 imageView 的宽度确定，按照给定高宽比例和 imageView 的最大可用高度重设 imageView 高度。
     */
    private static void resetViewHeight(@NonNull ImageView imageView,
                                        float imageHeightWidthRatio) {
        int viewWidth = imageView.getWidth();
        RLog.d(TAG, "width:" + viewWidth);
        // Example: width 300 and ratio 2.0 give height 600; a view that still has width 0 gets
        // height 0.
        int height = Math.round(viewWidth * imageHeightWidthRatio);
        setHeight(imageView, height);
    }

    /**
     * 将 imageView 重设成为指定的高度，如果高度超过允许的最大高度则设置为最大高度。
     */
    private static void setHeight(@NonNull ImageView imageView, int height) {
        // 高度不超过 imageView 的最大高度
        int maxHeight = imageView.getMaxHeight();
        RLog.d(TAG, "height:" + height + ", maxHeight:" + maxHeight);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // With maxHeight 500, a computed 600 becomes 500 and CENTER_CROP trims the image; with no
        // maximum set, getMaxHeight returns Integer.MAX_VALUE, so the height is never capped.
        layoutParams.height = height > maxHeight ? maxHeight : height;
        imageView.setLayoutParams(layoutParams);
    }
}
