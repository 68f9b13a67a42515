// Stand-in for the io.rong IM SDK's zoomable image view: an ImageView showing a large image fitted
// to its width; pinch zoom is not rebuilt.
package io.rong.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {
    private boolean zoomEnabled = true;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /**
     * Decodes the whole image here at once; the library loads it subsampled in the background.
     */
    public void setImage(ImageSource source) {
        Uri uri = source.getUri();
        try (InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }

    public void setBitmapFitX(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setBitmapAndFileUri(Bitmap bitmap, Uri fileUri) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (fileUri != null) {
            setImage(ImageSource.uri(fileUri));
        }
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }
}
