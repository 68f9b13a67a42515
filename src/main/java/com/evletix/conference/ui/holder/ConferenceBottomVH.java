/*
 * Bottom toolbar holder for a conference screen. It keeps references to the microphone, video,
 * share, member-list and more buttons with their labels and containers, and restyles the mic and
 * video buttons from state. openMic and openVideo change appearance only; no click handling is set
 * up here.
 */
package com.evletix.conference.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.conference.R;

public class ConferenceBottomVH {

    private static final int LAYOUT_RES = R.layout.meeting_conference_bottom_bar;

    public ImageView ivMicMute;
    public TextView tvMicMute;
    public View llMicMute;

    public ImageView ivVideoMute;
    public TextView tvVideoMute;
    public View llVideoMute;
    
    public TextView tvManageList;
    public View llManageList;

    public ImageView ivShare;
    public TextView tvShare;
    public View llShare;

    public TextView tvMore;
    public View llMore;

    public View itemView;

    public ConferenceBottomVH(View itemView) {

        this.itemView = itemView;

        ivMicMute = itemView.findViewById(R.id.mute_mic_btn);
        tvMicMute = itemView.findViewById(R.id.mute_mic_btn_label);
        llMicMute = itemView.findViewById(R.id.ll_mic_mute_container);

        ivVideoMute = itemView.findViewById(R.id.switch_video);
        tvVideoMute = itemView.findViewById(R.id.video_mute_text);
        llVideoMute = itemView.findViewById(R.id.ll_switch_audio_video);

        ivShare = itemView.findViewById(R.id.iv_share_gallery);
        tvShare = itemView.findViewById(R.id.tv_share_gallery);
        llShare = itemView.findViewById(R.id.ll_share_gallery);
        
        tvManageList = itemView.findViewById(R.id.tv_manage_list_entrance);
        llManageList = itemView.findViewById(R.id.ll_manage_list_entrance);

        tvMore = itemView.findViewById(R.id.tv_more);
        llMore = itemView.findViewById(R.id.ll_control_more);
    }

    /**
     * The label names the action a tap would take. An open mic shows the live mic icon and offers
     * to mute; a closed mic shows the muted icon and offers to open.
     */
    public void openMic(boolean openMic) {

        ivMicMute.setImageResource(openMic ? R.mipmap.ic_conference_toolbar_mic : R.mipmap.ic_conference_toolbar_mic_muted);

        tvMicMute.setText(openMic ? R.string.mute_mic : R.string.open_mic);
    }

    /**
     * Video state is shown through the icon's selected state rather than a swapped image. The
     * label offers the opposite action, close when video is on and open when it is off.
     */
    public void openVideo(boolean openVideo) {

        ivVideoMute.setSelected(openVideo);

        tvVideoMute.setText(openVideo ? R.string.close_video : R.string.open_video);
    }
}
