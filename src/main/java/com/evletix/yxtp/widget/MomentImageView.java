/*
 * Shows a post's images either as one fixed-height picture or as a grid, and reports which image
 * was tapped. setImages picks the mode from the URL count: one URL goes to the single ImageView,
 * and more go to a RecyclerView grid with 2 columns for exactly four images and 3 columns
 * otherwise. onMeasure sizes the height from the same count, kept in urls. Both click paths pass
 * the tapped index to the listener set through setOnImageClickListenner.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;
import com.evletix.yxtp.util.ImageUtil;

import java.util.List;

public class MomentImageView extends LinearLayout {

    /**
     * Kept so onMeasure can derive the height; it stays null until setImages is called, which
     * gives a height of 0.
     */
    private List<String> urls;
    private ImageView imageView;
    private RecyclerView recyclerView;

    public MomentImageView(Context context) {
        super(context);
        init(context);
    }

    public MomentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MomentImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds both children once; they stay attached, and setImages only switches which one is
     * visible. The 500 px image height matches the one-image case in onMeasure.
     */
    private void init(Context context){
        setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(context);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 500);
        imageView.setLayoutParams(params);
        addView(imageView);
        recyclerView = new RecyclerView(context);
        addView(recyclerView);
    }

    public void setImages(List<String> urls){
        this.urls = urls;
        // urls is already replaced, so an empty list makes onMeasure return height 0 while the
        // children keep their previous state.
        if (urls.size() == 0){
            return;
        }

        // Clears the right padding that the four-image branch may have set on an earlier call.
        setPadding(0, 0, 0, 0);

        if (urls.size() == 1) {
            imageView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            ImageUtil.setImage(imageView, urls.get(0), R.drawable.shape_moment_image_default);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onImageClick(0);
                    }
                }
            });
        } else {
            imageView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);

            // Four images form a 2x2 grid. Cells are one third of the width wide, so right padding
            // of one third keeps the grid to the left two thirds, e.g. width 900 gives padding 300
            // and two 300 px columns.
            if (urls.size() == 4){
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                setPadding(0, 0, getMeasuredWidth() / 3, 0);
            }else{
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }

            // A new adapter is made on each call; its click position is the index into urls.
            ImageAdapter adapter = new ImageAdapter(urls);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null){
                        listener.onImageClick(position);
                    }
                }
            });
        }

        invalidate();
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    OnImageClickListener listener;
    public void setOnImageClickListenner(OnImageClickListener listener){
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onImageClick(int pos);
    }

    /**
     * Cells are plain ImageViews created in code, with no layout resource, so convertView is the
     * ImageView itself.
     */
    class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(@Nullable List<String> data) {
            super(data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(0, 0 , 10, 10);
            // getMeasuredWidth here is the outer MomentImageView's, so cells are square thirds of
            // it; e.g. width 900 gives 300x300 cells, of which the right and bottom 10 px are
            // padding that acts as the gap.
            imageView.setLayoutParams(new LinearLayoutCompat.LayoutParams(getMeasuredWidth() / 3, getMeasuredWidth() / 3));
            return new BaseViewHolder(imageView);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageUtil.setImage((ImageView) helper.convertView, item, R.drawable.shape_moment_image_default);
        }
    }

    /**
     * Height is chosen from the image count: 0 images give 0, 1 gives 500, 2–3 give one third of
     * the width, 4–6 give two thirds, and 7 or more give the whole width. For example, 5 images
     * give 2 * width / 3.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (urls == null || urls.size() == 0) {
            height = 0;
        }else if(urls.size() == 1){
            height = 500;
        }else if (urls.size() < 4){
            height = width / 3;
        }else if (urls.size() > 6){
            height = width;
        }else {
            height = 2 * width / 3;
        }

        // The height is forced with EXACTLY whatever the parent asked for, and the width spec is
        // passed through unchanged, e.g. four images at width 900 give 600, two rows of 300.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
