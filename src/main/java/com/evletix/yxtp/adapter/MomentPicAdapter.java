/*
 * Shows picture URLs as square thumbnails whose side is computed from the screen width on the
 * first bind and then reused for every later row.
 */
package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.util.ImageUtil;

import java.util.List;

public class MomentPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int imageSize;

    public MomentPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_moment_pic, data);
    }

    /**
     * Returns 0 until the first row has been bound.
     */
    public int getImageSize() {
        return imageSize;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView pic = (ImageView) holder.getView(R.id.iv_moment_pic);
        //规定图片显示尺寸
        if (imageSize == 0) {
            imageSize = (PhoneUtil.getWidthPixels(mContext) - PublicUtil.dp2px(mContext, 130)) / 3;
        }
        pic.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        ImageUtil.setImage(pic, item, R.drawable.shape_moment_image_default);
    }
}
