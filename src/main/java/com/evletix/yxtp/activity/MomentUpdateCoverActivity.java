/*
 * Lets the user replace the moment cover. A tap on either button opens a photo picker, from the
 * album or the camera, and the chosen file goes to a clip screen that writes its output to
 * corpFilePath. When a result comes back as OK, the clipped file is uploaded and the returned URL
 * is sent as the new cover. The URL and the local path are then saved to the database and to
 * shared preferences, and a MomentEvent.UpdateCover is posted before the activity finishes.
 */
package com.evletix.yxtp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.OnClick;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.util.DateUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.gallery.PictureClipActivity;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.ImageLoadManager;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.entity.ImageLoadEntity;
import com.evletix.yxtp.event.MomentEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MomentUpdateCoverActivity extends BaseActivity {

  private static final int LARGE_COVER_WIDTH_SIZE = 750;
  private static final int LARGE_COVER_HEIGHT_SIZE = 750;

  /**
   * Output path for the clip screen, and the same file that onActivityResult later uploads and
   * stores; both steps must agree on it, so it is set only in init.
   */
  private String corpFilePath;
  private FileUtil fileUtil;

  @Override
  protected int initContentView() {
    return R.layout.activity_moment_update_cover;
  }

  @Override
  protected void init() {
    fileUtil = new FileUtil(getContext());
    // The file name is the current time string plus ".jpg", fixed when the activity initialises,
    // so repeated crops in one instance overwrite the same file.
    corpFilePath = fileUtil.getExternalPath("image")
        + DateUtil.curToStr() + ".jpg";
  }

  @OnClick({R.id.tv_moment_change_cover_from_album, R.id.tv_moment_change_cover_take_photo})
  void click(View view){
    // One callback serves both buttons; success uses only the first returned path, which matches
    // the album picker being asked for exactly 1 photo.
    BaseCallback callback = new BaseCallback<String[]>(){

      @Override
      public void success(String[] filePaths) {
        corpPhoto(Uri.fromFile(new File(filePaths[0])));//拍照/选张照片，进行裁剪
      }

      @Override
      public void faild(FaildMsg faildMsg) {

      }
    };

    switch (view.getId()) {
      case R.id.tv_moment_change_cover_from_album://从手机相册选择封面

        PhotoSelectorActivity.startForSelectFromAlbum(getContext(), 1, callback);
        break;
      case R.id.tv_moment_change_cover_take_photo://拍照
        PhotoSelectorActivity.startForTakePhoto(getContext(), null, callback);
        break;
    }
  }

  /**
   * 裁剪指定图片
   *
   * @param uri 要裁剪的图片
   * @return 是否成功打开裁剪页面
   */
  private boolean corpPhoto(Uri uri) {
    boolean success = false;
    try {
      PictureClipActivity.goToClipActivity(this, uri, corpFilePath);
      success = true;
    } catch (Exception e) {
      LogUtil.exception(e);
    }
    return success;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // requestCode is not checked, so any result with RESULT_OK starts the upload of corpFilePath;
    // a cancelled crop leaves the screen open with nothing done.
    if (resultCode == RESULT_OK) { //结果码为RESULT_OK
      final ProgressDialog dialog = ProgressDialog.createDialog(getContext(), false);
      dialog.show();
      final File file = new File(corpFilePath);
      FileEngine.upload(getContext(), "XWEB", file, new FileEngine.FileTransCallbck<String>() {

        @Override
        public void progress(long current, long total) {
          // The percentage is integer math, for example 512 of 2048 bytes gives 512*100/2048 = 25.
          dialog.setMessage(getContext().getString(R.string.moment_change_corver_uploading, current * 100 / total));
        }

        @Override
        public void success(final String url) {
          dialog.setMessage(getContext().getString(R.string.moment_change_corver_updateing));
          // The cover is only updated on the server after the upload has produced a URL, so a
          // failed upload never changes the cover.
          MomentEngine.get().updateCover(getContext(), url, new BaseCallback<Object>() {

            @Override
            public void success(Object o) {
              //save the cover url to db
              ImageLoadEntity entity = new ImageLoadEntity();
              entity.setUrl(url);
              entity.setPath(corpFilePath);
              // Pairs the remote URL with the local clipped file in the database.
              ImageLoadManager.getInstance(getContext()).saveImageLoadEntity(entity);

              //store the cover path in shared preferences
              SharedPrefsHelper.put("coverUrl", url);
              SharedPrefsHelper.put("coverFilePath", corpFilePath);

              ToastUtil.showToast(getContext(), R.string.moment_change_corver_update_success);
              dialog.dismiss();
              // The event carries the local file path, not the URL.
              EventBus.getDefault().post(new MomentEvent.UpdateCover(corpFilePath));
              finish();
            }

            @Override
            public void faild(FaildMsg faildMsg) {
              // On failure the dialog closes but the activity stays open, so the user can pick
              // again.
              ToastUtil.showToast(getContext(), faildMsg.getMsg());
              dialog.dismiss();
            }
          });
        }

        @Override
        public void faild(BaseCallback.FaildMsg faildMsg) {
          ToastUtil.showToast(getContext(), faildMsg.getMsg());
          dialog.dismiss();
        }
      });

    }
  }
}
