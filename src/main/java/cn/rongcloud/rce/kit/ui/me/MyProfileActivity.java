package cn.rongcloud.rce.kit.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.UploadPortraitUtil;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.widget.AsyncImageView;

/**
 * 我的资料：头像（点击拍照或从相册选择后上传更换）、姓名、手机、邮箱、部门和职务
 */
public class MyProfileActivity extends BaseActivity implements UploadPortraitUtil.onUploadPortraitListener {

    private AsyncImageView portraitView;
    private UploadPortraitUtil uploadPortraitUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_my_profile);
        portraitView = (AsyncImageView) findViewById(R.id.my_portrait);
        uploadPortraitUtil = new UploadPortraitUtil(this);
        uploadPortraitUtil.setUploadPortraitListener(this);
        findViewById(R.id.ll_my_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPortraitUtil.showPhotoDialog(true);
            }
        });
        fillData();
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_my_profile);
        titleBar.setRightMenuVisible(View.GONE);
    }

    private void fillData() {
        StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        // Without cached staff info, the views keep their layout contents.
        if (me == null) {
            return;
        }
        // An empty portrait URL falls back to a generated default avatar, so the view always gets
        // a URI.
        String portrait = TextUtils.isEmpty(me.getPortraitUrl())
                ? DefaultPortraitGenerate.generateDefaultAvatar(me) : me.getPortraitUrl();
        portraitView.setAvatar(Uri.parse(portrait));
        setText(R.id.tv_my_name, me.getName());
        setText(R.id.tv_my_mobile, me.getMobile());
        setText(R.id.tv_my_email, me.getEmail());
        setText(R.id.tv_my_department, me.getDepartmentName());
        setText(R.id.tv_my_duty, me.getDuty());
    }

    /**
     * Null or empty text is shown as an empty string.
     */
    private void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results come back to this activity and are passed to the upload util's
        // photo helper.
        uploadPortraitUtil.getPhotoUtils().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onUploadSuccess(final String thumbPortraitUri, final String largePortraitUri) {
        final StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        // With no thumbnail URI, the large one is used for both. For example, thumb "" and large
        // "L" store "L" twice.
        final String thumb = TextUtils.isEmpty(thumbPortraitUri) ? largePortraitUri : thumbPortraitUri;
        // The cached staff info changes only after the server accepts the new portrait. A failure
        // shows the same toast as a failed upload.
        UserTask.getInstance().updateStaffPortrait(me.getUserId(), thumb, largePortraitUri, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                me.setPortraitUrl(thumb);
                me.setPortraitBigUrl(largePortraitUri);
                UserTask.getInstance().updateCurrentUserInfo(me);
                // Re-reads the updated cache so the new portrait shows.
                fillData();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                onUploadFailed(errorCode);
            }
        });
    }

    @Override
    public void onUploadFailed(RceErrorCode e) {
        Toast.makeText(this, R.string.rce_my_portrait_upload_failed, Toast.LENGTH_SHORT).show();
    }
}
