/*
 * Lets the user crop and rotate an image, writes the crop as a JPEG to a file path chosen by the
 * caller, and returns that file's content Uri as the activity result. Callers start it through
 * goToClipActivity, which packs the source Uri, the output path and a type of 3 into the intent.
 * init reads these back and wires the controls, and onResume hands the type and Uri to the clip
 * layout. Pressing OK clips, compresses and writes. Only a successful write sets RESULT_OK and
 * finishes.
 */
package com.evletix.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.gallery.widget.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class PictureClipActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PictureClipActivity";
    /**
     * Request code passed to startActivityForResult, so the calling activity can match the
     * returned result against it.
     */
    public static final int INTENT_CROP = 2;
    private TextView mGoBack ,mBtnCancel,mBtnOk;
    public static final String TYPE = "type";
    private RelativeLayout spanLayout;
    private static final String CROP_FILE_PATH = "cropFilePath";
    private ClipViewLayout mClipViewLayout;
    //如果是相机保存的路径
    private String cropFilePath;
    //图片的形式  头像或者其它
    private int mType;

    /**
     * The caller's onActivityResult receives the written file's Uri in the intent data when the
     * crop succeeds.
     */
    public static void goToClipActivity(Activity activity, Uri uri, String cropFilePath) {
        Intent it = getClipIntent(activity, uri, cropFilePath);
        activity.startActivityForResult(it, INTENT_CROP);
    }
    public static Intent getClipIntent(Activity activity, Uri uri, String cropFilePath) {
        Intent intent =new Intent();
        intent.setClass(activity, PictureClipActivity.class);
        // The type is always 3 from this builder, and init also defaults to 3, so an intent
        // without this extra behaves the same.
        intent.putExtra(TYPE, 3);
        intent.putExtra(CROP_FILE_PATH, cropFilePath);
        intent.setData(uri);
        return intent;
    }

    @Override
    protected int initContentView() {
        NotchTools.getFullScreenTools().fullScreenUseStatus(PictureClipActivity.this);
        return R.layout.gallery_activity_clip_image;
    }

    @Override
    protected void init() {
        // init runs before onResume, so mType and cropFilePath are set by the time the layout is
        // configured and OK can be pressed.
        mType = getIntent().getIntExtra(TYPE,3);
        cropFilePath = getIntent().getStringExtra(CROP_FILE_PATH);
        LogUtil.d(TAG, "onCreate: mType ="+mType);
        initView();
        mClipViewLayout.setClipType(mType);
    }

    public void initView() {
        mClipViewLayout = findViewById(R.id.clipViewLayout);
        spanLayout = findViewById(R.id.span_layout);
        mGoBack = findViewById(R.id.bt_go_back);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnOk =  findViewById(R.id.bt_ok);
        mGoBack.setOnClickListener(this);
        spanLayout.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        // When the layout reports enable as false, the go-back control stops taking clicks and
        // switches to the disabled colour, so initRotationAngle cannot be triggered until it
        // reports true again.
        mClipViewLayout.setOnChangeListener(new ClipViewLayout.OnChangeListener() {
            @Override
            public void onChange(boolean enable) {
                if (enable) {
                    mGoBack.setClickable(true);
                    mGoBack.setTextColor(getResources().getColor(R.color.gallery_picsel_toolbar_send_text_normal));
                } else {
                    mGoBack.setClickable(false);
                    mGoBack.setTextColor(getResources().getColor(R.color.gallery_picsel_toolbar_send_text_disable));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type and image source are reapplied on every resume, so the layout reloads from the
        // intent's Uri each time the activity comes back to the foreground.
        mClipViewLayout.setVisibility(View.VISIBLE);
        mClipViewLayout.setClipType(mType);
        //切边，需要uri
        mClipViewLayout.setImageSrc(getIntent().getData());
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id: cancel closes with no result set, OK writes and
        // returns, go-back calls initRotationAngle and the span area calls rotationAngle.
        if (v.getId() == R.id.btn_cancel) {
            finish();
        }else if (v.getId() == R.id.bt_ok) {
            generateUriAndReturn();
        }else if (v.getId() == R.id.bt_go_back) {
            mClipViewLayout.initRotationAngle();
        }else if (v.getId() == R.id.span_layout) {
            mClipViewLayout.rotationAngle();
        }
    }

    /**
     * 将裁剪结果写入目标文件，并把该文件的 Uri 作为结果返回
     */
    private void generateUriAndReturn() {
        // If clipping yields nothing, the method logs and returns, leaving the activity open with
        // no result.
        Bitmap zoomedCropBitmap = mClipViewLayout.clip();
        if (zoomedCropBitmap == null) {
            LogUtil.e(TAG, "zoomedCropBitmap == null");
            return;
        }
        // The authority is the package name plus ".FileProvider" and must match a provider
        // declared by the app. The path must lie under a directory that provider exposes, or
        // getUriForFile throws IllegalArgumentException.
        Uri mDestinationUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".FileProvider",
                new File(cropFilePath));
        if (mDestinationUri != null) {
            OutputStream outputStream = null;
            boolean written = false;
            try {
                outputStream = getContentResolver().openOutputStream(mDestinationUri);
                if (outputStream != null) {
                    // The JPEG is written at quality 90. written stays false if the resolver
                    // returned no stream or compress reports an encoding failure.
                    written = zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                // A write failure is logged and the activity stays open with no result set.
                LogUtil.e(TAG, ex.toString());
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    // A failed close also counts as a failed write, since buffered bytes may not
                    // have reached the file.
                    written = false;
                    e.printStackTrace();
                }
            }
            // On any failure the method returns without calling setResult or finish, so the user
            // stays on the crop screen.
            if (!written) {
                return;
            }
            Intent intent = new Intent();
            intent.setData(mDestinationUri);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
