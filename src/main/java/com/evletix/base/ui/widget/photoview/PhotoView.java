package com.evletix.base.ui.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放查看的图片控件（缩放手势由 PhotoViewAttacher 处理）
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        // The one-argument path goes through the two-argument constructor so the attacher is
        // always created.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造中也会调用，此时 attacher 尚未创建
        if (mAttacher != null) {
            // Any new drawable drops the current zoom and refits it to the view.
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            // Resource images reset zoom and refit the same way as setImageDrawable.
            mAttacher.update();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 始终用矩阵绘制
        super.setScaleType(ScaleType.MATRIX);
    }
}
