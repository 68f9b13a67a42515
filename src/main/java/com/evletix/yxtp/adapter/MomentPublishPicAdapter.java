/*
 * Binds the picture grid on the publish screen, where each entry is a local file path and a null
 * entry stands for the add-picture tile. Tiles are square, each sized to a third of the screen
 * width after a fixed margin is taken off.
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

import java.io.File;
import java.util.List;

public class MomentPublishPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Tile side in pixels; 0 means it has not been computed yet.
     */
    private int imageSize;

    public MomentPublishPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_moment_publish_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_moment_publish_pic);
        // Computed on the first bind and reused after that: with a 1080-pixel screen and dp2px(40)
        // returning 120, each tile is (1080 - 120) / 3 = 320 pixels.
        if(imageSize == 0) {
            imageSize = (PhoneUtil.getWidthPixels(mContext) - PublicUtil.dp2px(mContext, 40))/3;
        }
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        if(item == null) {
            imageView.setImageResource(R.mipmap.img_moment_add);
        } else {
            ImageUtil.setImage(imageView, new File(item), R.drawable.shape_moment_image_default);
        }
    }
}
