/*
 * Shared holder for video grid items. It looks up the container, video frame, avatar, state text,
 * progress bar, sign, audio icon and name views, and drives the audio icon through eleven level
 * images. setAudioMute only stores the flag. setAudioEnergy reads it to show either the zero-level
 * image or an animation between the two energy values, so a new mute state appears on the next
 * energy update.
 */
package com.evletix.conference.ui.holder;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.conference.R;

public abstract class BaseVideoGridItemVH extends RecyclerView.ViewHolder {
    /**
     * The constructor takes an already inflated view, so whichever code inflates the item chooses
     * the layout.
     */
    public static final int LAYOUT_RES = R.layout.conference_video_horizon_grid_item;

    public RelativeLayout rlContainer;

    /**
     * Frame that subclasses inflate their video view into, as PaVideoHorizonGridItemVH does.
     */
    public FrameLayout videoCell;

    public ImageView ivAvatar;
    public TextView tvState;
    public ProgressBar progressBar;
    public ImageView ivRosterSign;
    /**
     * Shows both the muted image and the animated audio-level images, not only a mute mark.
     */
    public ImageView ivAudioMute;
    public TextView tvName;

    private ValueAnimator animator;
    protected boolean audioMute;

    public BaseVideoGridItemVH(View itemView) {
        super(itemView);

        rlContainer = itemView.findViewById(R.id.rl_container);
        videoCell = itemView.findViewById(R.id.video_cell);

        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvState = itemView.findViewById(R.id.tv_state);

        progressBar = itemView.findViewById(R.id.progress_bar);
        ivRosterSign = itemView.findViewById(R.id.iv_roster_sign);
        ivAudioMute = itemView.findViewById(R.id.iv_audio_mute);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    /**
     * Unmuted with old energy 0 and new energy 100, the icon climbs from 1_1 through 1_11 within
     * 250 ms. Muted, any running animation is cancelled and the zero-level image is shown.
     */
    public void setAudioEnergy(int oldAudioEnergy, int audioEnergy) {
        if (audioMute) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_0);
        } else {
            // Without this cancel, two animators could update the same icon at once and it would
            // flicker between their levels.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // ofInt produces whole numbers, so the listener's cast to int unboxes an Integer.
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
     * Bands of ten: 100 or more gives 1_11, 91 to 99 gives 1_10, down to 10 or less giving 1_1.
     * Exact multiples of ten such as 70 fall into the lower band, 1_7.
     */
    private void refreshAudioEnergy(int audioEnergy) {
        if (audioEnergy >= 100) {
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_11);
        } else if (audioEnergy > 90) {
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_10);
        } else if (audioEnergy > 80) {
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_9);
        } else if (audioEnergy > 70) {
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_8);
        } else if (audioEnergy > 60) {
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_7);
        } else if (audioEnergy > 50) {
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_6);
        }else if(audioEnergy > 40){
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_5);
        }else if(audioEnergy > 30){
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_4);
        }else if(audioEnergy > 20){
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_3);
        }else if(audioEnergy > 10){
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_2);
        }else{
            ivAudioMute.setImageResource(R.mipmap.conference_ui_audio_energy_1_1);
        }
    }
}
