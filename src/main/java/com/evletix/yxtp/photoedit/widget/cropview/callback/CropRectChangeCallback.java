/*
 * Notified when the crop rectangle changes, with flags for which dimensions changed.
 */
package com.evletix.yxtp.photoedit.widget.cropview.callback;

public interface CropRectChangeCallback extends Callback {

	void onCropRectChange(boolean isWidthChanged, boolean isHeightChanged);

}
