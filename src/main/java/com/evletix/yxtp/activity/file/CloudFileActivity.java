/*
 * Shows the cloud file home screen: the unit name, a folder label, a title taken from the light
 * app registered under the yundoc code, and a right menu that opens the upload list. Tapping the
 * space row opens the space browser. The add button checks storage and camera permissions,
 * requests them if any is denied, and otherwise opens the picture selector. Picked files come back
 * as a JSON map keyed by path; each path is queued with the upload manager under the root folder,
 * then the upload screen opens.
 */
package com.evletix.yxtp.activity.file;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.gallery.PictureSelectorActivity;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudFileActivity extends BaseActivity {

    /**
     * 本地相册选择返回
     */
    private final int REQUEST_CODE_FROM_ALBUM = 1001;

    @BindView(R.id.title_cloud_file)
    TitleBar titleBar;

    @BindView(R.id.tv_cloud_file_company)
    TextView tvCompany;

    @BindView(R.id.tv_cloud_file_work_forler)
    TextView tvFolder;

    @BindView(R.id.iv_cloud_file_arrow)
    ImageView ivArrow;

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_file;
    }

    @Override
    protected void init() {
        tvCompany.setText("示例单位");

        StringBuffer sbFolder = new StringBuffer();
        sbFolder.append(getWorkFolderSize());
        sbFolder.append(getResources().getString(R.string.cloud_file_my_work_folder));
        tvFolder.setText(sbFolder.toString());

        // 获取服务信息
        LayoutRes.LightApp app = WorkEngine.getLightAppByCode(PubConstant.AppCode.yundoc);
        // If no light app is found for the code, the title bar keeps the title the layout gave it.
        if (app != null) {
            titleBar.setTitle(app.getLightAppName());
        }
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CloudFileUploadActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_cloud_file_arrow, R.id.ll_cloud_file_space, R.id.iv_cloud_file_add})
    void click(View v) {
        // Drops a tap that follows another too quickly, so a double tap cannot open the same
        // screen twice.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_cloud_file_arrow:
                break;
            case R.id.ll_cloud_file_space:
                intent = new Intent(getContext(), CloudFileSpaceActivity.class);
                intent.putExtra("isChoose", false);
                startActivity(intent);
                break;
            case R.id.iv_cloud_file_add:
                // Requests all three permissions whenever any of them is still denied; selection
                // then resumes in onRequestPermissionsResult once the first result is granted.
                if (!PermissionUtil.findDeniedPermission(getContext(), PERMISSIONS).isEmpty()) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                } else {
                    selectFromAlbum();
                }
                break;
        }
    }

    private void selectFromAlbum() {
        Intent intent = new Intent(getContext(), PictureSelectorActivity.class);
        // Lets the user pick up to 20 items, videos included, with the camera entry hidden.
        intent.putExtra("max", 20);
        intent.putExtra("showCamera", false);
        intent.putExtra("containVideo", true);
        startActivityForResult(intent,
                REQUEST_CODE_FROM_ALBUM);
    }

    /**
     * 检测权限组
     */
    private final int PERMISSION_REQUEST_CODE = 4097;
    /**
     * onRequestPermissionsResult looks only at the first grant result, which belongs to
     * READ_EXTERNAL_STORAGE here, so that entry alone decides whether selection resumes.
     */
    private String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, or a denied first permission
        // leads to the missing-permission dialog, whatever the request code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    selectFromAlbum();
                    break;

            }
        } else {
            PermissionUtil.showMissingPermissionDialog(getContext());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_FROM_ALBUM && data != null) {
            try {
                // The selector returns its picks as a JSON object mapping each path to an integer;
                // LinkedHashMap keeps them in pick order.
                String photos = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
                Gson gson = new Gson();
                Type sType = new TypeToken<LinkedHashMap<String, Integer>>() {
                }.getType();
                LinkedHashMap<String, Integer> photoSet = null;
                // Malformed JSON only logs the error and leaves photoSet null, so nothing is
                // queued and the upload screen is not opened.
                try {
                    photoSet = gson.fromJson(photos, sType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (photoSet != null) {
                    // Empty keys are skipped and the rest are queued in pick order; the upload
                    // screen still opens even if every key was empty.
                    for (Map.Entry<String, Integer> en : photoSet.entrySet()) {
                        String path = en.getKey();
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        if (path.startsWith("file://")) {
                            path = path.substring(7);
                        }
                        YundocFileUploadManager.getInstance(getContext()).saveUploadEntityByFilePath("root", path, "", "", null);
                    }
                    // 跳转上传界面
                    CloudFileUploadActivity.start(getContext());
                }
            } catch (Exception e) {
                // Any other failure while reading or queuing is logged, and the result never
                // reaches super.
                e.printStackTrace();
            }

        } else {
            // Results for other requests, cancelled picks or missing data go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 计算工作文件夹大小
     */
    private String getWorkFolderSize() {
        return "";
    }
}
