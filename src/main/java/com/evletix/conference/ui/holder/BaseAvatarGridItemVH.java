/*
 * Shared holder for avatar grid items. It looks up the avatar, sign, voice, name and container
 * views, and animates the voice icon through eleven level images when audio energy changes.
 * setAudioMute only stores a flag, and setAudioEnergy reads it to choose between a fixed muted
 * image and an animation. A mute change therefore shows only after the next setAudioEnergy call.
 */
package com.evletix.conference.ui.holder;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.conference.R;

public abstract class BaseAvatarGridItemVH extends RecyclerView.ViewHolder{
    public ImageView ivAvatar;
    public ImageView ivSign;
    public TextView tvName;
    public RelativeLayout rlContainer;
    public ImageView ivVoice;

    /**
     * Holds at most one running animation per holder; each setAudioEnergy cancels the running one
     * before acting.
     */
    private ValueAnimator animator;
    protected boolean audioMute;

    public BaseAvatarGridItemVH(View itemView) {
        super(itemView);

        ivAvatar = itemView.findViewById(R.id.iv_roster_image);
        ivSign = itemView.findViewById(R.id.iv_roster_sign);
        ivVoice = itemView.findViewById(R.id.iv_roster_voice);
        tvName = itemView.findViewById(R.id.tv_roster_name);
        rlContainer = itemView.findViewById(R.id.rl_container);
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    /**
     * When muted, stops any running animation and shows the zero-level image. When unmuted,
     * animates an int from oldAudioEnergy to audioEnergy over 250 ms and maps each frame to an
     * image. For example, going from 30 to 75 steps the icon from the 1_3 image up to the 1_8
     * image.
     */
    public void setAudioEnergy(int oldAudioEnergy, int audioEnergy) {
        if (audioMute) {
            // Cancelling first keeps the old animation's listener from overwriting the image set
            // just below.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_0);
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            animator = ValueAnimator.ofInt(oldAudioEnergy, audioEnergy);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentAudioEnergy= (int) animation.getAnimatedValue();
                    refreshAudioEnergy(currentAudioEnergy);
                }
            });
            animator.start();
        }
    }
    
    /**
     * Maps energy to one of eleven images in bands of ten. 100 or more gives 1_11, 91 to 99 gives
     * 1_10, and so on down to 10 or less (negatives included), which gives 1_1. A boundary value
     * falls in the lower band: 50 gives 1_5, not 1_6.
     */
    private void refreshAudioEnergy(int audioEnergy) {
        if (audioEnergy >= 100) {
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_11);
        } else if (audioEnergy > 90) {
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_10);
        } else if (audioEnergy > 80) {
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_9);
        } else if (audioEnergy > 70) {
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_8);
        } else if (audioEnergy > 60) {
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_7);
        } else if (audioEnergy > 50) {
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_6);
        }else if(audioEnergy > 40){
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_5);
        }else if(audioEnergy > 30){
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_4);
        }else if(audioEnergy > 20){
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_3);
        }else if(audioEnergy > 10){
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_2);
        }else{
            ivVoice.setImageResource(R.mipmap.conference_ui_audio_energy_1_1);
        }
    }
}
