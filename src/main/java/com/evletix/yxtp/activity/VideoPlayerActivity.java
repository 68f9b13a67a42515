/*
 * Plays a local video file in a full-screen fragment and can offer a share button. init checks
 * that the path names an existing file, then places PlaybackVideoFragment in the container. The
 * share icon shows only while the fragment reports its controls visible and sharing was allowed at
 * launch. A missing file shows a toast and closes the screen.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.ToastUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.player.PlaybackVideoFragment;
import com.evletix.share.engine.ShareEngine;
import com.evletix.share.manager.ShareManager;
import com.evletix.yxtp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频播放界面
 */

public class VideoPlayerActivity extends BaseActivity {
    private static final String TAG = "SightPlayerActivity";
    private static final String VIDEO_LOCAL_PATH = "VIDEO_LOCAL_PATH";
    private static final String EXTRA_SHARE = "EXTRA_SHARE";

    @BindView(R.id.iv_share_video)
    ImageView ivShareVideo;

    private String localPath;
    private Boolean canShare;

    /**
     * canShare is stored as an extra and read back with a default of false.
     */
    public static void start(Context context, String localPath,Boolean canShare) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(VIDEO_LOCAL_PATH, localPath);
        intent.putExtra(EXTRA_SHARE,canShare);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        // Full-screen mode is applied before the layout id is returned for inflation.
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        return R.layout.activity_video_player;
    }

    @Override
    protected void init() {
        localPath = getIntent().getStringExtra(VIDEO_LOCAL_PATH);
        // The EXTRA_SHARE extra decides whether the share icon may become visible.
        canShare = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        if (isVideoExist(localPath)) {
            initSightPlayer();

            ivShareVideo.setOnClickListener(view -> {
                ArrayList<String> filePaths = new ArrayList<>();

                ShareEngine.ShareInfo info = new ShareEngine.ShareInfo();
                info.setType(ShareEngine.Type.FILE);
                filePaths.add(localPath);
                info.setInfos(filePaths);
                ShareManager.getInstance().ShareFile(this, info);
            });
        } else {
            ToastUtil.showToast(getContext(), "找不到视频");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化播放器
     */
    private void initSightPlayer() {
        // Skips adding the fragment when the activity is already closing.
        if (isFinishing()) {
            return;
        }

        PlaybackVideoFragment fragment = PlaybackVideoFragment.newInstance(localPath);
        // commitAllowingStateLoss avoids an exception if the activity state has already been
        // saved.
        getFragmentManager().beginTransaction().replace(R.id.fl_video_container, fragment).commitAllowingStateLoss();

        fragment.setOnShowControlListener(new PlaybackVideoFragment.OnShowControlListener() {
            @Override
            public void showControls(boolean show) {
                // Stays hidden whenever sharing is off; otherwise the icon follows the controls.
                ivShareVideo.setVisibility(canShare && show ? View.VISIBLE:View.GONE);
            }
        });
    }

    private boolean isVideoExist(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }

        if (path.startsWith("file://")) {
            path = path.substring(7);
        }

        File file = new File(path);
        if (file.exists()) {
            return true;
        }

        return false;
    }
}
