/*
 * Collects identity-card details: four text fields (name, sex, birthday, phone) and two card
 * photos chosen through the CropImage cropping screen. The next button opens AgreementActivity
 * only when all four trimmed fields are non-empty, and the photos are not checked at that point.
 * Tapping a photo slot stores its index in idIV before the cropper starts, and onActivityResult
 * reads idIV to decide which ImageView and which path field receive the result. onResume closes
 * the screen once PinganApplication.isfinish is set.
 */
package com.pingan.pfmcdemo.remote;

import android.app.Activity;
import android.common.common;
import android.common.media.cropper.CropImage;
import android.common.media.cropper.CropImageView;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PersonListActivity;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.myview.TitleBar;

//上传身份证页面
public class UploadIDcardActivity extends PersonListActivity{
    private TextView upload_idcard_next;
    private TitleBar title_bar;
    private EditText upload_idcard_name,upload_idcard_sex,upload_idcard_birthday,upload_idcard_phone;
    private ImageView id_iv_1,id_iv_2;//两张身份证照片
    private String uil1,url2;
    /**
     * Index of the photo slot the pending crop belongs to; each image's click handler sets it.
     */
    private int idIV;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_upload_idcard);
        title_bar = (TitleBar) findView(R.id.title_bar);
        upload_idcard_next = (TextView) findView(R.id.upload_idcard_next);

        id_iv_1 = (ImageView) findView(R.id.id_iv_1);
        id_iv_2 = (ImageView) findView(R.id.id_iv_2);

        upload_idcard_name = (EditText) findView(R.id.upload_idcard_name);
        upload_idcard_sex = (EditText) findView(R.id.upload_idcard_sex);
        upload_idcard_birthday = (EditText) findView(R.id.upload_idcard_birthday);
        upload_idcard_phone = (EditText) findView(R.id.upload_idcard_phone);
    }

    @Override
    protected void initEvent() {
        title_bar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void click(View v) {
                if (v.getId() == R.id.title_bar_back) {
                    finish();
                }
            }
        });

        upload_idcard_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed first, so a field holding only spaces counts as empty.
                String name = upload_idcard_name.getText().toString().trim();
                String sex = upload_idcard_sex.getText().toString().trim();
                String birthday = upload_idcard_birthday.getText().toString().trim();
                String phone = upload_idcard_phone.getText().toString().trim();

                // The checks run in this order and stop at the first empty field: with the name
                // filled and the sex blank, only the sex toast appears, even if the birthday and
                // phone are blank too.
                if (TextUtils.isEmpty(name)){
                    common.toast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(sex)){
                    common.toast("性别不能为空");
                    return;
                }
                if (TextUtils.isEmpty(birthday)){
                    common.toast("生日不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)){
                    common.toast("手机号不能为空");
                    return;
                }

                startActivity(new Intent(UploadIDcardActivity.this,AgreementActivity.class));
            }
        });

        id_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must be set before the cropper starts, because the result arrives later and
                // this field alone says which slot to fill.
                idIV = 0;
                onSelectImageClick();

            }
        });
        id_iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idIV = 1;
                onSelectImageClick();

            }
        });
    }

    @Override
    protected void initData() {
        title_bar.setTitle("境内居民生份证开户");
        title_bar.isShowBack(true);
    }

    //选择图片
    private void onSelectImageClick() {
        // Builds the crop screen with guidelines shown, a rectangular crop, a requested 400 by 400
        // output and a custom Done button; start(this) launches it for a result that comes back to
        // onActivityResult.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("PFMC")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400, 400)
                .setCropMenuCropButtonIcon(R.mipmap.face_recognition)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 203: crop activity request code
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A cancelled or failed crop leaves both images and both stored paths unchanged.
            if (resultCode == Activity.RESULT_OK) {
                // With idIV at 0 the first photo receives the result; any other value, such as 1,
                // fills the second.
                if (idIV == 0){
                    uil1 = result.getUri().getPath();
                    id_iv_1.setImageURI(result.getUri());
                }else{
                    url2 = result.getUri().getPath();
                    id_iv_2.setImageURI(result.getUri());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning here after the flow has finished closes this
        // screen too.
        if (PinganApplication.isfinish){
            finish();
        }
    }
}
