package com.evletix.gallery;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.gallery.entity.MediaItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册选图：列出系统媒体库中的图片（containVideo 时含视频），最多选 max 项；
 * 确定后以 EXTRA_RETURN_RESULT 返回 JSON：{"file://路径": 媒体类型, ...}，按选择顺序（以 action 启动时为 Uri 列表）
 */
public class PictureSelectorActivity extends BaseActivity {

    private static final String TAG = "PictureSelectorActivity";

    private final List<MediaItem> items = new ArrayList<>();
    private final LinkedHashMap<String, Integer> selected = new LinkedHashMap<>();
    private int max;
    private TextView tvSend;
    private MediaAdapter adapter;

    @Override
    protected int initContentView() {
        return R.layout.gallery_activity_picture_selector;
    }

    @Override
    protected void init() {
        // A missing extra gives 9, and zero or a negative value is raised to 1, so at least one
        // item can always be picked.
        max = Math.max(1, getIntent().getIntExtra("max", 9));
        boolean containVideo = getIntent().getBooleanExtra("containVideo", false);

        findViewById(R.id.tv_selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvSend = findViewById(R.id.tv_selector_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is returned while nothing is picked, and the activity stays open.
                if (selected.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                if (getIntent().getAction() != null) {
                    // 以 <包名>.PinPictureSelectorActivity 启动（扫码页相册）时返回 Uri 列表
                    ArrayList<Uri> uris = new ArrayList<>();
                    // Key order is the selection order, so the Uri list keeps the order in which
                    // items were picked.
                    for (String uri : selected.keySet()) {
                        uris.add(Uri.parse(uri));
                    }
                    data.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, uris);
                } else {
                    data.putExtra(Intent.EXTRA_RETURN_RESULT, new Gson().toJson(selected));
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // Images load first and videos are appended after them. Each list is newest first on its
        // own, but every video comes after every image rather than being merged by date.
        loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (containVideo) {
            loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        }

        GridView gridView = findViewById(R.id.gv_selector_media);
        adapter = new MediaAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items directly because the adapter serves items in list
                // order.
                MediaItem item = items.get(position);
                if (item.selected) {
                    item.selected = false;
                    selected.remove(item.uri);
                } else if (selected.size() >= max) {
                    ToastUtil.showToast(getContext(), getString(R.string.gallery_selector_max, max));
                    return;
                } else {
                    item.selected = true;
                    selected.put(item.uri, item.mediaType);
                }
                updateSend();
                adapter.notifyDataSetChanged();
            }
        });
        updateSend();
    }

    private void updateSend() {
        // With 3 of 9 picked, the label reads the send text followed by "(3/9)".
        tvSend.setEnabled(!selected.isEmpty());
        tvSend.setText(selected.isEmpty() ? getString(R.string.gallery_selector_send)
                : getString(R.string.gallery_selector_send) + "(" + selected.size() + "/" + max + ")");
    }

    /**
     * 按时间倒序读取媒体库
     */
    private void loadMedia(Uri contentUri, int mediaType) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The uri is built from the file path, so rows without a path are skipped.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                MediaItem item = new MediaItem();
                item.uri = "file://" + path;
                item.name = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                item.mediaType = mediaType;
                items.add(item);
            }
        } catch (RuntimeException e) {
            // A failed query keeps the rows read before the failure, and the grid still shows
            // them.
            LogUtil.e(TAG, "loadMedia " + contentUri + " " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MediaItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_picture_selector, parent, false);
            }
            MediaItem item = getItem(position);
            ImageView image = convertView.findViewById(R.id.iv_selector_item);
            Glide.with(image.getContext()).load(item.uri).placeholder(R.drawable.gallery_ic_default_capture_photo).into(image);
            // The check mark follows item.selected, which the click handler keeps in step with the
            // selected map.
            convertView.findViewById(R.id.iv_selector_item_check).setSelected(item.selected);
            return convertView;
        }
    }
}
