/*
 * Row holder for the participant management list. It binds the avatar, name, audio, video and
 * detail views from the row layout and drives the audio icon. Callers set the mute flag with
 * setAudioMute. setAudioEnergy then either shows the muted image or animates the icon through
 * eleven level images, from the previous level to the new one. Each row reuses a single animator
 * for this.
 */
package com.evletix.conference.ui.holder;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.conference.R;

/**
 * 与会者管理
 */

public class ParticipantItemVH extends RecyclerView.ViewHolder {

    public static final int LAYOUT_RES = R.layout.item_manage_list;

    public ImageView avatar;
    public TextView name;
    public ImageView audioMute;
    public ImageView videoOpen;
    public ImageView detail;

    /**
     * Read only by setAudioEnergy, so it has to be updated before the next level change for that
     * change to honour it.
     */
    protected boolean isAudioMute;

    public ParticipantItemVH(View itemView) {
        super(itemView);

        avatar = (ImageView) itemView.findViewById(R.id.iv_member_avatar);
        name = (TextView) itemView.findViewById(R.id.tv_member_name);
        audioMute = (ImageView) itemView.findViewById(R.id.iv_member_audio_mute);
        videoOpen = (ImageView) itemView.findViewById(R.id.iv_member_video_open);
        detail = (ImageView) itemView.findViewById(R.id.iv_member_detail);
    }

    /**
     * 设置静音标志
     * @param isAudioMute
     */
    public void setAudioMute(boolean isAudioMute) {
        this.isAudioMute = isAudioMute;
    }

    /**
     * At most one level animation runs per row. Each new call cancels the previous one, so two
     * animators never alternate images on the same view.
     */
    private ValueAnimator animator;
    /**
     * Maps a level to one of eleven images in steps of ten. 100 or more gives image 11, 91 to 99
     * gives 10, and so on down to image 1 for 10 or less, negatives included. For example, 55
     * picks image 6.
     */
    private void refreshAudioEnergy(int muted) {
        if (muted >= 100) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_11);
        } else if (muted > 90) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_10);
        } else if (muted > 80) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_9);
        } else if (muted > 70) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_8);
        } else if (muted > 60) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_7);
        } else if (muted > 50) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_6);
        } else if (muted > 40) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_5);
        } else if (muted > 30) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_4);
        } else if (muted > 20) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_3);
        } else if (muted > 10) {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_2);
        } else {
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_1);
        }
    }

    /**
     * 设置音量
     */
    public void setAudioEnergy(int old, int muted) {
        // Cancelling before showing image 0 stops a running animation from overwriting the muted
        // image on its next frame.
        if (isAudioMute) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            audioMute.setImageResource(R.mipmap.conference_ui_audio_energy_3_0);
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            // Animates between the two levels over 250 ms and redraws the image on every frame. A
            // jump from 20 to 80 therefore steps through images 2 to 8 instead of switching at
            // once.
            animator = ValueAnimator.ofInt(old, muted);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int audioMuted = (int) animation.getAnimatedValue();
                    refreshAudioEnergy(audioMuted);
                }
            });
            animator.start();
        }
    }

}
