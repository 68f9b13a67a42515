/*
 * Binds the six views that ImageCropTestActivity annotates, finding each by id in the source view
 * and assigning it to the matching activity field. unbind() clears those fields and drops the
 * target, so it can succeed only once.
 */
package com.evletix.yxtp.photoedit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.base.ui.widget.TitleBar;
import com.evletix.yxtp.photoedit.R;
import com.evletix.yxtp.photoedit.widget.cropview.CropImageView;

public class ImageCropTestActivity_ViewBinding<T extends ImageCropTestActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ImageCropTestActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has a different type; the quoted field name
        // appears in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mCropView = Utils.findRequiredViewAsType(source, R.id.image_crop, "field 'mCropView'", CropImageView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.tvRotation = Utils.findRequiredViewAsType(source, R.id.tv_rotation, "field 'tvRotation'", TextView.class);
        target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekBar1'", SeekBar.class);
        target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.seekbar2, "field 'seekBar2'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.mCropView = null;
        target.tvReset = null;
        target.tvRotation = null;
        target.seekBar1 = null;
        target.seekBar2 = null;

        this.target = null;
    }
}
