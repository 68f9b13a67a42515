/*
 * Opens the moment-publish screen in this app's package with either a link or a list of image
 * paths taken from the stored share data. setInfo must be called before jump, which returns
 * without launching when the data or its item list is null or empty. The share type decides which
 * extra is filled, and the target component is resolved from the current package name.
 */
package com.evletix.share.module;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evletix.share.engine.ShareEngine;

import java.util.ArrayList;
import java.util.List;

public class MomentShare implements Share {

    private static final String TAG = "MomentShare";

    private static final String MOMENT_SHARE_ACTIVITY = "com.evletix.yxtp.activity.MomentPublishActivity";

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    //图片分享，支持一条动态分享的图片数量
    private static final int SHARE_PICTURE_COUNT_LIMIT = 9;

    private ShareEngine.ShareInfo mShareInfo;

    @Override
    public void setInfo(ShareEngine.ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void jump(Context context) {
        if (mShareInfo != null && mShareInfo.getInfos() != null && mShareInfo.getInfos().size() > 0) {
            Intent intent = new Intent();
            if (mShareInfo.getType() == ShareEngine.Type.LINK) {
                if (mShareInfo.getInfos() != null && mShareInfo.getInfos().size() > 0) {
                    String url = mShareInfo.getInfos().get(0).toString();
                    intent.putExtra(EXTRA_URL, url);
                }
            } else if (mShareInfo.getType() == ShareEngine.Type.IMAGE) {
                ArrayList<String> imgUrl = mShareInfo.getInfos();
                //根据限制，美好动态分享图片最多9张
                if (imgUrl.size() > SHARE_PICTURE_COUNT_LIMIT) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    List<String> subList = imgUrl.subList(0, SHARE_PICTURE_COUNT_LIMIT);
                    for (String string : subList) {
                        arrayList.add(string);
                    }
                    intent.putStringArrayListExtra(EXTRA_IMAGE_PATH, arrayList);
                } else {
                    intent.putStringArrayListExtra(EXTRA_IMAGE_PATH, imgUrl);
                }
            }
            // Other share types add no extra but still launch the screen. FLAG_ACTIVITY_NEW_TASK
            // allows starting it from a non-Activity context.
            String pkgName = context.getPackageName();
            intent.setComponent(new ComponentName(pkgName, MOMENT_SHARE_ACTIVITY));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
