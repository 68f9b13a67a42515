/*
 * Reports a crop result as a Bitmap, or an error through onError.
 */
package com.evletix.yxtp.photoedit.widget.cropview.callback;

import android.graphics.Bitmap;

public interface CropCallback extends Callback {
    void onSuccess(Bitmap cropped);
}
