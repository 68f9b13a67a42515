package com.evletix.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.ToastUtil;
import com.evletix.gallery.entity.MediaItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册选择：列出相册中的图片（containVideo 时含视频），最多选 max 个；
 * 结果放在 Intent.EXTRA_RETURN_RESULT，为 JSON 对象 {"file://路径": 类型}，按选择顺序
 */
public class PictureSelectorActivity extends BaseActivity {

    private final List<MediaItem> items = new ArrayList<>();
    private final List<MediaItem> selected = new ArrayList<>();
    private int max;
    private TextView tvConfirm;
    private BaseQuickAdapter<MediaItem, BaseViewHolder> adapter;

    @Override
    protected int initContentView() {
        return R.layout.gallery_activity_picture_selector;
    }

    @Override
    protected void init() {
        max = getIntent().getIntExtra("max", 9);
        boolean containVideo = getIntent().getBooleanExtra("containVideo", false);

        TitleBar titleBar = findViewById(R.id.title_gallery_picture_selector);
        titleBar.setTitle(R.string.gallery_picture_selector_title);
        tvConfirm = findViewById(R.id.tv_gallery_picture_selector_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (containVideo) {
            loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        }

        RecyclerView recyclerView = findViewById(R.id.rv_gallery_picture_selector);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.gallery_item_picture_selector, items) {
            @Override
            protected void convert(BaseViewHolder helper, MediaItem item) {
                ImageView ivPicture = helper.getView(R.id.iv_gallery_picture);
                Glide.with(ivPicture).load(Uri.parse(item.uri)).into(ivPicture);
                ImageView ivCheck = helper.getView(R.id.iv_gallery_picture_check);
                ivCheck.setSelected(item.selected);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                toggle(items.get(position));
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        showCount();
    }

    private void loadMedia(Uri uri, int mediaType) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                MediaItem item = new MediaItem();
                item.uri = "file://" + cursor.getString(0);
                item.name = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                item.mediaType = mediaType;
                items.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    void toggle(MediaItem item) {
        if (item.selected) {
            item.selected = false;
            selected.remove(item);
        } else if (selected.size() >= max) {
            ToastUtil.showToast(this, getString(R.string.gallery_picture_selector_max, max));
        } else {
            item.selected = true;
            selected.add(item);
        }
        showCount();
    }

    private void showCount() {
        tvConfirm.setEnabled(!selected.isEmpty());
        tvConfirm.setText(getString(R.string.gallery_picture_selector_confirm, selected.size(), max));
    }

    private void confirm() {
        LinkedHashMap<String, Integer> result = new LinkedHashMap<>();
        for (MediaItem item : selected) {
            result.put(item.uri, item.mediaType);
        }
        setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, new Gson().toJson(result)));
        finish();
    }
}
