/*
 * Runs a full-screen camera screen that collects up to a configured number of photos and hands
 * their saved file paths back to whoever opened it. A caller stores its callback through
 * takePicture under a key built from its context, and init takes that callback back using the key
 * carried in the intent, closing the screen if none is found. Each shutter press asks MCameraView
 * to capture. The bitmap arrives in captureSuccess, is written as a PNG on a single background
 * thread, and its path is added to captureLists before the bottom preview and counter refresh on
 * the UI thread. When the tilt check is on, accelerometer and magnetic readings give pitch and
 * roll, which can block capture, and EventBus events from the edit screen keep captureLists in
 * step with deleted or replaced files.
 */
package com.evletix.gallery;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.ui.widget.glide.GlideRoundTransform;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.gallery.entity.CaptureEntity;
import com.evletix.gallery.widget.MCameraView;
import com.evletix.yxtp.photoedit.activity.PhotoEditListActivity;
import com.evletix.yxtp.photoedit.event.PhotoEditEvent;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍照界面
 */
public class PictureCaptureActivity extends BaseActivity implements View.OnClickListener, SensorEventListener {
    public static final String TAG = "PictureCaptureActivity";

    /**
     * Upper bound for maxCount; initData resets any configured count outside 1..9 to this value.
     */
    public final static int MAX_CAPTURE_COUNT = 9;

    private final int PERMISSION_REQUEST_CODE = 0X1001;
    /**
     * All three are requested together, and checkPermission lets a capture proceed only when none
     * of them is denied.
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set to true only when the next button opens the edit list, so editCallback forwards results
     * and closes the screen for that path but not for the preview opened from the photo counter.
     */
    private boolean isEditStart;
    private boolean isLightMenuShow;
    /**
     * Absolute paths of saved photos in capture order; the last entry supplies the bottom
     * thumbnail and the size drives the counter and the capture limit.
     */
    private ArrayList<String> captureLists;
    /**
     * The launcher's callback, taken from the base class registry in init; it receives the final
     * path list.
     */
    BaseCallback<List<String>> callback;
    BaseCallback<List<String>> editCallback;
    /**
     * Created lazily on the first save and shut down in onDestroy.
     */
    private ExecutorService executorService = null;

    private CaptureEntity captureEntity;
    private View viewLightMenu;
    private ImageView ivLightMode;
    private TextView tvLightAuto, tvLightOn, tvLightOff;
    private ProgressDialog progressDialog;

    /**
     * Starts as off and is pushed to the camera view by setLightMode during initCameraView.
     */
    private MCameraView.LightMode lightMode = MCameraView.LightMode.off;

    /**
     * An empty directory or name makes savePicture fall back to the default photoEdit directory
     * and a timestamped file name.
     */
    private String mPicSaveDir = "";
    private String mPicSaveName = "";
    /**
     * When true, an existing file with the same name is deleted and overwritten; when false, the
     * new photo gets a timestamped name instead.
     */
    private boolean isPicFileRecover = true;

    @BindView(R.id.cameraView_capture)
    MCameraView mCameraView;
    @BindView(R.id.titlebar_capture)
    TitleBar titleBar;
    @BindView(R.id.tv_capture_center_hori_tip)
    TextView tvCenterTip;
    @BindView(R.id.iv_capture_photo)
    ImageView ivCapturePhoto;
    @BindView(R.id.view_capture_num)
    View vCaptureNum;
    @BindView(R.id.tv_capture_next)
    TextView tvNext;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    @BindView(R.id.tv_capture_num)
    TextView tvCaptureNum;
    @BindView(R.id.tv_capture_top_tip)
    TextView tvTopTip;
    private String topTip;

    @Override
    protected int initContentView() {
        return R.layout.gallery_activity_picture_capture;
    }

    /**
     * Stores the callback under TAG plus context.toString() and sends the same string as
     * EXTRA_CALL_ID so the new activity can claim it; the entity travels as JSON under "info". An
     * Application context has no task of its own, so the activity is started in a new task.
     */
    public static void takePicture(Context context, CaptureEntity entity, BaseCallback<List<String>> callback) {
        addCallback(TAG, context.toString(), callback);
        Intent intent = new Intent(context, PictureCaptureActivity.class);
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_CALL_ID", context.toString());
        intent.putExtra("info", new Gson().toJson(entity));
        context.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void init() {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);// 进入动画
        NotchTools.getFullScreenTools().fullScreenUseStatus(this); //全屏并适配刘海屏
        // The callback lookup has to come first: without an id or a stored callback the screen
        // finishes before any views, sensors or EventBus registration are set up.
        String callId = getIntent().getStringExtra("EXTRA_CALL_ID");
        if (TextUtils.isEmpty(callId)) {
            finish();
            return;
        }
        // Uses the same TAG and call id that takePicture registered; a null result means there is
        // nobody to report to.
        callback = removeCallback(TAG, callId);
        if (callback == null) {
            finish();
            return;
        }
        progressDialog = ProgressDialog.createDialog(getContext(), false);
        // initData must run first because the later steps read maxCount, isNeedToEdit, topTip and
        // captureLists; initTitleBar must run before initCameraView because setLightMode uses the
        // light menu views it looks up.
        initData();
        initListener();
        initTitleBar();
        initCameraView();
        setNextText();
        updateCaptureBottomView(null);
        // With a null callback this only prompts for missing permissions; nothing further happens
        // after they are granted.
        checkPermission(null);
        EventBus.getDefault().register(this);
    }

    /**
     * The callback gets an empty string only when every permission is already granted; otherwise
     * the system request is shown and the callback is dropped, so the user has to press again
     * after granting.
     */
    private void checkPermission(BaseCallback callback) {
        if (PermissionUtil.findDeniedPermission(getContext(), PERMISSIONS).isEmpty()) {
            if (callback != null) {
                callback.success("");
            }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    private void initData() {
        try {
            // Shared by both ways of opening the edit list; it reacts only when isEditStart was
            // set by the next button.
            editCallback = new BaseCallback<List<String>>() {
                @Override
                public void success(List<String> list) {
                    if (isEditStart) {
                        if (callback != null) callback.success(list);
                        finish();
                    }
                }

                @Override
                public void faild(FaildMsg failMsg) {
                }
            };
            captureLists = new ArrayList<>();
            Intent intent = getIntent();
            if (intent != null) {
                String json = intent.getStringExtra("info");
                // If the JSON is missing or cannot be parsed, the exception is caught,
                // captureEntity stays null and the field defaults below apply.
                captureEntity = new Gson().fromJson(json, CaptureEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (captureEntity != null) {
            maxCount = captureEntity.getMaxCount();
            isNeedToEdit = captureEntity.isNeedToEdit();
            isNeedCheckInclinedAngle = captureEntity.isNeedCheckInclinedAngle();
            inclinedAngle = captureEntity.getInclinedAngle();
            topTip = captureEntity.getTip();
        }
        // Example: a configured count of 0 or 12 becomes 9.
        if (maxCount < 1 || maxCount > MAX_CAPTURE_COUNT) {
            maxCount = MAX_CAPTURE_COUNT;
        }
        // Example: an angle of 0 or 120 becomes 15 degrees.
        if (inclinedAngle < 1 || inclinedAngle > 90) {
            inclinedAngle = 15;
        }
    }

    private SensorManager mSensorManager;
    private Sensor accelerometer, magnetic;

    private void initListener() {
        // The sensors are only looked up here; listeners are registered in onResume and removed in
        // onPause.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        vCaptureNum.setOnClickListener(this);
        ivCapture.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTitleBar() {
        titleBar.setBottomLineVisible(false);
        titleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.gallery_picsel_toolbar));
        titleBar.setLeftTextColor(getResources().getColor(R.color.default_white));
        titleBar.setRightImageTintNull();
        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps within 500 ms of the previous one; closing is handed to the camera
                // view, which reports back through the quit listener.
                if (PublicUtil.isFastDoubleClick(500))
                    return;
                mCameraView.closeCemara();
            }
        });
        // The custom right menu holds the flash switch icon and a dropdown with three options,
        // which stays hidden until the icon is tapped.
        View titleBarRightMenu = LayoutInflater.from(getContext()).inflate(R.layout.gallery_item_capture_light_menu, null);
        titleBar.customRightMenu(titleBarRightMenu);
        viewLightMenu = titleBarRightMenu.findViewById(R.id.view_capture_light_menu);
        tvLightAuto = titleBarRightMenu.findViewById(R.id.tv_capture_light_menu_auto);
        tvLightOn = titleBarRightMenu.findViewById(R.id.tv_capture_light_menu_on);
        tvLightOff = titleBarRightMenu.findViewById(R.id.tv_capture_light_menu_off);
        ivLightMode = titleBarRightMenu.findViewById(R.id.iv_capture_light_menu_switch);
        viewLightMenu.setVisibility(View.GONE);
        ivLightMode.setOnClickListener(this);
        tvLightOn.setOnClickListener(this);
        tvLightOff.setOnClickListener(this);
        tvLightAuto.setOnClickListener(this);
    }

    private void initCameraView() {
        // The top tip is shown only when the entity supplied non-empty text.
        if (TextUtils.isEmpty(topTip)) {
            tvTopTip.setVisibility(View.GONE);
        } else {
            tvTopTip.setVisibility(View.VISIBLE);
            tvTopTip.setText(topTip);
        }
        setLightMode();
        mCameraView.setAutoFocus(false);
        mCameraView.setTakePic(true);
        mCameraView.setSupportCapture(true);
        mCameraView.setCameraViewListener(new MCameraView.CameraViewListener() {
            @Override
            public void quit() {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
                if (bitmap == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    savePicture(bitmap, mPicSaveDir, mPicSaveName, isPicFileRecover);
                }
            }

            @Override
            public void recordSuccess(String url, int firstFrame, int width, int height) {
            }
        });
    }

    private void setNextText() {
        if (isNeedToEdit) {
            tvNext.setText(getResources().getString(R.string.gallery_capture_next));
        } else {
            tvNext.setText(getResources().getString(R.string.gallery_capture_complete));
        }
    }

    /**
     * Posts the refresh 300 ms later through a Handler on the calling thread's looper; every shown
     * caller runs on the UI thread. The runnable exits if the activity is finishing or destroyed
     * by then.
     */
    private void updateCaptureBottomView(final Bitmap bitmap) {
        try {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Re-evaluates the shutter state, because the list size may have crossed
                    // maxCount.
                    checkCaptureEnable();
                    if (captureLists.size() > 0) {
                        vCaptureNum.setClickable(true);
                        tvNext.setAlpha(1f);
                        tvNext.setClickable(true);
                    } else {
                        vCaptureNum.setClickable(false);
                        tvNext.setAlpha(0.5f);
                        tvNext.setClickable(false);
                    }
                    // Example: three saved photos with maxCount 9 show "3/9".
                    tvCaptureNum.setText(String.format("%d/%d", captureLists.size(), maxCount));

                    if (bitmap != null && !bitmap.isRecycled()) {
                        Glide.with(getContext())
                                .load(bitmap)
                                .transform(new CenterCrop(), new GlideRoundTransform(getContext(), 3))
                                .placeholder(R.drawable.gallery_ic_default_capture_photo)
                                .into(ivCapturePhoto);
                    } else if (captureLists.size() > 0) {
                        String path = captureLists.get(captureLists.size() - 1);
                        if (path.startsWith("/")) {
                            path = "file://" + path;
                        }
                        Glide.with(getContext())
                                .load(path)
                                .transform(new CenterCrop(), new GlideRoundTransform(getContext(), 3))
                                .placeholder(R.drawable.gallery_ic_default_capture_photo)
                                .into(ivCapturePhoto);
                    } else {
                        // An empty list falls back to the placeholder, for example after every
                        // photo is deleted in the edit screen.
                        ivCapturePhoto.setImageResource(R.drawable.gallery_ic_default_capture_photo);
                    }
                }
            };
            handler.postDelayed(runnable, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void savePicture(final Bitmap bitmap, final String dir, final String name, final boolean isRecover) {
        // Nothing is saved once the list holds maxCount paths.
        if (captureLists.size() >= maxCount) {
            return;
        }
        if (bitmap == null) {
            // Re-enables the shutter, which the capture click disabled.
            setCaptureClickable(true);
            return;
        }
        if (executorService == null) {
            // Zero core threads, at most one thread and an unbounded queue, so saves run one at a
            // time in submission order, and the idle thread ends after one second.
            executorService = new ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "PhotoCaptureThread");
                }
            });
        }
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // An empty dir falls back to the photoEdit external path from FileUtil; missing
                // directories are created.
                String path = TextUtils.isEmpty(dir) ? new FileUtil(getContext()).getExternalPath("photoEdit") : dir;
                File dirFile = new File(path);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String fileName = name;
                // The timestamp runs down to milliseconds, which gives a 17-digit name part so
                // quick successive photos still get distinct names.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                if (TextUtils.isEmpty(name)) {
                    fileName = "IMG_" + timeStamp + ".png";
                }
                File file = new File(dirFile.getAbsolutePath(), fileName);

                // Handles a name clash: overwrite mode deletes the old file and writes to the same
                // path, and the other mode switches to the timestamped name. When no name was
                // given, fileName is already timestamped.
                if (file != null && file.exists()) {
                    if(isRecover){
                        file.delete();
                    }else{
                        fileName = "IMG_" + timeStamp + ".png";
                        file = new File(dirFile.getAbsolutePath(), fileName);
                    }
                }

                String fileUrl = file.getAbsolutePath();
                try {
                    FileOutputStream fos = new FileOutputStream(fileUrl);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                    LogUtil.i(TAG, "saveBitmap success");
                    // The contains check keeps an overwritten path from being listed twice, and
                    // the size check keeps the limit even if saves queued up.
                    if (!captureLists.contains(fileUrl) && captureLists.size() < maxCount) {
                        captureLists.add(fileUrl);
                    }

                } catch (IOException e) {
                    // On failure the path is not added, but the UI step below still runs, so the
                    // shutter is re-enabled and the preview shows the bitmap anyway.
                    LogUtil.i(TAG, "saveBitmap fail");
                    e.printStackTrace();
                }

                // View updates have to happen on the UI thread, so the refresh is posted there
                // from the save thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setCaptureClickable(true);
                        updateCaptureBottomView(bitmap);
                    }
                });
            }
        });
    }

    private void resetLightStatus() {
        tvLightAuto.setSelected(false);
        tvLightOn.setSelected(false);
        tvLightOff.setSelected(false);
    }

    /**
     * Pushes the mode to the camera, closes the dropdown and marks the matching option and icon;
     * any value other than on or auto is shown as off.
     */
    private void setLightMode() {
        if (mCameraView != null && lightMode != null) {
            mCameraView.setLightMode(lightMode);
        }
        viewLightMenu.setVisibility(View.GONE);
        isLightMenuShow = false;
        resetLightStatus();
        if (MCameraView.LightMode.on == lightMode) {
            tvLightOn.setSelected(true);
            ivLightMode.setImageResource(R.drawable.gallery_ic_capture_light_on);
        } else if (MCameraView.LightMode.auto == lightMode) {
            tvLightAuto.setSelected(true);
            ivLightMode.setImageResource(R.drawable.gallery_ic_capture_light_auto);
        } else {
            tvLightOff.setSelected(true);
            ivLightMode.setImageResource(R.drawable.gallery_ic_capture_light_off);
        }
    }

    private float pitch = 0, roll = 0;

    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];

    /**
     * Builds a rotation matrix from the latest accelerometer and magnetic readings; getOrientation
     * returns azimuth, pitch and roll in radians, and only indices 1 and 2 are used. Example: a
     * pitch of 20 degrees with inclinedAngle 15 shows the level tip and disables the shutter.
     */
    private void calculateOrientation() {
        if (!isNeedCheckInclinedAngle) {
            return;
        }
        float[] values = new float[3];
        // Inside this method the local R is the float array and hides the resource class R.
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        pitch = (float) Math.toDegrees(values[1]);
        roll = (float) Math.toDegrees(values[2]);
        if (Math.abs(pitch) > inclinedAngle || Math.abs(roll) > inclinedAngle) {
            tvCenterTip.setVisibility(View.VISIBLE);
        } else {
            tvCenterTip.setVisibility(View.GONE);
        }
        checkCaptureEnable();
    }

    private int maxCount = MAX_CAPTURE_COUNT;
    private boolean isNeedToEdit = false;
    private boolean isNeedCheckInclinedAngle = false;
    private int inclinedAngle = 15;
    /**
     * Last applied shutter state; checkCaptureEnable changes the views only when the newly
     * computed value differs from this one.
     */
    private boolean isCaptureEnable = true;


    private void checkCaptureEnable() {
        // Example: 9 of 9 photos gives false whatever the tilt; 3 of 9 with roll of -10 and an
        // angle of 15 gives true.
        boolean isCaptureEnable = captureLists.size() < maxCount;
        if (isNeedCheckInclinedAngle) {
            isCaptureEnable = isCaptureEnable && !(Math.abs(pitch) > inclinedAngle) && !(Math.abs(roll) > inclinedAngle);
        }
        // Sensor events call this continuously, so returning early when nothing changed avoids
        // redundant view updates and log lines.
        if (isCaptureEnable == this.isCaptureEnable) {
            return;
        }
        this.isCaptureEnable = isCaptureEnable;
        LogUtil.d(TAG, "isCaptureEnable : " + this.isCaptureEnable);
        if (isCaptureEnable) {
            ivCapture.setAlpha(1f);
        } else {
            ivCapture.setAlpha(0.5f);
        }
        ivCapture.setSelected(isCaptureEnable);
        setCaptureClickable(isCaptureEnable);
    }

    private void setCaptureClickable(boolean clickable) {
        ivCapture.setClickable(clickable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileDelete(PhotoEditEvent.CaptureFileDeleteEvent event) {
        try {
            String filePath = event.getFilePath();
            if (captureLists.contains(filePath)) {
                captureLists.remove(filePath);
                updateCaptureBottomView(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileUpdate(PhotoEditEvent.FileUpdateEvent event) {
        try {
            String oldFilePath = event.getOldFilePath();
            if (captureLists.contains(oldFilePath)) {
                int index = captureLists.indexOf(oldFilePath);
                if (index >= 0 && index < captureLists.size()) {
                    captureLists.remove(oldFilePath);
                    captureLists.add(index, event.getNewFilePath());
                    updateCaptureBottomView(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps on any control here are ignored.
        if (PublicUtil.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (R.id.iv_capture_light_menu_switch == i) {
            // The switch icon toggles the dropdown, and isLightMenuShow tracks whether it is open.
            viewLightMenu.setVisibility(isLightMenuShow ? View.GONE : View.VISIBLE);
            isLightMenuShow = !isLightMenuShow;
        } else if (R.id.tv_capture_light_menu_auto == i) {
            // Tapping the option that is already selected does nothing.
            if (!tvLightAuto.isSelected()) {
                lightMode = MCameraView.LightMode.auto;
                setLightMode();
            }
        } else if (R.id.tv_capture_light_menu_on == i) {
            if (!tvLightOn.isSelected()) {
                lightMode = MCameraView.LightMode.on;
                setLightMode();
            }
        } else if (R.id.tv_capture_light_menu_off == i) {
            if (!tvLightOff.isSelected()) {
                lightMode = MCameraView.LightMode.off;
                setLightMode();
            }
        } else if (R.id.view_capture_num == i) {
            // Opens the list only for preview: isEditStart is false, so editCallback neither
            // forwards a result nor finishes.
            isEditStart = false;
            PhotoEditListActivity.start(getContext(), captureLists, false, editCallback);
        } else if (R.id.iv_capture == i) {
            // Permissions are checked on every shutter press; if any is missing, the request is
            // shown and no photo is taken. The shutter stays disabled until the camera reports
            // success, while the image itself arrives separately through captureSuccess.
            checkPermission(new BaseCallback() {
                @Override
                public void success(Object o) {
                    if (captureLists.size() >= maxCount) {
                        return;
                    }
                    setCaptureClickable(false);
                    mCameraView.capture(new BaseCallback() {
                        @Override
                        public void success(Object o) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setCaptureClickable(true);
                                }
                            });
                        }

                        @Override
                        public void faild(BaseCallback.FaildMsg failMsg) {
                        }
                    });
                }

                @Override
                public void faild(BaseCallback.FaildMsg failMsg) {
                }
            });
        } else if (R.id.tv_capture_next == i) {
            // With editing on, the list goes through the edit screen and comes back through
            // editCallback; otherwise the paths go straight to the launcher and the screen closes.
            if (isNeedToEdit) {
                isEditStart = true;
                PhotoEditListActivity.start(getContext(), captureLists, true, editCallback);
            } else {
                if (callback != null) callback.success(captureLists);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grants need no action here; denials show a dialog naming the permissions that were not
        // granted.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtil.PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                String message = PermissionUtil.getNotGrantedPermissionMsg(getContext(), deniedPermissions);
                PermissionUtil.showRequestPermissionFailedDialog(getContext(), message, new BaseCallback() {
                    @Override
                    public void success(Object o) {
                    }

                    @Override
                    public void faild(FaildMsg failMsg) {
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.onResume();
        // Both sensors feed onSensorChanged; all listeners are removed in onPause, so tilt
        // tracking stops while the screen is not in front.
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Keeps the latest reading of each sensor, because the orientation needs both at once.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }
        calculateOrientation();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCameraView.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that pairs with the entry animation set in init.
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets saves that are already queued finish but accepts no new ones.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        // Matches the registration at the end of init.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
