package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;
import com.evletix.yxtp.listener.OnFeedbackImageDeleteListener;
import com.evletix.yxtp.util.ImageUtil;

import java.io.File;
import java.util.List;

/**
 * 意见反馈的图片：缩略图、可删除的带删除按钮，最后一项可以是“添加”按钮
 */
public class FeedbackImageAdapter extends BaseQuickAdapter<FeedbackImageAdapter.FeedbackImageItem, BaseViewHolder> {

    private OnFeedbackImageDeleteListener deleteListener;

    public FeedbackImageAdapter(@Nullable List<FeedbackImageItem> data) {
        super(R.layout.item_feedback_image, data);
    }

    public void setItemDeleteClickListener(OnFeedbackImageDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedbackImageItem item) {
        ImageView image = helper.getView(R.id.iv_feedback_image);
        // The add tile is checked first, so its imgUrl may be null; any other item needs a
        // non-null imgUrl.
        if (item.isAdd()) {
            image.setImageResource(R.drawable.shape_feedback_image_add);
        } else if (item.getImgUrl().startsWith("/")) {
            // a picked picture: a local file, not a path on the server
            ImageUtil.setImage(image, new File(item.getImgUrl()), R.drawable.shape_moment_image_default);
        } else {
            ImageUtil.setImage(image, item.getImgUrl(), R.drawable.shape_moment_image_default);
        }
        // Visibility is set on every bind so recycled rows follow the current item; the listener
        // is attached even when the button is hidden.
        helper.setVisible(R.id.iv_feedback_image_delete, item.isCanDelete());
        helper.getView(R.id.iv_feedback_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The item itself is passed, not a position, so removals elsewhere in the list
                    // don't shift which image is deleted.
                    deleteListener.onItemDeletClick(item);
                }
            }
        });
    }

    public static class FeedbackImageItem {
        private String imgUrl;
        private boolean canDelete;
        private boolean isAdd;

        /**
         * A plain image: not deletable and not the add tile.
         */
        public FeedbackImageItem(String imgUrl) {
            this(imgUrl, false, false);
        }

        public FeedbackImageItem(String imgUrl, boolean canDelete, boolean isAdd) {
            this.imgUrl = imgUrl;
            this.canDelete = canDelete;
            this.isAdd = isAdd;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        public boolean isAdd() {
            return isAdd;
        }
    }
}
