/*
 * Lets the user edit one image file, whose path arrives as an Intent extra, by cropping it,
 * rotating it in 90-degree steps and changing two tone factors with a shared seek bar, then saving
 * the result as a new PNG. Three bitmaps hold the state: the bitmap loaded from the file, a crop
 * base that tone changes are always computed from, and the adjusted bitmap on screen. Change
 * flags, the rotation count and both factors feed checkCompleteEnable, which enables Reset and
 * Complete. Results leave through EventBus: an update event with the old and new paths after
 * saving, or a delete event.
 */
package com.evletix.yxtp.photoedit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.yxtp.photoedit.R;
import com.evletix.yxtp.photoedit.event.PhotoEditEvent;
import com.evletix.yxtp.photoedit.widget.EditPhotoTextView;
import com.evletix.yxtp.photoedit.widget.cropview.CropImageView;
import com.evletix.yxtp.photoedit.widget.cropview.callback.CropRectChangeCallback;
import com.evletix.yxtp.photoedit.widget.cropview.callback.LoadCallback;
import com.evletix.yxtp.photoedit.widget.cropview.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The base class supplies the layout through initContentView and then calls init once the views
 * are bound, so every bound view is usable from init on.
 */
public class PhotoEditActivity extends BaseActivity {

    private static final String TAG = "PhotoEditActivity";

    // 截取图片后操作的图片
    private Bitmap editBitmap;
    // 处理（裁剪等）之后的图片
    private Bitmap cropBitmap;
    // 原始从文件中加载出来的图片
    private Bitmap originalBitmap;
    @BindView(2131492935)
    CropImageView mCropView;
    @BindView(R.id.tv_edit_image_reset)
    TextView tvReset;
    @BindView(R.id.tv_edit_image_complete)
    TextView tvComplete;
    @BindView(R.id.v_edit_image_crop)
    EditPhotoTextView vCrop;
    @BindView(R.id.v_edit_image_rotate)
    EditPhotoTextView vRotate;
    @BindView(R.id.v_edit_image_set_light)
    EditPhotoTextView vSetLight;
    @BindView(R.id.v_edit_image_set_contrast)
    EditPhotoTextView vSetContrast;
    @BindView(2131493037)
    TitleBar titleBar;
    @BindView(2131493087)
    View viewBottom;
    @BindView(2131493007)
    SeekBar seekBar;
    /**
     * Key shared by start and initData; an Intent without it leaves filePath null, and then no
     * bitmap loads and the menu stays disabled.
     */
    private static final String EXTRA_FILE_PATH = "extra_file_path";
    /**
     * Mirror of the last checkCompleteEnable result; onBackPressed reads it to decide whether to
     * confirm before leaving.
     */
    private boolean isChange;
    /**
     * Set when a rotate or tone action happens after a crop, so Complete stays enabled even if the
     * rotation count later returns to zero.
     */
    private boolean isBitmapChange;
    /**
     * Last crop-frame state reported by the view for non-rotation changes only.
     */
    private boolean isCropRectChange;
    private String filePath;

    private LoadCallback mLoadCallback;

    /**
     * Request code passed to ActivityCompat.requestPermissions for the storage permissions below.
     */
    private final int PERMISSION_REQUEST_CODE = 4097;
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The result code is only requested when the caller is an Activity; any other Context starts
     * the editor without a result, and requestCode is ignored.
     */
    public static void start(Context context, String filepath, int requestCode) {
        Intent intent = new Intent(context, PhotoEditActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filepath);
        if (context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_edit_image;
    }

    /**
     * The title bar setup reached from here is marked for Lollipop and above, so init carries the
     * same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void init() {
        // Steps run in order: the path must be read before the crop view loads it, and both enable
        // checks need the bitmap state that the load sets.
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        initData();
        initTitleBar();
        initCropImageView();
        checkCompleteEnable();
        checkMenuEnable();
        // Passing null means nothing runs here when permission is already held; when it is
        // missing, the image is loaded again later from onRequestPermissionsResult through
        // checkBitmap.
        checkPermission(null);
    }

    /**
     *
     * 校验权限
     */
    private void checkPermission(BaseCallback callback) {
        //检测是否有权限
        boolean havPermission = PermissionUtil.findDeniedPermission(getContext(), PERMISSIONS).isEmpty();
        if (!havPermission) {
            //检测到未判断的权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        } else {
            // The callback fires only when every permission is already granted; after a request,
            // the outcome arrives in onRequestPermissionsResult instead.
            if (callback != null)
                callback.success("");
        }
    }

    /**
     * Retries the load only while originalBitmap is still null, for example when reading failed
     * before storage permission was granted; a bitmap that already loaded is never replaced, so
     * edits in progress survive.
     */
    private void checkBitmap(){
        if (originalBitmap == null){
            originalBitmap = Utils.getBmpFromFilePath(filePath);
            if (originalBitmap != null  && mSourceUri != null){
                // Runs now, after originalBitmap is set, so the crop, rotate and tone items become
                // clickable.
                checkMenuEnable();
                cropBitmap = originalBitmap;
                editBitmap = originalBitmap;
                mCropView
                        .load(mSourceUri)
                        .initialFrameRect(mFrameRect)
                        .useThumbnail(true)
                        .execute(mLoadCallback);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkBitmap();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化页面需要的数据
     */
    private void initData() {
        // Any failure while reading the extra is only printed, leaving filePath null.
        try{
            Intent intent = getIntent();
            if (intent != null){
                filePath = intent.getStringExtra(EXTRA_FILE_PATH);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTitleBar() {
        titleBar.setBottomLineVisible(false);
        titleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.photo_edit_color_title_bar));
        titleBar.setLeftImageTintNull();
        titleBar.setRightImageTintNull();
        titleBar.setLeftImage(R.mipmap.ic_title_bar_back_white);
        // The back arrow goes through onBackPressed, so unsaved changes still bring up the
        // confirmation dialog.
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightImage(R.drawable.photo_edit_ic_delete);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the previous one are dropped, so a double tap cannot open
                // two dialogs.
                if (PublicUtil.isFastDoubleClick(500L)){
                    return;
                }
                // Opens the dialog in delete mode; its only item posts the delete event and closes
                // the screen.
                showMenuDialog(true,false);
            }
        });
    }

    /**
     * File URI built from filePath; reset reloads the view from it, so the reload always comes
     * from the file on disk and not from a bitmap in memory.
     */
    private Uri mSourceUri = null;
    /**
     * 初始化剪切组件
     */
    private void initCropImageView() {
        try{
            // Both load outcomes are ignored, so a failed view load shows no message.
            mLoadCallback = new LoadCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Throwable e) {

                }
            };
            // The crop frame stays hidden until the crop item is chosen.
            mCropView.setmShowFrame(false);
            mSourceUri = Uri.parse("file://" + filePath);
            originalBitmap = Utils.getBmpFromFilePath(filePath);
            if(originalBitmap != null && mSourceUri != null){
                cropBitmap = originalBitmap;
                editBitmap = originalBitmap;
                mCropView
                        .load(mSourceUri)
                        .initialFrameRect(mFrameRect)
                        .useThumbnail(true)
                        .execute(mLoadCallback);
            }else{
                // With no readable bitmap a placeholder is shown, and checkMenuEnable later
                // disables editing because originalBitmap is null.
                mCropView.setImageResource(R.mipmap.img_default_pic);
            }

            mCropView.setCropRectChangeCallback(new CropRectChangeCallback() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onCropRectChange(boolean isCropRectChange, boolean isRotate) {
                    // Rotation reports are ignored here, so rotating never clears a crop that the
                    // user has already made.
                    if (!isRotate){
                        PhotoEditActivity.this.isCropRectChange = isCropRectChange;
                    }
                    checkCompleteEnable();
                    LogUtil.d(TAG,"isCropRectChange : " + isCropRectChange + ", isRotate : " + isRotate);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // The seek bar starts hidden at 50 of 100, which gives both factors exactly 1, so nothing
        // counts as changed yet.
        seekBar.setAlpha((float) 0.9);
        seekBar.setVisibility(View.GONE);
        seekBar.setMax(MAX_PROGRESS);
        seekBar.setProgress(NOMAL_PROGRESS);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a progress value that differs from the stored one for the active factor
                // rebuilds the image; setSeekBarProgress restores the stored value, so switching
                // modes causes no rebuild.
                boolean isVaryBitmap = false;
                if (setLightSeebar){
                    if (progress != bhdPregress){
                        // Light mode maps progress linearly to bhd: 50 gives 1, 75 gives 1.5, 0
                        // gives 0 and 100 gives 2.
                        bhd = (progress + 0.0f)/NOMAL_PROGRESS;
                        bhdPregress = progress;
                        isVaryBitmap = true;
                    }
                }else{
                    if (progress != ldProgress){
                        ld = (progress + 0.0f)/NOMAL_PROGRESS;
                        if (ld < MIN_RATE){
                            // Below MIN_RATE the contrast factor is squeezed so it can never
                            // reach zero: progress 0 gives 0.2 * (0 + 1 - 0.2) = 0.16, and at
                            // MIN_RATE (progress 10) both lines meet at 0.2. Above that the factor
                            // grows linearly: 0.5 at 25, 1 at 50 and 2 at MAX_PROGRESS.
                            ld = MIN_RATE*(ld + 1 - MIN_RATE);
                        }
                        ldProgress = progress;
                        isVaryBitmap = true;
                    }
                }

                if (isVaryBitmap){
                    setImageBitmap();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The button state is updated at once, while the bitmap is rebuilt off the main thread and
     * shown when it is ready.
     */
    private void setImageBitmap(){
        checkCompleteEnable();
        if (cropBitmap != null){
            new AsyncTask<String, String, Bitmap>(){
                @Override
                protected Bitmap doInBackground(String... params) {
                    // Both factors are always applied to cropBitmap, never to editBitmap, so
                    // repeated seek bar moves replace the earlier adjustment instead of stacking
                    // on it.
                    return Utils.getMatrixImageBitmap(cropBitmap,bhd,ld);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // A null result leaves the previous image on screen.
                    if (bitmap != null){
                        editBitmap = bitmap;
                        mCropView.setImageBitmap(editBitmap);
                    }
                }
            }.execute("");
        }
    }

    /**
     * Brings the seek bar back to the saved progress of the active mode, so each factor keeps its
     * own position between mode switches.
     */
    private void setSeekBarProgress(){
        seekBar.setVisibility(View.VISIBLE);
        if (setLightSeebar){
            seekBar.setProgress(bhdPregress);
        }else {
            seekBar.setProgress(ldProgress);
        }
    }

    /**
     * 校验重置、完成按钮是否可用
     */
    private void checkCompleteEnable(){
        // Any of five conditions counts as a change. For example, four rotations bring rotationNum
        // back to 0, and with no other edit both buttons are disabled again.
        if (isBitmapChange || isCropRectChange || rotationNum != 0 || bhd != 1 || ld != 1){
            tvReset.setClickable(true);
            tvReset.setSelected(true);
            tvComplete.setClickable(true);
            tvComplete.setSelected(true);
            isChange = true;
        }else{
            tvReset.setClickable(false);
            tvReset.setSelected(false);
            tvComplete.setClickable(false);
            tvComplete.setSelected(false);
            isChange = false;
        }
    }

    /**
     * 校验菜单组件是否可用
     */
    private void checkMenuEnable(){
        boolean isMenuEnable = false;
        // Editing needs a loaded bitmap and a file that still exists at filePath; otherwise all
        // four items are dimmed to half opacity and do not take clicks.
        if (originalBitmap != null && !TextUtils.isEmpty(filePath) && new File(filePath).exists()){
            isMenuEnable = true;
        }
        vCrop.setClickable(isMenuEnable);
        vRotate.setClickable(isMenuEnable);
        vSetLight.setClickable(isMenuEnable);
        vSetContrast.setClickable(isMenuEnable);
        if (!isMenuEnable){
            vCrop.setAlpha(0.5f);
            vRotate.setAlpha(0.5f);
            vSetLight.setAlpha(0.5f);
            vSetContrast.setAlpha(0.5f);
        }else {
            vCrop.setAlpha(1f);
            vRotate.setAlpha(1f);
            vSetLight.setAlpha(1f);
            vSetContrast.setAlpha(1f);
        }

    }


    private final static float MIN_RATE = 0.2f;
    private final static int NOMAL_PROGRESS = 50;
    private final static int MAX_PROGRESS = 100;

    private RectF mFrameRect = null;
    private boolean setLightSeebar;
    /**
     * Quarter turns modulo 4, counted by the rotate item.
     */
    private int rotationNum = 0;
    private int bhdPregress = NOMAL_PROGRESS;
    private int ldProgress = NOMAL_PROGRESS;
    /**
     * Factor driven by the seek bar in light mode; 1 means unchanged.
     */
    private float bhd = 1;
    /**
     * Factor driven by the seek bar in contrast mode; 1 means unchanged.
     */
    private float ld = 1;

    /**
     * Only the items' selected look is cleared here; the crop frame and seek bar visibility are
     * handled by each caller.
     */
    private void clearMenuSelectStatus(){
        vCrop.setItemSelected(false);
        vRotate.setItemSelected(false);
        vSetLight.setItemSelected(false);
        vSetContrast.setItemSelected(false);
    }

    @OnClick({R.id.tv_edit_image_reset,R.id.tv_edit_image_complete,
            R.id.v_edit_image_crop,R.id.v_edit_image_rotate,
            R.id.v_edit_image_set_light,R.id.v_edit_image_set_contrast})
    void click(View v){
        // One 500 ms debounce covers every button bound to this handler.
        if (PublicUtil.isFastDoubleClick(500L)){
            return;
        }
        int i = v.getId();
        if (R.id.tv_edit_image_reset == i) {
            // Reset asks for confirmation first; the dialog in this mode calls reset.
            showMenuDialog(false,false);
        } else if (R.id.tv_edit_image_complete == i) {
            // Empty strings make the save use the default folder and a timestamp file name.
            saveCropBitmap("","");
        } else if (R.id.v_edit_image_crop == i) {
            // 裁剪图片
            if (!vCrop.isSelected()){
                clearMenuSelectStatus();
                vCrop.setItemSelected(true);
                mCropView.setmShowFrame(true);
            // Choosing crop again while it is already selected keeps the frame shown, because this
            // item does not toggle off.
            mCropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        }
            seekBar.setVisibility(View.GONE);

        } else if (R.id.v_edit_image_rotate == i) {
            // 旋转图片
            if (!vRotate.isSelected()){
                clearMenuSelectStatus();
                vRotate.setItemSelected(true);
                //旋转之前保存截取的图片
                setEditBitmap();
            }
            seekBar.setVisibility(View.GONE);
            // Counts quarter turns modulo 4: the fourth turn sets the count back to 0.
            rotationNum ++;
            if (rotationNum >= 4){
                rotationNum = 0;
            }
            mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            // A rotation after a crop marks the bitmap as changed, because the crop has already
            // been committed into cropBitmap.
            if (isCropRectChange){
                isBitmapChange = true;
            }
            // 校验完成按钮是否可用
            checkCompleteEnable();

        } else if (R.id.v_edit_image_set_light == i) {
            // 设置明暗度
            if (!vSetLight.isSelected()){
                clearMenuSelectStatus();
                // Entering light mode first commits the current crop, so the tone change is
                // computed from the cropped area.
                setEditBitmap();
                seekBar.setVisibility(View.VISIBLE);
                setLightSeebar = true;
                setSeekBarProgress();
            }else{
                seekBar.setVisibility(View.GONE);
            }
            // Toggles the item: it was cleared just above, so it becomes selected; tapping it
            // again deselects it and the seek bar is hidden.
            vSetLight.setItemSelected(!vSetLight.isSelected());
            if (isCropRectChange){
                isBitmapChange = true;
            }
            // 校验完成按钮是否可用
            checkCompleteEnable();
        } else if (R.id.v_edit_image_set_contrast == i) {
            // 设置对比度
            if (!vSetContrast.isSelected()){
                clearMenuSelectStatus();
                setEditBitmap();
                seekBar.setVisibility(View.VISIBLE);
                // The shared seek bar now drives ld instead of bhd.
                setLightSeebar = false;
                setSeekBarProgress();
            }else{
                seekBar.setVisibility(View.GONE);
            }
            vSetContrast.setItemSelected(!vSetContrast.isSelected());
            if (isCropRectChange){
                isBitmapChange = true;
            }
            // 校验完成按钮是否可用
            checkCompleteEnable();
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, back opens the discard dialog, whose item finishes the screen
        // without saving.
        if (isChange){
            showMenuDialog(false,true);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 设置编辑图片，默认保存剪切后的图片
     */
    private void setEditBitmap(){
        try{
            // The view's current cropped output becomes the displayed bitmap, while the overload
            // that takes cropBitmap gives the new base for later tone changes.
            editBitmap = mCropView.getCroppedBitmap();
            cropBitmap = mCropView.getCroppedBitmap(cropBitmap);
            if (editBitmap != null){
                LogUtil.e(TAG,"edit : " + editBitmap.getWidth() + ", " + editBitmap.getHeight());
            }
            if (cropBitmap != null){
                LogUtil.e(TAG,"crop : " + cropBitmap.getWidth() + ", " + cropBitmap.getHeight());
            }
            // After committing, the frame and handles are hidden until the crop item is chosen
            // again.
            mCropView.setmShowFrame(false);
            mCropView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
            mCropView.setImageBitmap(editBitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param isDelete true：删除图片提示；false：重置图片提示
     */
    private void showMenuDialog(final boolean isDelete,final boolean isBack) {
        ArrayList<String> menus = new ArrayList<>();
        HashMap<Integer,Integer> menuTextColor = new HashMap<>();
        // The dialog always has one item, at index 0, so the color map only needs key 0 and the
        // index passed to the click listener is not read.
        if (isDelete){
            menus.add(getResources().getString(R.string.photo_edit_delete_photo));
            menuTextColor.put(0,getResources().getColor(R.color.default_menu_item_red));
        }else{
            menus.add(getResources().getString(R.string.photo_edit_cancel_edit));
            menuTextColor.put(0,getResources().getColor(R.color.default_black));
        }
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext())
                .setMenus(menus)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete mode wins over isBack; every path in this code sets at most one
                        // of the two flags.
                        if (isDelete){
                            deleteFile();
                        }else if (isBack){
                            finish();
                        }else{
                            reset();
                        }

                    }
                });
        builder.setMenuTextColor(menuTextColor);
        builder.setCancelTextColor(getResources().getColor(R.color.default_black));
        builder.build().show();
    }

    /**
     * 功能描述：重置图片
     */
    private void reset(){
        // Resetting the stored progresses to 50 before calling setProgress means onProgressChanged
        // sees no difference and does not start a rebuild.
        isChange = false;
        rotationNum = 0;
        ld = 1;
        bhd = 1;
        isBitmapChange = false;
        isCropRectChange = false;
        ldProgress = NOMAL_PROGRESS;
        bhdPregress = NOMAL_PROGRESS;
        seekBar.setProgress(50);
        seekBar.setVisibility(View.GONE);
        // Both working bitmaps point back to the bitmap loaded from the file, so the next tone
        // change starts uncropped.
        editBitmap = originalBitmap;
        cropBitmap = originalBitmap;
        clearMenuSelectStatus();
        // 校验完成按钮是否可用
        checkCompleteEnable();
        // The view's own rotation is cleared and the image is reloaded from mSourceUri, so the
        // view matches the cleared state.
        mCropView.resetRotateAngle();
        mCropView.setmShowFrame(false);
        mCropView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
        mCropView
                .load(mSourceUri)
                .initialFrameRect(mFrameRect)
                .useThumbnail(true)
                .execute(mLoadCallback);

    }

    /**
     * 功能描述：删除图片
     */
    private void deleteFile(){
        try{
            // Only an event carrying the path is posted; whoever receives it handles the file, and
            // this screen then closes.
            EventBus.getDefault().post(new PhotoEditEvent.FileDeleteEvent(filePath));
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：保存编辑后的bitmap到本地
     * @param path
     * @param fileName
     */
    private void saveCropBitmap(final String path,final String fileName){
        // The save takes the view's current cropped output, with the tone changes that are
        // displayed, and not the crop base.
        final Bitmap bitmap = mCropView.getCroppedBitmap();

        if (bitmap == null){
            LogUtil.i(TAG,"crop bitmap is null!");
            return;
        }
        new AsyncTask<String,String,File>(){

            ProgressDialog dialog = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (dialog == null){
                    dialog = ProgressDialog.createDialog(getContext(),false);
                }
                dialog.show();
            }

            @Override
            protected File doInBackground(String... params) {
                FileOutputStream out;
                String savePath;
                // The default folder is the "photoEdit" directory from FileUtil, and it is created
                // when it is missing.
                if (TextUtils.isEmpty(path)){
                    savePath = new FileUtil(getContext()).getExternalPath("photoEdit");
                }else {
                    savePath = path;
                }

                File folder = new File(savePath);
                if (!folder.exists()) { //如果文件夹不存在则创建
                    folder.mkdirs();
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String nowDateStr = simpleDateFormat.format(new Date());
                String UUIDStr;
                // The default name uses the time down to milliseconds, e.g. IMG_ followed by 17
                // digits and .png.
                if (TextUtils.isEmpty(fileName)){
                    UUIDStr = "IMG_" + nowDateStr + ".png";
                }else {
                    UUIDStr = fileName;
                }
                File newFile = new File(folder.getAbsolutePath(), UUIDStr);
                // A given name that already exists is replaced by the timestamp name, so an
                // existing file is not overwritten.
                if (newFile.exists()) {
                    UUIDStr = "IMG_" + nowDateStr + ".png";
                    newFile = new File(folder.getAbsolutePath(), UUIDStr);
                }
                String strFileName = newFile.getAbsolutePath();
                try {
                    out = new FileOutputStream(strFileName);
                    BufferedOutputStream bos = new BufferedOutputStream(out);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                    return  newFile;
                } catch (IOException e) {
                    LogUtil.i(TAG,"saveBitmap fail");
                }
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                    dialog = null;
                }
                // The update event carries both the source path and the new file path; the source
                // file is left as it is.
                if (file != null && file.exists()){
                    EventBus.getDefault().post(new PhotoEditEvent.FileUpdateEvent(filePath,file.getAbsolutePath()));
                    finish();
                    LogUtil.i(TAG,"saveBitmap success");
                }else {
                    ToastUtil.showToast(getContext(),R.string.photo_edit_file_save_faild);
                }
            }
        }.execute("");
    }

    /**
     * 授权结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtil.PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // Once permission is granted, the image is loaded again if the first attempt
                // failed.
                checkBitmap();
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // On denial a dialog lists the missing permissions, and both of its callbacks do
                // nothing, so the screen stays open with whatever was loaded.
                String permissionTips = PermissionUtil.getNotGrantedPermissionMsg(getContext(), deniedPermissions);
                PermissionUtil.showRequestPermissionFailedDialog(getContext(), permissionTips, new BaseCallback() {
                    @Override
                    public void success(Object o) {

                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {

                    }
                });
            }
        });
    }


}
