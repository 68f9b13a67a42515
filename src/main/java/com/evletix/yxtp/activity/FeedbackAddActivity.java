/*
 * Builds the screen for writing feedback. The user can tag the feedback with a workbench app name,
 * attach up to MAX_FEEDBACK_IMAGE_NUM images and submit. init sets the character counter, fills
 * the app grid from WorkEngine layout data, starts the image grid with a trailing "add"
 * placeholder tile, and prefills phone and email. Tapping the placeholder checks camera permission
 * and then opens a camera/album menu; the picker callback appends the chosen paths on the main
 * thread. Submit validates content and email, uploads every attached image through FileEngine, and
 * only after all uploads succeed sends a FeedbackSaveReq carrying the returned URLs, posts
 * AddFeedbackEvent and closes.
 */
package com.evletix.yxtp.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.FeedbackFuncAdapter;
import com.evletix.yxtp.adapter.FeedbackFuncAdapter.FeedbackFuncItem;
import com.evletix.yxtp.adapter.FeedbackImageAdapter;
import com.evletix.yxtp.adapter.FeedbackImageAdapter.FeedbackImageItem;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.event.FeedbackEvent.AddFeedbackEvent;
import com.evletix.yxtp.listener.OnFeedbackImageDeleteListener;
import com.evletix.yxtp.net.FeedbackSaveReq;
import com.evletix.yxtp.net.LayoutRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 反馈添加界面
 *
 */
public class FeedbackAddActivity extends BaseActivity {

    private static final String TAG = "FeedbackAddActivity";
    /**
     * Request code for the camera permission dialog; onRequestPermissionsResult matches on it to
     * reopen the image menu.
     */
    public static final int PERMISSION_REQUEST_CODE_CAMERA = 0x0101;
    @BindView(R.id.tv_func_title)
    TextView tvTitle;
    @BindView(R.id.iv_drop)
    ImageView ivDrop;
    @BindView(R.id.et_feedBack_content)
    EditText editContent;
    @BindView(R.id.tv_feed_back_num)
    TextView tvFeedbackNum;
    @BindView(R.id.et_feedback_phone)
    EditText editPhone;
    @BindView(R.id.et_feedback_email)
    EditText editEmail;
    @BindView(R.id.recyclerView_function)
    RecyclerView mFuncRecyclerView;
    @BindView(R.id.recyclerView_img)
    RecyclerView mImageRecyclerView;

    /**
     * Used only as the denominator of the counter text; the watcher displays the length and does
     * not cut the text.
     */
    public static final int MAX_FEEDBACK_CONTENT_NUM = 500;
    /**
     * Compared against imgItemLists.size(), which also counts the placeholder tile while it is
     * present.
     */
    public static final int MAX_FEEDBACK_IMAGE_NUM = 3;

    /**
     * Whether the app grid under the drop arrow is currently visible; flipped after each arrow
     * click.
     */
    private boolean isShowFunc;
    /**
     * Index into mFunctions of the selected app, or -1 while none is selected.
     */
    private int curSelPostion = -1;
    private List<FeedbackFuncItem> mFunctions;
    private FeedbackFuncAdapter mFunctionAdapter;
    /**
     * Backing list of the image adapter: local file paths, plus at most one placeholder (empty
     * path, isAdd true) kept as the last element.
     */
    private List<FeedbackImageItem> imgItemLists;
    /**
     * Remote URLs returned by uploads, added in the order the success callbacks arrive; it stays
     * null if feedback is saved without any upload having run.
     */
    private List<String> imgUrlLists;
    private FeedbackImageAdapter mImageAdapter;
    /**
     * True while the placeholder tile sits at the end of imgItemLists.
     */
    private boolean hasAddImage;
    private ProgressDialog progressDialog;
    /**
     * Successful uploads in the current submit batch; reset at the start of each uploadFiles.
     */
    private int uploadSuccCount;

    /**
     * Camera/album menu, built once in initSelectImageView and shown on every tap of the
     * placeholder.
     */
    private MenuDialog.Builder builder;
    /**
     * Shared picker callback for both takePhoto and selectPhoto.
     */
    private BaseCallback<String[]> callback;

    @Override
    protected int initContentView() {
        return R.layout.activity_add_feedback;
    }

    @Override
    protected void init() {

        tvFeedbackNum.setText("0/"+ MAX_FEEDBACK_CONTENT_NUM);
        editContent.addTextChangedListener(textWatcher);
        initFuncRecyclerView();
        initImageRecyclerView();
        initUserData();
    }

    private void initFuncRecyclerView() {
        initFunctions();
        // Four columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mFuncRecyclerView.setLayoutManager(manager);
        mFuncRecyclerView.setHasFixedSize(true);
        mFunctionAdapter = new FeedbackFuncAdapter(mFunctions);
        mFuncRecyclerView.setAdapter(mFunctionAdapter);

        mFunctionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the already selected item does nothing. Otherwise the old item is
                // unselected, the new one selected and its name copied into tvTitle, which
                // saveFeedback later sends.
                if(curSelPostion != position){
                    if(curSelPostion != -1){
                        mFunctions.get(curSelPostion).setSelect(false);
                    }
                    curSelPostion = position;
                    mFunctions.get(curSelPostion).setSelect(true);
                    mFunctionAdapter.notifyDataSetChanged();
                    tvTitle.setText(mFunctions.get(position).getName());
                }
            }
        });
        mFunctionAdapter.notifyDataSetChanged();
    }

    /*
    * 根据工作台数据来显示工作台应用
    * */
    private void initFunctions() {
        // The first layout is the default; a saved WorkLayoutId replaces it only when there is
        // more than one layout and one matches.
        mFunctions = new ArrayList<>();
        LayoutRes.Layout[] layouts = WorkEngine.getLayoutData();
        if (layouts != null && layouts.length > 0) {
            LayoutRes.Layout layout = layouts[0];
            String layoutId = SharedPrefsHelper.get("WorkLayoutId", "");
            if (!TextUtils.isEmpty(layoutId) && layouts.length > 1) {
                for (LayoutRes.Layout layoutTem : layouts) {
                    // The saved id is a string, so the layout id is turned into a string before
                    // comparing.
                    if (layoutId.equals(layoutTem.getLayoutId() + "")) {
                        layout = layoutTem;
                        break;
                    }
                }
            }
            // Collects names from modules whose publicFlag is non-zero, skipping null, public and
            // invisible apps. Repeated names are dropped only as far as FeedbackFuncItem equality
            // detects them.
            for (LayoutRes.Module module : layout.getModuleList()) {
                if (module.getPublicFlag() != 0) {
                    LayoutRes.LightApp[] apps = module.getLightAppList();
                    for (LayoutRes.LightApp app : apps) {
                        if (app != null && !WorkEngine.isPublic(app) && !WorkEngine.isInvisible(app)) {
                            String appName = app.getLightAppName();
                            FeedbackFuncItem mItem = new FeedbackFuncItem(appName);
                            if (!mFunctions.contains(mItem)) {
                                mFunctions.add(mItem);
                            }
                        }
                    }
                }
            }
        }
    }

    private void showFuncRecyclerView(){
        // Pivot at the centre so the 180° rotation flips the arrow in place; hide resets it to 0.
        ivDrop.setPivotX(ivDrop.getWidth() / 2);
        ivDrop.setPivotY(ivDrop.getHeight() / 2);
        ivDrop.setRotation(180);

        mFuncRecyclerView.setVisibility(View.VISIBLE);
    }
    private void hideFuncRecyclerView(){
        ivDrop.setPivotX(ivDrop.getWidth() / 2);
        ivDrop.setPivotY(ivDrop.getHeight() / 2);
        ivDrop.setRotation(0);
        mFuncRecyclerView.setVisibility(View.GONE);
    }

    private void initAddImage(){
        // Appends the placeholder; callers must first make sure none is already present.
        hasAddImage = true;
        FeedbackImageItem imageItem = new FeedbackImageItem("", false, true);
        imgItemLists.add(imageItem);
    }
    private void removeAdd(){
        // Removes whatever is last, which callers rely on being the placeholder.
        if(imgItemLists != null && imgItemLists.size() > 0){
            imgItemLists.remove(imgItemLists.size()-1);
            hasAddImage = false;
        }
    }

    /**
     * Reached from a worker thread started by the picker callback, so the list and adapter changes
     * are posted to the main looper.
     */
    private void addSelectIamge(final String[] filePaths) {
        if (filePaths == null) {
            return;
        }

        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Example: [a, add] with new path b becomes [a], then [a, b]; size 2 is not 3, so
                // the placeholder is re-added, giving [a, b, add].
                removeAdd();

                for (String filePath :filePaths) {
                    FeedbackImageItem imageItem = new FeedbackImageItem(filePath, true, false);
                    imgItemLists.add(imageItem);
                }

                // Exactly MAX_FEEDBACK_IMAGE_NUM real images fills the grid, so no placeholder
                // tile is added.
                if (MAX_FEEDBACK_IMAGE_NUM != imgItemLists.size()) {
                    initAddImage();
                }

                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initImageRecyclerView() {
        imgItemLists = new ArrayList<FeedbackImageItem>();

        initSelectImageView();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mImageRecyclerView.setLayoutManager(manager);
        mImageRecyclerView.setHasFixedSize(true);
        mImageAdapter = new FeedbackImageAdapter(imgItemLists);
        mImageRecyclerView.setAdapter(mImageAdapter);

        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                FeedbackImageItem item = imgItemLists.get(position);

                if(item.isAdd()){
                    // The size includes the placeholder, so with [a, b, add] (size 3) the picker
                    // still opens.
                    if(imgItemLists.size() > MAX_FEEDBACK_IMAGE_NUM){
                        ToastUtil.showToast(getContext(), String.format(getString(R.string.photo_max_select_num),
                                String.valueOf(FeedbackAddActivity.MAX_FEEDBACK_IMAGE_NUM)));
                    }else{
                        boolean cameraPermission = checkPermissionAllGranted(new String[]{
                                android.Manifest.permission.CAMERA});
                        if (cameraPermission) {
                            showSelectImageView();
                        } else {
                            // 如果没有授权，进行申请
                            ActivityCompat.requestPermissions(FeedbackAddActivity.this, new String[]{
                                    android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
                        }
                    }
                }else{
                    // The viewer gets only real paths; because the placeholder is always last, the
                    // clicked position still indexes the same image in this list.
                    ArrayList<String> imgs = new ArrayList<String>();
                    for (FeedbackImageItem fitem: imgItemLists) {
                        if(fitem != null && !fitem.isAdd()){
                            imgs.add(fitem.getImgUrl());
                        }
                    }
                    ImageViewerActivity.start(getContext(), position, imgs,false);
                }
            }
        });
        mImageAdapter.notifyDataSetChanged();
        mImageAdapter.setItemDeleteClickListener(new OnFeedbackImageDeleteListener() {
            @Override
            public void onItemDeletClick(FeedbackImageItem item) {
                // If the grid was full and had no placeholder, deleting one image brings the
                // placeholder back at the end.
                imgItemLists.remove(item);
                if(!hasAddImage){
                    initAddImage();
                }
                mImageAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initUserData(){
        // Login values act as defaults and are overwritten by the IM staff record when IM is
        // logged in and the record exists.
        editPhone.setText(LoginEngine.loginRes.getPhonenumber()); //提交手机
        editEmail.setText(LoginEngine.loginRes.getEmail());
        if (RceApp.imLogined) {
            //邮箱、手机号
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if(staffInfo != null){
                editPhone.setText(staffInfo.getMobile()); //提交手机
                editEmail.setText(staffInfo.getEmail());
            }
        }

    }

    private void checkSubmit() {

        // Content must be non-empty and email must pass PublicUtil.checkEmail; phone is not
        // checked.
        if (editContent.length() == 0) {
            ToastUtil.showToast(this, R.string.feedback_no_content);
            return;
        }
        if (TextUtils.isEmpty(editEmail.getText().toString().trim())
                || !PublicUtil.checkEmail(editEmail.getText().toString().trim())) {
            ToastUtil.showToast(this, R.string.feedback_error_email);
            return;
        }

        // Only the placeholder gives size 1, so no upload. One image plus the placeholder gives
        // size 2, so images are uploaded.
        if(imgItemLists.size() > 1){ // 有图片
            uploadFiles();
        }else{
            saveFeedback();
        }
    }

    private void uploadFiles(){

        if(imgUrlLists == null){
            imgUrlLists = new ArrayList<>();
        }
        imgUrlLists.clear();
        uploadSuccCount = 0;

        // One dialog serves the whole batch; show and setMessage are repeated on it in each loop
        // pass.
        progressDialog = ProgressDialog.createDialog(this, false);

        List<File> files = new ArrayList<File>();
        for (FeedbackImageItem item: imgItemLists) {
            if(item != null && !item.isAdd()){
               files.add(new File(item.getImgUrl()));
            }
        }

        // Kept final so each upload callback can compare the running count against it.
        final int totalUploadCount = files.size();

        File f_image = null;
        for (int i=0; i<files.size();i++){
            progressDialog.show();
            progressDialog.setMessage(getString(R.string.photo_uploading));

            f_image = files.get(i);
            // All uploads are started from this loop without waiting; each success adds its URL
            // and bumps the shared counter.
            FileEngine.upload(getContext(), "XWEB", f_image, new FileEngine.FileTransCallbck<String>() {
                @Override
                public void progress(long count, long current) {

                }

                @Override
                public void success(String fileUrl) {
                    uploadSuccCount ++;
                    LogUtil.i(TAG,"upload success : "+ uploadSuccCount);
                    imgUrlLists.add(fileUrl);

                    // Feedback is saved only when the count reaches the total. After a failure the
                    // dialog is dismissed and nothing is saved until the user submits again, which
                    // resets the count and the URL list.
                    if(uploadSuccCount == totalUploadCount){// 全部上传成功
                        progressDialog.dismiss();
                        saveFeedback();  //将反馈信息提交到服务器
                    }
                }

                @Override
                public void faild(BaseCallback.FaildMsg msg) {
                    LogUtil.i(TAG,"upload failed"+ uploadSuccCount);
                    progressDialog.dismiss();
                    ToastUtil.showToast(getContext(), msg.getMsg());
                }
            });
        }
    }

    /*
    * 保存反馈信息到服务器
     */
    private void saveFeedback(){

        // A new dialog is created here because this path is also reached directly when there are
        // no images.
        progressDialog = ProgressDialog.createDialog(getContext(), false);
        progressDialog.show();
        // The request carries the app key, trimmed content, uploaded URLs, tvTitle (the selected
        // app name if one was chosen) and the trimmed phone and email, with empty strings in two
        // other slots.
        LogicEngine.feedbackSave(new FeedbackSaveReq(PubConstant.Server.appKey, editContent.getText().toString().trim(),
                        imgUrlLists, "", tvTitle.getText().toString().trim(), editPhone.getText().toString().trim(),
                        editEmail.getText().toString().trim(), ""), new BaseCallback<Object>() {
                    @Override
                    public void success(Object result) {
                        progressDialog.dismiss();
                        // Other screens are told through EventBus that feedback was added before
                        // this one closes.
                        EventBus.getDefault().post(new AddFeedbackEvent());
                        ToastUtil.showToast(getContext(), R.string.feedback_success);
                        finish();
                    }

                    @Override
                    public void faild(FaildMsg msg) {

                        progressDialog.dismiss();
                        ToastUtil.showToast(getContext(), msg.getMsg());
                    }
                });
    }



    protected TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
        @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
        @Override public void afterTextChanged(Editable editable) {
            // Example: typing "abc" shows "3/500".
            tvFeedbackNum.setText(editable.length()+"/"+ MAX_FEEDBACK_CONTENT_NUM);
        }
    };

    /**
     * Both views are wired here by the generated binding, which wraps them in debouncing
     * listeners.
     */
    @OnClick({R.id.iv_drop, R.id.btn_feedabck_submit})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_drop:
                if(!isShowFunc){
                    showFuncRecyclerView();
                }else{
                    hideFuncRecyclerView();
                }
                isShowFunc = !isShowFunc;
                break;

            case R.id.btn_feedabck_submit:
                checkSubmit();
                break;
        }
    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initSelectImageView(){
        // The placeholder goes in before the adapter is created, so the grid starts with a single
        // add tile.
        initAddImage();

        callback = new BaseCallback<String[]>() {
            @Override
            public void success(final String[] data) {

                // The picker result is handed to a new thread, and addSelectIamge then posts the
                // list changes back to the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        addSelectIamge(data);
                    }
                }).start();
            }

            @Override
            public void faild(FaildMsg msg) {
            }
        };

        List<String> selectCList = new ArrayList<>();
        selectCList.add(getString(R.string.photo_camera));
        selectCList.add(getString(R.string.photo_album));
        builder = new MenuDialog.Builder(getContext())
                .setMenus(selectCList)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is camera and 1 is album, matching the order of selectCList.
                        if (which == 0) {
                            takePhoto();
                        } else if (which == 1) {
                            selectPhoto();
                        }
                    }
                });
    }

    public void takePhoto() {
        PhotoSelectorActivity.startForTakePhoto(getContext(), null, callback);
    }

    public void selectPhoto() {
        // The +1 offsets the placeholder counted in the size; with [a, add] the album allows 3 - 2
        // + 1 = 2 more images.
        PhotoSelectorActivity.startForSelectFromAlbum(getContext(), (MAX_FEEDBACK_IMAGE_NUM-imgItemLists.size())+1, callback);
    }

    private void showSelectImageView(){
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE_CAMERA) {
            // Any denied entry in grantResults blocks the menu and shows a toast instead.
            boolean permissionGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
            if (permissionGranted) {
                showSelectImageView();
            } else {
                ToastUtil.showToast(getContext(), R.string.apply_camera_permission_failed);
            }
        }
    }
}
