/*
 * One screen both creates a new cloud folder and renames an existing item; the EXTRA_RENAME flag
 * set by startForCreate or startForRename decides which. init reads the intent extras, retitles
 * the bar and prefills the name in rename mode, then wires the text watcher, the complete button
 * and a delayed keyboard popup. The complete button is enabled only for non-blank trimmed input.
 * On tap it validates the name, disables itself, shows a progress dialog and calls YundocEngine.
 * Success closes the screen and posts an EventBus event; failure re-enables the button and shows
 * the returned message.
 */
package com.evletix.yxtp.activity.file;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ClearEditText;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.yundoc.FileSpaceItem;
import com.evletix.yxtp.event.YundocEvent;
import com.evletix.yxtp.net.yundoc.YundocEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建/重命名云文档文件夹页面
 */
public class CloudFolderCreateActivity extends BaseActivity {

    private final static String EXTRA_VOLUME_ID = "extra_volume_id";
    private final static String EXTRA_PARENT_ID = "extra_parent_id";
    private final static String EXTRA_RENAME = "extra_rename";
    private final static String EXTRA_FILE_ID = "extra_file_id";
    private final static String EXTRA_FILE_NAME = "extra_file_name";

    @BindView(R.id.title_cloud_folder_create)
    TitleBar titleBar;
    @BindView(R.id.edit_cloud_folder_name)
    ClearEditText editFolder;
    @BindView(R.id.tv_cloud_folder_complete)
    TextView tvComplete;

    private String volumeId;
    private String parentId;
    private String fileId;
    private String fileName;
    private boolean isRename;

    private ProgressDialog progressDialog;

    /**
     * Create mode: parentId is the folder to create in, and with no rename extra isRename reads as
     * false.
     */
    public static void startForCreate(Context context, String volumeId, String parentId) {
        Intent intent = new Intent(context, CloudFolderCreateActivity.class);
        intent.putExtra(EXTRA_VOLUME_ID, volumeId);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        context.startActivity(intent);
    }

    public static void startForRename(Context context, String volumeId, String fileId, String fileName) {
        Intent intent = new Intent(context, CloudFolderCreateActivity.class);
        intent.putExtra(EXTRA_RENAME, true);
        intent.putExtra(EXTRA_VOLUME_ID, volumeId);
        // Rename mode passes an empty parent id, which reaches fileModify unchanged.
        intent.putExtra(EXTRA_PARENT_ID, "");
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_folder_create;
    }

    @Override
    protected void init() {
        initData();
        initTitleBar();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras leave the ids null and isRename false, which selects create mode.
        if (intent != null) {
            volumeId = intent.getStringExtra(EXTRA_VOLUME_ID);
            parentId = intent.getStringExtra(EXTRA_PARENT_ID);
            isRename = intent.getBooleanExtra(EXTRA_RENAME, false);
            fileId = intent.getStringExtra(EXTRA_FILE_ID);
            fileName = intent.getStringExtra(EXTRA_FILE_NAME);
        }
    }

    private void initTitleBar() {
        // Only a rename with a non-empty name enables the button here. In create mode, or with an
        // empty name, the button keeps its layout state until the first text change.
        if (isRename) {
            titleBar.setTitle(R.string.cloud_file_folder_modify_title);
            if (!TextUtils.isEmpty(fileName)) {
                editFolder.setText(fileName);
                // Puts the cursor at the end of the prefilled name.
                editFolder.setSelection(fileName.length());
                setCompleteClickable(true);
            }
        }
    }

    private void initView() {
        // 根据输入内容设置是否可点击
        editFolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int st, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps whitespace-only input, such as three spaces, from enabling the
                // button.
                String title = s.toString().trim();
                setCompleteClickable(title.length() > 0);
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String folderName = editFolder.getText().toString().trim();
                // The 500 ms window stops repeated taps from sending duplicate requests.
                if (PublicUtil.isFastDoubleClick(500)) {
                    return;
                }

                // The blank check guards submission even when the button was left clickable.
                if (TextUtils.isEmpty(folderName)) {
                    return;
                }

                // 名字含有非法字符，弹出Toast
                if (PublicUtil.isInvalidFilename(folderName)) {
                    ToastUtil.showCenterToast(getContext(), getResources().getString(R.string.cloud_file_folder_create_name_illegal), Toast.LENGTH_SHORT);
                    return;
                }

                // Disabled before the request so a second tap cannot send another; only the
                // failure callbacks re-enable it.
                tvComplete.setClickable(false);
                // 创建请求
                progressDialog = ProgressDialog.createDialog(getContext(), false);
                progressDialog.show();
                if (isRename) {
                    // 重命名
                    YundocEngine.fileModify(volumeId, parentId, fileId, folderName, new BaseCallback<FileSpaceItem>() {
                        @Override
                        public void success(FileSpaceItem mObj) {
                            dimissDialog();
                            finish();
                            EventBus.getDefault().post(new YundocEvent.FileRenameEvent(mObj));
                        }

                        @Override
                        public void faild(FaildMsg mFaild) {
                            tvComplete.setClickable(true);
                            dimissDialog();
                            ToastUtil.showCenterToast(getContext(), mFaild.getMsg(), Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    // 新建
                    YundocEngine.createYunFolder(volumeId, parentId, folderName, "", new BaseCallback<String>() {
                        @Override
                        public void success(String mObj) {
                            dimissDialog();
                            finish();
                            EventBus.getDefault().post(new YundocEvent.UpdataSpaceEvent());
                        }

                        @Override
                        public void faild(FaildMsg mFaild) {
                            tvComplete.setClickable(true);
                            dimissDialog();
                            ToastUtil.showCenterToast(getContext(), mFaild.getMsg(), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });

        // 弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editFolder.requestFocus();
                PhoneUtil.showKeybord(getContext(), editFolder);
            }
        }, 500);
    }

    /**
     * Clickability and background change together: the blue selector when enabled, the gray
     * disabled shape otherwise.
     */
    private void setCompleteClickable(boolean clickable) {
        tvComplete.setClickable(clickable);
        if (clickable) {
            tvComplete.setBackgroundResource(R.drawable.base_shape_change_blue_selector);
        } else {
            tvComplete.setBackgroundResource(R.drawable.base_shape_change_gray_disable);
        }
    }

    private void dimissDialog() {
        // The null and isShowing checks let this run from both callbacks and from onDestroy;
        // clearing the reference makes later calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the activity is destroyed while a request is pending.
        dimissDialog();
    }
}
