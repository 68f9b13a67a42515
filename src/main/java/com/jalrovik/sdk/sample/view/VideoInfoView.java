/*
 * Shows one participant's name, avatar, local marker and audio mute icon, filled from a
 * VideoInfoWrapper. init inflates the layout, caches the child views and fetches the image service
 * once from TpServiceManager. setWrapperInfo then writes the wrapper's fields into those views and
 * asks the service to load the avatar into ivAvatar.
 */
package com.jalrovik.sdk.sample.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.jalrovik.sdk.sample.R;

public class VideoInfoView extends FrameLayout {
    private ImageView ivAvatar;
    private TextView tvName;
    private ImageView ivAudioMute;
    private TextView tvState;
    private ImageView ivRosterSign;
    private ProgressBar progressBar;
    private IImKitImageService iImKitImageService;

    public VideoInfoView(Context context) {
        super(context);
        init();
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_video_info, this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        ivAudioMute = findViewById(R.id.iv_audio_mute);
        tvState = findViewById(R.id.tv_state);
        ivRosterSign = findViewById(R.id.iv_roster_sign);
        progressBar = findViewById(R.id.progress_bar);
        iImKitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * wrapper and wrapper.videoInfo must be non-null, since both are read without checks; the
     * shown name comes from videoInfo, not from wrapper.name.
     */
    public void setWrapperInfo(VideoInfoWrapper wrapper) {
        ivRosterSign.setVisibility(wrapper.isLocal ? View.VISIBLE : View.GONE);
        // Enabled here means audio muted; the icon's visibility is never changed.
        ivAudioMute.setEnabled(wrapper.videoInfo.isAudioMute());
        tvName.setText(wrapper.videoInfo.getRemoteName());

        // With no avatar string, the service is given userId and name; otherwise it loads from the
        // avatar string. Every path passes the default head image resource.
        if (TextUtils.isEmpty(wrapper.avatar)) {
            if (TextUtils.isEmpty(wrapper.videoInfo.getRemoteName())) {
                iImKitImageService.setAvatar(wrapper.userId, wrapper.name, true, 0, ivAvatar, R.mipmap.ic_default_head);
            } else {
                iImKitImageService.setAvatar(wrapper.userId, wrapper.name, true, 0, ivAvatar, R.mipmap.ic_default_head);
            }
        } else {
            iImKitImageService.setAvatar(wrapper.avatar, true, 0, ivAvatar,R.mipmap.ic_default_head);
        }
    }
}
